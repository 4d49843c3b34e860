/*
 * An ApiResult carrying an error code and a message, with value equality over both fields.
 * ApiResultCallback builds it from a non-2xx status code and the raw response's message.
 */
package app.weather.api;

import com.taltato.weather.net.ApiResult;

import kotlin.jvm.internal.Intrinsics;

/**
 * @param errorCode 错误码
 * @param errorMsg 错误信息
 */
public final class BizError extends ApiResult {
    public BizError(Integer errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
    public final Integer errorCode;

    public final String errorMsg;
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BizError)) {
            return false;
        } else {
            BizError that = (BizError)other;
            // Intrinsics.areEqual treats two nulls as equal, so BizError(null, null) equals
            // another BizError(null, null).
            if (!Intrinsics.areEqual(this.errorCode, that.errorCode)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.errorMsg, that.errorMsg);
            }
        }
    }

    @Override
    public final int hashCode() {
        // The hash is hash(code) * 31 + hash(msg), with null fields counting as 0. For example,
        // code 0 with a null message hashes to 0.
        int result = (this.errorCode == null ? 0 : (this.errorCode).hashCode()) * 31;
        String msg = this.errorMsg;
        int msgHash = msg != null ? (msg).hashCode() : 0;
        return result + msgHash;
    }

    @Override
    public final String toString() {
        return "BizError(errorCode=" + this.errorCode + ", errorMsg=" + this.errorMsg + ")";
    }
}
