/*
 * Reads a whole text source into one string by appending each line from a BufferedReader, so line
 * breaks are dropped: a file holding the lines {, "a":1 and } yields {"a":1}. Both methods decode
 * with the platform default charset, and both close every reader and stream they open, including a
 * stream passed in by the caller.
 */
package com.taltato.dotengine.utils;

import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.io.CloseableKt;

public final class FileUtils {
    public static final FileUtils INSTANCE = new FileUtils();

    private FileUtils() {
    }

    public final String readJsonFile(File jsonFile) throws IOException {
        Intrinsics.checkNotNullParameter(jsonFile, "jsonFile");
        StringBuilder jsonStringBuilder = new StringBuilder();

        // FileInputStream throws FileNotFoundException before any reader exists if the file is
        // missing, is a directory or cannot be opened.
        FileInputStream inputStream = new FileInputStream(jsonFile);

        try {
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            try {
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                // On failure each closeFinally closes its resource with the pending throwable, so
                // an error from close is attached as suppressed instead of hiding the read error.
                // On success the resources are closed innermost first after the loop.
                try {
                    String line;
                    // readLine strips each terminator and returns null at end of input, so an
                    // empty source yields an empty string.
                    while ((line = bufferedReader.readLine()) != null) {
                        jsonStringBuilder.append(line);
                    }
                } catch (Throwable b) {
                    try {
                        throw b;
                    } finally {
                        CloseableKt.closeFinally(bufferedReader, b);
                    }
                }

                CloseableKt.closeFinally(bufferedReader, null);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(inputStreamReader, th);
                }
            }
            CloseableKt.closeFinally(inputStreamReader, null);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(inputStream, th);
            }
        }
        CloseableKt.closeFinally(inputStream, null);
        String string = jsonStringBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }

    /**
     * Closing the InputStreamReader also closes the given stream, so the caller cannot reuse it
     * after this returns or throws.
     */
    public final String readJsonText(InputStream inputStream) throws IOException {
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");

        StringBuilder jsonStringBuilder = new StringBuilder();

        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        try {
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            try {
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    jsonStringBuilder.append(line);
                }
            } catch (Throwable b) {
                try {
                    throw b;
                } finally {
                    CloseableKt.closeFinally(bufferedReader, b);
                }
            }
            CloseableKt.closeFinally(bufferedReader, null);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(inputStreamReader, th);
            }
        }
        CloseableKt.closeFinally(inputStreamReader, null);

        String string = jsonStringBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }
}
