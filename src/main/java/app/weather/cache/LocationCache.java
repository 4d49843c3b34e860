/*
 * Holds process-wide in-memory maps of weather data and locations. Weather entries are keyed by
 * URL strings from RequestUrls.buildUrl. A weather lookup tries the exact key first and can fall
 * back to a prefix match across all keys. It can then discard the hit when the expiry time that
 * RequestUrls.cache records for that key has passed or is missing. Writes skip null values, so an
 * existing entry is never cleared through the put methods.
 */
package app.weather.cache;

import com.taltato.weather.ossupport.onlineconfig.OnLineConfigUtils;
import com.taltato.weather.repositories.bean.Locations;
import com.taltato.weather.repositories.bean.WeatherInfo;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.util.Logger2;

import app.weather.fetch.RequestUrls;

public abstract class LocationCache {
	public static final ConcurrentHashMap weatherCache = new ConcurrentHashMap();
	public static final ConcurrentHashMap locationCache = new ConcurrentHashMap();

	public static Locations getLocations(String locationKey) {
		Intrinsics.checkNotNullParameter(locationKey, "locationKey");
		return (Locations) locationCache.get(locationKey);
	}

	public static WeatherInfo getWeatherInfo(String dataType, boolean ignoreExtraCacheTime, boolean ignoreExtraCacheLanguage, String locationKey) {
		Intrinsics.checkNotNullParameter(locationKey, "locationKey");
		// The key built with false is the exact key putWeatherInfo stores under. The key built
		// with true is only used as a prefix in the fallback scan.
		final String validKey = RequestUrls.buildUrl(dataType, locationKey, false);
		final String key = RequestUrls.buildUrl(dataType, locationKey, true);
		final ConcurrentHashMap cache = weatherCache;
		WeatherInfo weatherInfo = null;
		if (!ignoreExtraCacheLanguage) {
			weatherInfo = (WeatherInfo) cache.get(validKey);
		} else {
			weatherInfo = (WeatherInfo) cache.get(validKey);
			if (weatherInfo == null) {
				// If several keys start with the prefix, the last one visited wins, and
				// ConcurrentHashMap gives no iteration order, so which match is returned is not
				// fixed.
				Iterator<Map.Entry> it = cache.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry entry = it.next();
					String keyString = (String) entry.getKey();
					WeatherInfo value = (WeatherInfo) entry.getValue();
					if (StringsKt.startsWith(keyString, key, false)) {
						weatherInfo = value;
					}
				}
			}
		}
		if (ignoreExtraCacheTime) {
			ConcurrentHashMap expiryCache = RequestUrls.cache;
			Intrinsics.checkNotNullParameter(validKey, "validKey");
			boolean isDataValid = false;
			// Expiry is read as epoch milliseconds stored under the exact key, not the prefix key.
			Long expireTime = (Long) RequestUrls.cache.get(validKey);
			if (expireTime != null && expireTime.longValue() > 0) {
				// With expireTime = now + 5000 the difference is positive and the entry is valid;
				// with now - 1 it is negative and the entry is dropped below.
				isDataValid = expireTime.longValue() - System.currentTimeMillis() > 0;
				long lastestTime = -1L;
				// ignoreExtraCacheTime is true inside this block, so this branch logs and validity
				// rests only on the comparison above.
				if (ignoreExtraCacheTime) {
					boolean z = Logger2.debugEnabled;
					String message = "isDataValid " + validKey + "'s data has expired";
					Logger2.debugWithTag("DataValidManager", message);
				} else {
					long now = System.currentTimeMillis();
					Long lastUpdateTime = weatherInfo != null ? weatherInfo.getLastUpdateTime() : null;
					if (lastUpdateTime != null) {
						lastestTime = lastUpdateTime.longValue();
					}
					boolean refreshVaild = (now - lastestTime) < OnLineConfigUtils.INSTANCE.getConfigInValidTime();
					isDataValid = isDataValid || refreshVaild;
				}
			} else {
				// A missing or non-positive expiry leaves isDataValid false, so any cached hit is
				// discarded.
				boolean z2 = Logger2.debugEnabled;
				String message = "isDataValid " + validKey + " no expiry date!";
				Logger2.debugWithTag("DataValidManager", message);
			}
			if (!isDataValid) {
				weatherInfo = null;
			}
		}
		boolean z = Logger2.debugEnabled;
		String message = "getWeatherCache locationKey " + locationKey + ", dataType " + dataType + ", ignoreExtraCacheLanguage " + ignoreExtraCacheLanguage + ", ignoreExtraCacheTime " + ignoreExtraCacheTime + ",Whether there is a cache:" + (weatherInfo != null);
		Logger2.debugWithTag("CacheManager", message);
		return weatherInfo;
	}

	/**
	 * A null value is ignored rather than stored, since ConcurrentHashMap rejects null values.
	 */
	public static void putLocations(String locationKey, Locations locations) {
		Intrinsics.checkNotNullParameter(locationKey, "locationKey");
		if (locations != null) {
			locationCache.put(locationKey, locations);
		}
	}

	public static void putWeatherInfo(String locationKey, String dataType, WeatherInfo data) {
		Intrinsics.checkNotNullParameter(locationKey, "locationKey");
		Intrinsics.checkNotNullParameter(dataType, "dataType");
		if (data != null) {
			boolean z = Logger2.debugEnabled;
			String message = "updateWeatherCache locationKey " + locationKey + ", dataType " + dataType;
			Logger2.debugWithTag("CacheManager", message);
			// Stored under the exact key that getWeatherInfo reads first.
			weatherCache.put(RequestUrls.buildUrl(dataType, locationKey, false), data);
		}
	}
}
