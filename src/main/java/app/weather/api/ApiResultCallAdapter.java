/*
 * A Retrofit CallAdapter whose kind picks the adapted form. Kind 0 wraps the Call in
 * ApiResultCall. Any other kind enqueues the call at once and returns a CompletableFuture that
 * ApiResultCallback completes. Kind 1 futures receive the body, or fail with HttpException on a
 * non-2xx status. Other kinds receive the whole Response. responseType is reported unchanged in
 * every kind.
 */
package app.weather.api;

import java.lang.reflect.Type;

import java.util.concurrent.CompletableFuture;

import retrofit2.Call;
import retrofit2.CallAdapter;

public final class ApiResultCallAdapter implements CallAdapter {

    /**
     * @param responseType 响应类型
     */
    public ApiResultCallAdapter(Type responseType) {
        this.kind = 0;
        this.responseType = responseType;
    }

    public ApiResultCallAdapter(int kind, Type responseType) {
        this.kind = kind;
        this.responseType = responseType;
    }

    // 0: 返回 ApiResultCall；1: 返回响应体的 future；其他: 返回响应的 future
    public final int kind;

    public final Type responseType;

    @Override
    public final Type responseType() {
        switch (this.kind) {
            case 0: {
                return this.responseType;
            }
            default: {
                return this.responseType;
            }
        }
    }

    @Override
    public final Object adapt(Call call) {
        switch (this.kind) {
            case 0: {
                return new ApiResultCall(call);
            }
            case 1: {
                return createFuture(call);
            }
            default: {
                return createFuture(call);
            }
        }
    }

    /**
     * Enqueues immediately, so the request starts when adapt returns, not when the future is read.
     * A transport failure completes the future exceptionally with the thrown error.
     */
    public final CompletableFuture createFuture(Call call) {
        switch (this.kind) {
            case 1: {
                CompletableFuture future = new CompletableFuture();

                call.enqueue(new ApiResultCallback(this, 1, future));

                return future;
            }

            default: {
                CompletableFuture future = new CompletableFuture();

                // Any adapter kind other than 1 lands here, and callback kind 2 completes the
                // future with the full Response whatever its status.
                call.enqueue(new ApiResultCallback(this, 2, future));

                return future;
            }
        }

    }
}
