/*
 * Builds request URLs from the base URL configured in HttpsUtils.config.
 */
package app.weather.fetch;

import com.taltato.weather.net.HttpsUtils;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;

import app.weather.display.WeatherUtils;

public abstract class RequestUrls {
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();

    public static String buildUrl(String type, String locationKey, boolean withoutLanguage) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(locationKey, "locationKey");
        // Base, type and key are joined with no separator, so type must carry any slash: type "a/"
        // and key "42" give base + "a/42", followed by "?language=" and WeatherUtils.getLanguage()
        // unless withoutLanguage is true.
        String url = HttpsUtils.config.url + type + locationKey;
        if (withoutLanguage) {
            return url;
        }
        return url.concat("?language=" + WeatherUtils.getLanguage());
    }

}
