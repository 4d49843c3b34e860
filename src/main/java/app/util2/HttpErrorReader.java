package app.util2;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

/**
 * Wraps an HTTP connection and describes its error response when the request did not succeed.
 */
public final class HttpErrorReader implements Closeable {

    public final HttpURLConnection connection;

    public HttpErrorReader(HttpURLConnection connection) {
        this.connection = connection;
    }

    /**
     * Returns null for a 2xx response, otherwise a message with the URL, the status code and the error body.
     */
    public final String readErrorBody() {

        boolean isSuccess = false;
        try {
            // Integer division maps every 2xx code to 2, so 204 / 100 = 2 counts as success while
            // 304 / 100 = 3 does not.
            isSuccess = connection.getResponseCode() / 100 == 2;
        } catch (IOException e) {
            // an unreadable response code counts as a failure
        }
        if (!isSuccess) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append("Unable to fetch ")
                        .append(connection.getURL())
                        .append(". Failed with ")
                        .append(connection.getResponseCode())
                        .append("\n");
                // A null error stream means no error body, so the message holds only the URL and
                // status line.
                InputStream errorStream = connection.getErrorStream();
                if (errorStream == null) {
                    return sb.toString();
                }
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(errorStream));
                StringBuilder errorText = new StringBuilder();
                try {
                    // Every line gets a trailing newline, so the body keeps its line breaks even
                    // if its last line had none.
                    for (String line; (line = reader.readLine()) != null; ) {
                        errorText.append(line).append('\n');
                    }
                } finally {
                    // A failing close is swallowed so it cannot replace the text already read.
                    try {
                        reader.close();
                    } catch (Exception ignored) {
                    }
                }
                sb.append(errorText.toString());
                return sb.toString();
            } catch (IOException e) {
                w2.b_2.c("get error failed ", e);
                // Any I/O failure, including a failing second getResponseCode call, returns the
                // exception message, which may be null.
                return e.getMessage();
            }
        }
        return null;
    }

    @Override /* implements Closeable */
    public final void close() {
        // This disconnects the whole connection, so the reader cannot be used afterwards.
        connection.disconnect();
    }
}
