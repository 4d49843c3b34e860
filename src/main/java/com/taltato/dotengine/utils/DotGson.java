package com.taltato.dotengine.utils;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import json.FieldNamingPolicy;
import json.FieldNamingStrategy;
import json.JsonMapper;
import json.ToNumberPolicy;
import json.ToNumberStrategy;
import json.TypeAdapter;

import jsoninternal.Excluder;

import jsonbind.JsonAdapterFactory;
import jsonbind.SingleTypeFactory;
import jsonbind.TypeAdapters;

import jsonreflect.TypeToken;

public final class DotGson {

    public static final DotGson INSTANCE = new DotGson();

    private DotGson() {

    }

    /**
     * Builds a mapper that handles SparseArray fields through SparseArrayTypeAdapter.
     */
    public final JsonMapper createGson() {
        Excluder excluder = Excluder.DEFAULT;
        FieldNamingStrategy fieldNamingPolicy = FieldNamingPolicy.IDENTITY;
        Map map = new HashMap();
        ToNumberStrategy numberStrategy = ToNumberPolicy.DEFAULT;

        List builderFactories = new ArrayList();
        List reflectionFilters = new ArrayList();

        // Register the SparseArray adapter for its exact type
        SparseArrayTypeAdapter adapter = new SparseArrayTypeAdapter();
        TypeToken typeToken = new TypeToken(SparseArray.class);
        // True for the raw SparseArray class, so the factory also matches SparseArray regardless
        // of its type argument.
        boolean matchRawType = typeToken.type == typeToken.rawType;
        builderFactories.add(new SingleTypeFactory(adapter, typeToken, matchRawType));
        // SparseArrayTypeAdapter does not extend TypeAdapter, so this branch never runs and only
        // the factory above is registered.
        if ((Object) adapter instanceof TypeAdapter) {
            TypeToken adapterTypeToken = new TypeToken(SparseArray.class);
            TypeAdapter typeAdapter = (TypeAdapter) (Object) adapter;
            JsonAdapterFactory defaultFactory = TypeAdapters.DEFAULT_FACTORY;
            builderFactories.add(new JsonAdapterFactory(adapterTypeToken, typeAdapter, 2));
        }

        int size = builderFactories.size();
        List factories = new ArrayList(reflectionFilters.size() + size + 3);
        factories.addAll(builderFactories);
        // Reversed so factories registered later are consulted before earlier ones.
        Collections.reverse(factories);
        List reflectionFiltersCopy = new ArrayList(reflectionFilters);
        Collections.reverse(reflectionFiltersCopy);
        factories.addAll(reflectionFiltersCopy);
        // Receives the unreversed builder lists as well as the ordered factory list.
        return new JsonMapper(excluder, fieldNamingPolicy, map, true, numberStrategy, builderFactories, reflectionFilters, factories);
    }
}
