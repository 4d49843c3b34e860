/*
 * A Retrofit Callback that forwards one call's outcome in a way chosen by kind, casting target and
 * completer to match. For kind 0, target is the caller's Callback and completer is the
 * ApiResultCall. It converts failures and every status into Response.success of an ApiResult,
 * logging the errors. For kinds 1 and 2, target is a CompletableFuture and completer is not read.
 * Any other kind expects completer to be an ApiResultCall built with an Executor, and re-posts
 * both callbacks on that executor.
 */
package app.weather.api;

import com.taltato.weather.net.ApiResult;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import app.util.Logger2;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public final class ApiResultCallback implements Callback {
    public ApiResultCallback(Callback target, ApiResultCall completer) {
        this.kind = 0;
        this.target = target;
        this.completer = completer;
    }

    public ApiResultCallback(Object completer, int kind, Object target) {
        this.kind = kind;
        this.completer = completer;
        this.target = target;
    }

    // 0: 把结果包装为 ApiResult；1: 完成响应体的 future；2: 完成响应的 future；其他: 在回调执行器上转发
    public final int kind;

    public final Object target;

    public final Object completer;

    @Override
    public final void onFailure(Call call, Throwable t) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                // The failure is delivered through onResponse, not onFailure, so kind-0 callers
                // see every transport error as a successful Response wrapping OtherError.
                OtherError otherError = new OtherError(t);
                boolean debugEnabled = Logger2.debugEnabled;
                Logger2.infoWithTag(
                        "NETWORK_ERROR_CHECK",
                        "url " + ((ApiResultCall) this.completer).delegate.request().url() + ", onFailure -> throwable " + t);
                ((Callback) this.target).onResponse((ApiResultCall) this.completer, Response.success(otherError));
                return;
            }
            case 1: {
                CompletableFuture future = (CompletableFuture) this.target;
                future.completeExceptionally(t);
                return;
            }
            case 2: {
                CompletableFuture future = (CompletableFuture) this.target;
                future.completeExceptionally(t);
                return;
            }
            // Both callbacks pass the wrapping ApiResultCall as the Call and run on its executor.
            // t and response are captured unchanged.
            default: {
                ((Executor) ((ApiResultCall) this.completer).callbackExecutor).execute(
                        () -> ((Callback) this.target).onFailure((ApiResultCall) this.completer, t));
                return;
            }
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                final okhttp3.Response rawResponse = response.raw();
                final int code = rawResponse.code();
                final ApiResult apiResult;

                // Examples: 200 with a body gives Success(body). 204 with a null body gives
                // OtherError wrapping an Exception. 404 with message "Not Found" gives
                // BizError(404, "Not Found"). Retrofit leaves body() null for non-2xx, so the
                // error body is not read.
                if (code >= 200 && code < 300) {
                    Object body = response.body();
                    if (body == null) {
                        final boolean debugEnabled = Logger2.debugEnabled;
                        Logger2.infoWithTag("NETWORK_ERROR_CHECK", "response.body is null~");
                        apiResult = new OtherError(new Exception("response.body() is null !!!"));
                    } else {
                        apiResult = new Success(body);
                    }
                } else {
                    final String message = rawResponse.message();
                    apiResult = new BizError(code, message);
                    final boolean debugEnabled = Logger2.debugEnabled;
                    Logger2.errorWithTag(
                            "NETWORK_ERROR_CHECK", "code " + rawResponse.code() + ", message " + message);
                }

                ((Callback) this.target).onResponse((ApiResultCall) this.completer, Response.success(apiResult));
                return;
            }

            // Non-2xx completes the future exceptionally with HttpException instead of with
            // a body.
            case 1: {
                // isSuccessful means a status from 200 to 299. A 2xx with a null body completes
                // the future with null.
                if (response.isSuccessful()) {
                    ((CompletableFuture) this.target).complete(response.body());
                } else {
                    ((CompletableFuture) this.target).completeExceptionally(new HttpException(response));
                }
                return;
            }
            // Completes with the whole Response for any status, so only transport failures fail
            // this future.
            case 2: {
                ((CompletableFuture) this.target).complete(response);
                return;
            }
            default: {
                ((Executor) ((ApiResultCall) this.completer).callbackExecutor).execute(
                        () -> ((Callback) this.target).onResponse((ApiResultCall) this.completer, response));
                return;
            }
        }
    }
}
