/*
 * An ApiResult wrapping one non-null Throwable. Equality and hash are delegated to that Throwable.
 */
package app.weather.api;

import com.taltato.weather.net.ApiResult;

import kotlin.jvm.internal.Intrinsics;

/**
 * 请求失败或响应体为空时的结果
 */
public final class OtherError extends ApiResult {
    public OtherError(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        this.throwable = throwable;
    }
    public final Throwable throwable;
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof OtherError)) {
            return false;
        } else {
            OtherError that = (OtherError)other;
            // Throwable does not override equals, so two OtherErrors match only when they hold the
            // very same Throwable object.
            return Intrinsics.areEqual(this.throwable, that.throwable);
        }
    }
    @Override
    public final int hashCode() {
        return this.throwable.hashCode();
    }

    @Override
    public final String toString() {
        return "OtherError(throwable=" + this.throwable + ")";
    }
}
