/*
 * Wraps a Retrofit Call in one of two modes, chosen by the constructor that is used. In mode 0,
 * enqueue and execute pass the delegate's outcome through ApiResultCallback, which turns every
 * HTTP status and every network failure into a successful Response carrying Success, BizError or
 * OtherError. In mode 1, calls pass straight through, and enqueue re-delivers the callbacks on the
 * given Executor. clone, cancel, timeout, request and the state queries forward to the delegate.
 * clone keeps the mode and, in mode 1, the executor.
 */
package app.weather.api;

import java.util.concurrent.Executor;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Request;
import okio.Timeout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ApiResultCall implements Call {

    public ApiResultCall(Call delegate) {
        this.kind = 0;
        this.delegate = delegate;
        // Mode 0 code here never reads this field as an Executor, so a label string is enough.
        this.callbackExecutor = "ApiResultCall";
    }

    public ApiResultCall(Executor callbackExecutor, Call delegate) {
        this.kind = 1;
        this.callbackExecutor = callbackExecutor;
        this.delegate = delegate;
    }

    // 0: 把结果包装为 ApiResult；1: 在 callbackExecutor 上回调
    public final int kind;

    public final Call delegate;

    // kind 为 0 时只保存一个标签字符串
    public final Object callbackExecutor;

    @Override
    public final Call clone() {
        switch (this.kind) {
            case 0: {
                Call cloned = this.delegate.clone();
                Intrinsics.checkNotNullExpressionValue(cloned, "delegate.clone()");
                // Retrofit's clone gives a fresh delegate that has not been executed, wrapped
                // again in mode 0.
                return new ApiResultCall(cloned);
            }
            default: {
                return new ApiResultCall((Executor) this.callbackExecutor, this.delegate.clone());
            }
        }
    }

    @Override
    public final void enqueue(Callback callback) {
        switch (this.kind) {
            case 0:
                // The wrapper callback reports back with this ApiResultCall as the Call, not with
                // the raw delegate.
                this.delegate.enqueue(new ApiResultCallback(callback, this));
                return;
            default:
                // Kind 3 falls into ApiResultCallback's default branch, which posts both
                // onResponse and onFailure onto this call's executor.
                this.delegate.enqueue(new ApiResultCallback(this, 3, callback));
                return;
        }

    }

    @Override
    public final void cancel() {
        switch (this.kind) {
            case 0: {
                this.delegate.cancel();
                return;
            }
            default: {
                this.delegate.cancel();
                return;
            }
        }
    }

    /**
     * Runs the call on this thread; kind 0 hands back the same ApiResult wrapping that enqueue
     * delivers.
     */
    @Override
    public final Response execute() throws IOException {
        if (this.kind != 0) {
            // Mode 1 returns the raw response, and the executor plays no part in synchronous
            // calls.
            return this.delegate.execute();
        }
        // A one-slot array lets the anonymous callback hand the wrapped response out, because a
        // local variable can't be assigned from inside it.
        Response[] result = new Response[1];
        ApiResultCallback callback = new ApiResultCallback(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                result[0] = response;
            }

            @Override
            public void onFailure(Call call, Throwable t) {
            }
        }, this);
        try {
            // The wrapper runs synchronously on this thread, so result[0] is set before the method
            // returns.
            callback.onResponse(this.delegate, this.delegate.execute());
        } catch (IOException e) {
            // The wrapper turns an IOException into Response.success(OtherError) and delivers it
            // through onResponse, so result[0] is still filled and the empty onFailure is not
            // reached. Other exceptions propagate.
            callback.onFailure(this.delegate, e);
        }
        return result[0];
    }

    @Override
    public final boolean isExecuted() {
        return this.delegate.isExecuted();
    }

    @Override
    public final Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public final boolean isCanceled() {
        switch (this.kind) {
            case 0: {
                return this.delegate.isCanceled();
            }
            default: {
                return this.delegate.isCanceled();
            }
        }

    }

    @Override
    public final Request request() {
        switch (this.kind) {
            case 0: {
                Request request = this.delegate.request();
                Intrinsics.checkNotNullExpressionValue(request, "delegate.request()");
                return request;
            }
            default: {
                return this.delegate.request();
            }
        }
    }
}
