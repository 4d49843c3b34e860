package com.taltato.dotengine.utils;

import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class DotGson {

    public static final DotGson INSTANCE = new DotGson();

    private DotGson() {

    }

    /**
     * Builds a mapper that handles SparseArray fields through SparseArrayTypeAdapter.
     */
    public final Gson createGson() {
        // Registered through the builder, which matches SparseArray regardless of its type
        // argument.
        SparseArrayTypeAdapter adapter = new SparseArrayTypeAdapter();
        return new GsonBuilder().registerTypeAdapter(SparseArray.class, adapter).create();
    }
}
