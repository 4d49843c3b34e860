package com.taltato.dotengine.utils;

import runtime.Intrinsics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.weather.display.WeatherUtils;

public final class FileUtils {
    public static final FileUtils INSTANCE = new FileUtils();

    private FileUtils() {
    }

    /**
     * readLine strips line terminators, so lines are joined with no separator; JSON whitespace
     * between tokens is unaffected, but a newline inside a string literal would be lost.
     */
    public final String readJsonFile(File jsonFile) throws IOException {
        Intrinsics.checkNotNullParameter(jsonFile, "jsonFile");
        StringBuilder jsonStringBuilder = new StringBuilder();

        FileInputStream inputStream = new FileInputStream(jsonFile);

        try {
            // Uses the platform default charset, not an explicit UTF-8.
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            try {
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                try {
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        jsonStringBuilder.append(line);
                    }
                } catch (Throwable b) {
                    // Closes the reader with the pending exception, then rethrows it, so a failure
                    // during close does not hide the read error.
                    try {
                        throw b;
                    } finally {
                        WeatherUtils.closeFinally(bufferedReader, b);
                    }
                }

                // On the normal path the reader is closed here, then the stream reader and file
                // stream in turn; closing an already closed wrapper is expected to be harmless.
                WeatherUtils.closeFinally(bufferedReader, null);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    WeatherUtils.closeFinally(inputStreamReader, th);
                }
            }
            WeatherUtils.closeFinally(inputStreamReader, null);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                WeatherUtils.closeFinally(inputStream, th);
            }
        }
        WeatherUtils.closeFinally(inputStream, null);
        String string = jsonStringBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }

    /**
     * Closes the caller's stream through the reader wrappers before returning, even if an error
     * occurs.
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
                    WeatherUtils.closeFinally(bufferedReader, b);
                }
            }
            WeatherUtils.closeFinally(bufferedReader, null);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                WeatherUtils.closeFinally(inputStreamReader, th);
            }
        }
        WeatherUtils.closeFinally(inputStreamReader, null);

        String string = jsonStringBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }
}
