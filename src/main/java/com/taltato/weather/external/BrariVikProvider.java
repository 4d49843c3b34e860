/*
 * Content provider that answers only through call(): each of two method names returns a Bundle
 * built by a coroutine that runs to completion on the calling thread. For the weather query the
 * widget refresh is started before the bundle is built. An unknown method, a missing context or an
 * interrupted wait yields null. The query, insert, update, delete and type entry points only check
 * the uri and return fixed values.
 */
package com.taltato.weather.external;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;

import app.util.Logger2;

import widget.WidgetRefresher;

import brarivik.TempUnitCoroutineKt;
import brarivik.WeatherBundleCoroutineKt;

public final class BrariVikProvider extends ContentProvider {

    public final String TAG = "ShareProvider";

    @Override
    public final Bundle call(String method, String arg, Bundle extras) {
        Object runBlocking;
        try {
        Intrinsics.checkNotNullParameter(method, "method");
        boolean debugEnabled = Logger2.debugEnabled;
        Logger2.info(this.TAG, "Call method " + method + " from pkg = " + getCallingPackage());
        // Temperature-unit query: needs only the context to build its bundle.
        if (Intrinsics.areEqual(method, "query_weather_temp_unit")) {
            Context context = getContext();
            if (context == null) {
                return null;
            }
            // runBlocking holds the calling thread until the coroutine returns; that result
            // becomes the reply.
            runBlocking = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> TempUnitCoroutineKt.tempUnitBundle(context, c));
        } else {
            if (!Intrinsics.areEqual(method, "query_weather_info")) {
                return null;
            }
            Context context2 = getContext();
            if (context2 == null) {
                return null;
            }
            // The refresh is started first, then the weather bundle is built with this provider
            // passed in.
            WidgetRefresher.refresh(context2);
            runBlocking = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> WeatherBundleCoroutineKt.weatherBundle(context2, this, c));
        }
        } catch (InterruptedException e) {
            // The calling binder thread was interrupted: no answer.
            return null;
        }
        // Only the two known methods reach here, and the coroutine's result is returned as the
        // Bundle.
        return (Bundle) runBlocking;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // Reports -1 rows deleted for any uri.
        return -1;
    }

    @Override
    public final String getType(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return null;
    }

    @Override
    public final boolean onCreate() {
        // Returns true so the system treats the provider as ready; it needs no setup.
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // No cursor is ever returned.
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // Reports zero rows updated.
        return 0;
    }
}
