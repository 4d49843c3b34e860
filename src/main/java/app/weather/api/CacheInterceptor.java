/*
 * An OkHttp interceptor with two modes that rewrite requests WeatherUtils marks as cacheable. Mode
 * 0 sends body-carrying requests as POST. Once the response returns, it relabels the response's
 * request as a GET to WeatherUtils.cacheUrl carrying the same body. Mode 1 works the other way on
 * the way out: it turns a POST with a body into a GET to the cache URL with a 30-minute max-age,
 * then records the response's Expires time in RequestUrls.cache. Both modes use reflection to put
 * a body on a GET builder, and every thrown error leaves intercept unwrapped through sneakyThrow.
 */
package app.weather.api;

import android.app.Application;
import android.icu.text.DateFormat;
import android.icu.text.SimpleDateFormat;
import android.util.Log;

import com.taltato.weather.WeatherApplication;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import app.weather.display.WeatherUtils;

import app.dispatch.EventReporter;

import app.util.Logger2;

import app.entrypoint.TrackerEntryPoint;

import app.weather.fetch.RequestUrls;

import dagger.hilt.EntryPoints;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;
import okhttp3.internal.http.HttpMethod;

public final class CacheInterceptor implements Interceptor {

    // 0: 把带请求体的非 POST 请求改为 POST 发送，并在响应中换回 GET 请求；
    // 1: 把带请求体的 POST 请求改为带缓存头的 GET 请求，并记录响应的 Expires
    public final int kind;

    public CacheInterceptor(int kind) {
        this.kind = kind;
    }

    @Override
    public final Response intercept(Chain chain) {
        try {
            switch (this.kind) {
                case 0: {
                    Chain realChain = chain;
                    Request request = realChain.request();

                    // Only a cacheable request whose method takes no body, such as GET, but which
                    // still carries one is turned into a POST.
                    if (WeatherUtils.isCacheableRequest(request)) {
                        boolean requiresBody = HttpMethod.requiresRequestBody(request.method());
                        RequestBody body = request.body();
                        if (!requiresBody && body != null) {
                            Request.Builder postBuilder = request.newBuilder();
                            postBuilder.method("POST", body);
                            HttpUrl url = request.url();
                            // The match on "language" is case-sensitive. Everything from the first
                            // '?' on is dropped, so the POST goes to the URL without its query
                            // string.
                            if (StringsKt.contains(url.toString(), "language", false)) {
                                String baseUrl = url.toString().split("\\?")[0];
                                Intrinsics.checkNotNullParameter(baseUrl, "<this>");
                                postBuilder.url(HttpUrl.get(baseUrl));
                            }
                            request = postBuilder.build();
                        }
                    }

                    // Any request that is still not a body-requiring method with a non-null body,
                    // cacheable or not, is resent as a POST with an empty body and reported as a
                    // weather_request_fails event.
                    if (!(HttpMethod.requiresRequestBody(request.method()) && request.body() != null)) {
                        Pair[] pairs = new Pair[1];
                        Request.Builder emptyBodyBuilder = request.newBuilder();
                        emptyBodyBuilder.method("POST", Util.EMPTY_REQUEST);
                        request = emptyBodyBuilder.build();
                        String message = request.url() + " has a empty request body!";
                        Application application = WeatherApplication.application;
                        Intrinsics.checkNotNull(application);
                        EntryPoints.get(application, TrackerEntryPoint.class).eventTracker().getClass();
                        Intrinsics.checkNotNullParameter(message, "type");
                        pairs[0] = new Pair("weather_request_fails", message);
                        EventReporter.report(MapsKt.mapOf(pairs), "Weather");

                        boolean debugEnabled = Logger2.debugEnabled;

                        Log.e("NTWeather-", message);
                    }

                    Response result = realChain.proceed(request);
                    Request resultRequest = result.request();
                    // The GET relabel happens only on the way back, so the network sees a POST
                    // while callers see a response whose request is a GET to the cache URL.
                    if (WeatherUtils.isCacheableRequest(resultRequest)) {
                        Request.Builder getBuilder = resultRequest.newBuilder();
                        // OkHttp's method() rejects a body for GET, so the builder is switched to
                        // GET with null and the body is injected afterwards.
                        getBuilder.method("GET", null);
                        // 请求体字段只能通过反射写入
                        Field declaredField = Request.Builder.class.getDeclaredField("body");
                        declaredField.setAccessible(true);
                        // Uses the body of the request actually sent here, which may be the empty
                        // POST body set above.
                        declaredField.set(getBuilder, request.body());
                        Response.Builder responseBuilder = result.newBuilder();
                        // The cache URL is derived from the sent request, not from the response's
                        // request.
                        getBuilder.url(WeatherUtils.cacheUrl(request));
                        responseBuilder.request(getBuilder.build());
                        responseBuilder.removeHeader("Pragma");
                        result = responseBuilder.build();
                    }
                    return result;
                }
                default: {
                    Chain realChain = chain;
                    Request request = realChain.request();

                    if (WeatherUtils.isCacheableRequest(request)) {
                        boolean requiresBody = HttpMethod.requiresRequestBody(request.method());
                        RequestBody body = request.body();
                        // Only a cacheable request with a body-requiring method and a non-null
                        // body, such as POST, is converted.
                        if (requiresBody && body != null) {
                            Request.Builder getBuilder = request.newBuilder();
                            getBuilder.method("GET", null);
                            getBuilder.url(WeatherUtils.cacheUrl(request));
                            TimeUnit timeUnit = TimeUnit.MINUTES;
                            Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
                            // 30 minutes is 1800 seconds. Values past Integer.MAX_VALUE would be
                            // clamped. The resulting header is "max-age=1800".
                            long maxAgeSeconds = timeUnit.toSeconds(30);
                            int maxAge = maxAgeSeconds > 2147483647L ? Integer.MAX_VALUE : (int) maxAgeSeconds;
                            String cacheControl = new CacheControl.Builder().maxAge(maxAge, TimeUnit.SECONDS).build().toString();
                            if (cacheControl.length() == 0) {
                                getBuilder.removeHeader("Cache-Control");
                            } else {
                                getBuilder.header("Cache-Control", cacheControl);
                            }
                            // 请求体字段只能通过反射写入
                            Field declaredField = Request.Builder.class.getDeclaredField("body");
                            declaredField.setAccessible(true);
                            declaredField.set(getBuilder, body);
                            Request cacheRequest = getBuilder.build();
                            // The swap happens only if the rebuilt request is a bodiless-method
                            // request that still holds the body. Otherwise the original request is
                            // sent.
                            if (!HttpMethod.requiresRequestBody(cacheRequest.method()) && cacheRequest.body() != null) {
                                request = cacheRequest;
                            }
                        }
                    }

                    Response result = realChain.proceed(request);
                    if (WeatherUtils.isCacheableRequest(result.request())) {
                        Headers headers = result.headers();
                        Intrinsics.checkNotNullParameter(headers, "headers");
                        String expires = headers.get("Expires");
                        Number expireTime = null;
                        if (expires != null && expires.length() > 0) {
                            // An HTTP-date pattern in Locale.US, so English day and month names
                            // parse on any device locale. A parse error leaves expireTime null,
                            // and nothing is recorded.
                            DateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
                            Date date = null;
                            try {
                                date = format.parse(expires);
                            } catch (Exception ignored) {}
                            if (date != null) {
                                expireTime = date.getTime();
                            }
                        }
                        if (expireTime != null) {
                            // The expiry is in epoch milliseconds, as returned by Date.getTime.
                            long expire = expireTime.longValue();
                            ConcurrentHashMap expireTimes = RequestUrls.cache;
                            // When the swap above happened, this is the cache-URL GET, so the map
                            // key is the cache URL rather than the POST URL.
                            HttpUrl url = request.url();
                            Intrinsics.checkNotNullParameter(url, "url");
                            boolean debugEnabled = Logger2.debugEnabled;
                            Logger2.debugWithTag("DataValidManager", "putDataValid url " + url + ", expireTime " + expire);
                            String urlString = url.toString();
                            // Only URLs containing "language" are stored. A later Expires for the
                            // same URL overwrites the earlier entry.
                            if (!StringsKt.contains(urlString, "language", false)) {
                                Logger2.debugWithTag("DataValidManager", "do not put invalid url to map!!!");
                            } else {
                                Long expireValue = expire;
                                expireTimes.put(urlString, expireValue);
                            }
                        }
                    }
                    return result;
                }
            }
        } catch (Throwable thrown) {
            // An IOException from proceed also leaves unwrapped, so callers see the same exception
            // type the chain threw.
            throw sneakyThrow(thrown);
        }
    }

    // 反射异常不在接口声明中，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
