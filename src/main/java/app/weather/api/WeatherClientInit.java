/*
 * Coroutine body that builds the WeatherApi client and stores it in a shared static field. invoke
 * runs invokeSuspend directly on a fresh instance and returns Unit, so the whole setup completes
 * on the calling thread without ever suspending.
 */
package app.weather.api;

import com.taltato.weather.net.HttpsUtils;

import com.google.gson.Gson;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class WeatherClientInit extends SuspendLambda implements Function2<Object, Object, Object> {
   public WeatherClientInit(Continuation completion) {
      super(2, completion);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new WeatherClientInit(completion);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      WeatherClientInit lambda = new WeatherClientInit((Continuation) continuation);
      Unit unit = Unit.INSTANCE;
      lambda.invokeSuspend(unit);
      return unit;
   }

   /**
    * Builds the Retrofit-style client against the backup server and publishes it in
    * AppConfigurator.weatherApi; callers must not use weatherApi before this has run.
    */
   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows the failure if this body is resumed with a failed result, instead of going on
      // with the build.
      ResultKt.throwOnFailure(result);
      Retrofit.Builder builder = new Retrofit.Builder();
      builder.baseUrl(HttpsUtils.INSTANCE.backupServerUrl());
      // AppConfigurator.client must already be set, because Retrofit's builder rejects a null
      // client.
      OkHttpClient client = AppConfigurator.client;
      builder.client(client);
      // Registered before build(); for each WeatherApi method, Retrofit asks its call adapter and
      // converter factories, in registration order, whether they can handle the method's return
      // and body types.
      CallAdapterFactory callAdapterFactory = new CallAdapterFactory();
      builder.addCallAdapterFactory(callAdapterFactory);
      Gson mapper = new Gson();
      GsonConverterFactory converterFactory = GsonConverterFactory.create(mapper);
      builder.addConverterFactory(converterFactory);
      AppConfigurator.weatherApi = builder.build().create(WeatherApi.class);
      return Unit.INSTANCE;
   }
}
