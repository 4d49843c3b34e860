/*
 * Answers cross-process call requests about a content URI that is passed in the extras as
 * "check_uri", with the access mode in "mode_flags". The "check_permission" method reports whether
 * the caller already holds that URI permission. The "check_grant_permission" method grants it to
 * the calling package, but only when that package is in WidgetFileProvider's static whitelist.
 * Every reply is a Bundle holding the boolean "grant_result", and it stays false for missing
 * extras, a missing URI, an unknown method or a caller not on the list. The standard data
 * operations do nothing.
 */
package com.taltato.cardclient;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import app.util.Logger2;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FilePermissionProvider extends ContentProvider {
    @Override
    public final Bundle call(String method, String str, Bundle bundle) {
        Uri loggerUri = Logger2.logSwitchUri;
        Logger2.infoWithTag("Client", "FilePermissionProvider call method: " + method + ", extras = " + bundle);
        Bundle grant_result = new Bundle();
        grant_result.putBoolean("grant_result", false);
        String checkUri;
        if (bundle != null) {
            checkUri = bundle.getString("check_uri");
        } else {
            checkUri = null;
        }
        // Uri.parse rejects null, so a missing "check_uri" leaves the default result
        Uri target = checkUri != null ? Uri.parse(checkUri) : null;
        if (target == null) {
            return grant_result;
        } else if (bundle == null) {
            return grant_result;
        } else {
            // Bundle.getInt gives 0 when "mode_flags" is absent, so the check or grant then runs
            // with no access bits.
            int modeFlags = bundle.getInt("mode_flags");
            if (Intrinsics.areEqual(method, "check_permission")) {
                Context context = this.getContext();
                Bundle result = new Bundle();
                // checkCallingUriPermission returns 0 (PERMISSION_GRANTED) when the calling
                // process holds every requested mode on the URI, and a null context counts as not
                // granted.
                result.putBoolean("grant_result", context != null && context.checkCallingUriPermission(target, modeFlags) == 0);
                return result;
            } else {
                if (Intrinsics.areEqual(method, "check_grant_permission") && this.getCallingPackage() != null) {
                    // only callers listed in the widget provider's meta-data may be granted access
                    ArrayList callers = WidgetFileProvider.whitelistedCallers;
                    // The whitelist stays null until WidgetFileProvider's attachInfo has loaded
                    // its meta-data, and until then no caller passes this test.
                    boolean whitelisted = callers != null && CollectionsKt.contains(callers, this.getCallingPackage());

                    if (whitelisted) {
                        Context context = this.getContext();
                        if (context != null) {
                            Context currentContext = this.getContext();
                            boolean needsGrant;
                            // grant only when the caller does not hold the permission yet
                            if (currentContext != null && currentContext.checkCallingUriPermission(target, modeFlags) == 0) {
                                needsGrant = false;
                            } else {
                                needsGrant = true;
                            }
                            if (needsGrant) {
                                String callingPackage = this.getCallingPackage();
                                Intrinsics.checkNotNull(callingPackage);
                                context.grantUriPermission(callingPackage, target, modeFlags);
                            }

                            // True is reported both when access was granted just now and when the
                            // caller already held it.
                            Bundle result = new Bundle();
                            result.putBoolean("grant_result", true);
                            return result;
                        }
                    }
                }
                // Reached for an unknown method, an unknown calling package, a caller not on the
                // whitelist or a null context.
                return grant_result;
            }
        }
    }

    @Override
    public final int delete(Uri uri, String str, String[] strArray) {
        // Row operations are not supported: delete and update report -1, while insert, query and
        // getType return null.
        return -1;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public final boolean onCreate() {
        // Returning true lets the provider load so that call() can serve requests.
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] strArray, String str, String[] strArray2, String str2) {
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String str, String[] strArray) {
        return -1;
    }
}
