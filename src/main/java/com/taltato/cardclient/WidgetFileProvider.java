/*
 * Extends the androidx FileProvider so that, when the provider is attached, the comma-separated
 * package names in its "nothing.widget.WHITELIST_CALLERS" meta-data are loaded into a static list.
 * FilePermissionProvider checks callers against that list before it grants URI access.
 */
package com.taltato.cardclient;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.os.BaseBundle;

import androidx.core.content.FileProvider;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public class WidgetFileProvider extends FileProvider {
    /**
     * Shared with FilePermissionProvider and null until a whitelist has been parsed.
     */
    public static ArrayList whitelistedCallers;

    @Override
    public final void attachInfo(Context context, ProviderInfo providerInfo) {
        super.attachInfo(context, providerInfo);
        String authority = providerInfo.authority;
        // Flag 128 is PackageManager.GET_META_DATA, and without it the returned ProviderInfo
        // carries no metaData.
        ProviderInfo resolveContentProvider = context.getPackageManager().resolveContentProvider(authority, 128);
        Object fallback = null;
        BaseBundle metaData;
        String callers;
        if (resolveContentProvider == null || (metaData = resolveContentProvider.metaData) == null) {
            callers = null;
        } else {
            callers = metaData.getString("nothing.widget.WHITELIST_CALLERS");
        }
        Object obj;
        if (callers != null) {
            try {
                // Entries are not trimmed, so "com.a,com.b" gives ["com.a", "com.b"], but "com.a,
                // com.b" keeps a leading space on the second name.
                List parts = StringsKt.split(callers, new String[]{","}, false, 0);
                ArrayList collected = new ArrayList<>();
                CollectionsKt.toCollection(parts, collected);
                obj = collected;
            } catch (Throwable e) {
                obj = ResultKt.createFailure(e);
            }
        } else {
            obj = null;
        }
        // A parsing failure is treated like absent meta-data and falls back to null.
        ArrayList list = (ArrayList) (!(obj instanceof Result.Failure) ? obj : fallback);
        // A missing or failed list leaves any whitelist loaded earlier in place instead of
        // clearing it.
        if (list != null) {
            whitelistedCallers = list;
        }
    }
}
