package com.taltato.cardclient;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.os.BaseBundle;

import checks.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import text.StringSplitter;

import core.Failure;

import collections.ListUtils;

import provider.SharedFileProvider;

public class WidgetFileProvider extends SharedFileProvider {
    public static ArrayList whitelistedCallers;

    @Override
    public final void attachInfo(Context context, ProviderInfo providerInfo) {
        super.attachInfo(context, providerInfo);
        String authority = providerInfo.authority;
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
                List parts = StringSplitter.split(callers, new String[]{","});
                ArrayList collected = new ArrayList<>();
                ListUtils.addAll(parts, collected);
                obj = collected;
            } catch (Throwable e) {
                obj = Intrinsics.createFailure(e);
            }
        } else {
            obj = null;
        }
        ArrayList list = (ArrayList) (!(obj instanceof Failure) ? obj : fallback);
        if (list != null) {
            whitelistedCallers = list;
        }
    }
}
