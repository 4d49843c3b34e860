/*
 * A value holder pairing an API key with a request URL. Both must be non-null, since the
 * constructor's null checks throw otherwise. Equality, hash and toString use both fields.
 */
package app.weather.api;

import kotlin.jvm.internal.Intrinsics;

/**
 * @param url 请求地址
 */
public final class HttpsConfig {
    public final String apiKey;
    public final String url;

    public HttpsConfig(String apiKey, String url) {

        Intrinsics.checkNotNullParameter(apiKey, "apiKey");
        Intrinsics.checkNotNullParameter(url, "url");

        this.apiKey = apiKey;
        this.url = url;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof HttpsConfig)) {
            return false;
        } else {
            HttpsConfig that = (HttpsConfig)other;

            if (!Intrinsics.areEqual(this.apiKey, that.apiKey)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.url, that.url);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Both fields are non-null, so no null guard is needed: the hash is apiKey.hashCode() * 31
        // + url.hashCode().
        return this.apiKey.hashCode() * 31 + this.url.hashCode();
    }

    @Override
    public final String toString() {
        return "HttpsConfig(apiKey=" + this.apiKey + ", url=" + this.url + ")";
    }
}
