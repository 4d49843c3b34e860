package app.weather.api;

import java.util.concurrent.Executor;

import app.http.HttpRequest;

import rpc.HttpCall;
import rpc.HttpCallback;

import runtime.Intrinsics;

/**
 * Wraps another call. Kind 0 turns every outcome into an ApiResult; kind 1 delivers callbacks on
 * an executor.
 */
public final class ApiResultCall implements HttpCall {

    public ApiResultCall(HttpCall delegate) {
        this.kind = 0;
        this.delegate = delegate;
        this.callbackExecutor = "ApiResultCall";
    }

    public ApiResultCall(Executor callbackExecutor, HttpCall delegate) {
        this.kind = 1;
        this.callbackExecutor = callbackExecutor;
        this.delegate = delegate;
    }

    // 0: 把结果包装为 ApiResult；1: 在 callbackExecutor 上回调
    public final int kind;

    public final HttpCall delegate;

    // kind 为 0 时只保存一个标签字符串
    public final Object callbackExecutor;

    @Override
    public final HttpCall cloneCall() {
        switch (this.kind) {
            case 0: {
                // A clone keeps the kind and executor but wraps a clone of the delegate, so the
                // copy can be enqueued on its own.
                HttpCall cloned = this.delegate.cloneCall();
                Intrinsics.checkNotNullExpressionValue(cloned, "delegate.clone()");
                return new ApiResultCall(cloned);
            }
            default: {
                return new ApiResultCall((Executor) this.callbackExecutor, this.delegate.cloneCall());
            }
        }
    }

    @Override
    public final void enqueue(HttpCallback callback) {
        switch (this.kind) {
            case 0:
                // The wrapped callback receives this wrapper, not the delegate, as its call
                // argument.
                this.delegate.enqueue(new ApiResultCallback(callback, this));
                return;
            default:
                // Kind 3 makes ApiResultCallback post both outcomes to callbackExecutor, which is
                // an Executor only for this kind.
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

    @Override
    public final Object clone() {
        switch (this.kind) {
            case 0:
                return cloneCall();
            default:
                return cloneCall();
        }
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
    public final HttpRequest request() {
        switch (this.kind) {
            case 0: {
                HttpRequest request = this.delegate.request();
                Intrinsics.checkNotNullExpressionValue(request, "delegate.request()");
                return request;
            }
            default: {
                return this.delegate.request();
            }
        }
    }
}
