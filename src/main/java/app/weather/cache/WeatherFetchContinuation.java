/*
 * Continuation frame for a suspending CacheResponseStore.getCachedResponse call. It keeps that
 * method's locals across suspension, and on resumption it records the result and re-enters the
 * method.
 */
package app.weather.cache;

import v7.d_2;

import x7.c_2;

public final class WeatherFetchContinuation extends c_2 {
    public CacheResponseStore cachedFetcher;
    public String key;
    public String type;
    public final CacheResponseStore fetcher;
    public Object result;
    public int label;

    public WeatherFetchContinuation(CacheResponseStore fetcher, d_2 continuation) {
        super(continuation);
	    this.fetcher = fetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks the frame as resuming, so the re-entry with null
        // arguments continues from the saved state instead of starting over.
        this.label |= Integer.MIN_VALUE;
	    return fetcher.getCachedResponse(null, null, this);
    }
}
