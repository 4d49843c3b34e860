package app.weather.api;

import com.taltato.weather.net.ApiResult;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Lets WeatherApi's methods return ApiResult: a Call of ApiResult of T is adapted from a call whose
 * body is T; every other return type is left to the other factories.
 */
public final class CallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit try the next factory.
        if (getRawType(returnType) != Call.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        Type resultType = getParameterUpperBound(0, (ParameterizedType) returnType);
        // A raw ApiResult without a type argument is declined as well.
        if (getRawType(resultType) != ApiResult.class || !(resultType instanceof ParameterizedType)) {
            return null;
        }
        // The adapter gets T, the body type that the converter parses.
        return new ApiResultCallAdapter(getParameterUpperBound(0, (ParameterizedType) resultType));
    }
}
