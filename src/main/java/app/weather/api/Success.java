/*
 * An ApiResult holding the body of a successful call. Equality and hash follow that body, and a
 * null body hashes to 0.
 */
package app.weather.api;

import com.taltato.weather.net.ApiResult;

import kotlin.jvm.internal.Intrinsics;

public final class Success extends ApiResult {
    /**
     * apiInfo may be null here, though ApiResultCallback only passes non-null bodies.
     */
    public Success(Object apiInfo) {
        this.apiInfo = apiInfo;
    }
    public final Object apiInfo;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Success)) {
            return false;
        } else {
            Success that = (Success)other;
            return Intrinsics.areEqual(this.apiInfo, that.apiInfo);
        }
    }

    @Override
    public final int hashCode() {
        return this.apiInfo == null ? 0 : this.apiInfo.hashCode();
    }

    @Override
    public final String toString() {
        return "Success(apiInfo=" + this.apiInfo + ")";
    }
}
