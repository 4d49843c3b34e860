/*
 * Converts an Android SparseArray to a JSON object and back for Gson. Each int key becomes a
 * member name in decimal, and each value goes through the Gson context, so nested types use the
 * same configured mapper. With keys 3 and 7, serialize writes {"3": ..., "7": ...} in
 * SparseArray's ascending key order, and deserialize puts those values back under the same keys.
 */
package com.taltato.dotengine.utils;

import android.util.SparseArray;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public final class SparseArrayTypeAdapter implements JsonSerializer<SparseArray<?>>, JsonDeserializer<SparseArray<?>> {

    @Override
    public SparseArray<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(typeOfT, "typeOfT");
        Intrinsics.checkNotNullParameter(context, "context");
        // An array or primitive raises IllegalStateException with the element's text.
        if (!(json instanceof JsonObject)) {
            throw new IllegalStateException("Not a JSON Object: " + json);
        }
        JsonObject jsonObject = (JsonObject) json;
        SparseArray<Object> sparseArray = new SparseArray<>();
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            Intrinsics.checkNotNull(entry);
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            Intrinsics.checkNotNull(key);
            // Names must be base-10 ints or parseInt throws NumberFormatException. Names such as
            // "07" and "7" both give 7, and the later put replaces the earlier value.
            int keyInt = Integer.parseInt(key);
            Object deserialize = null;
            // typeOfT must be parameterized, such as SparseArray<Foo>, or the cast throws
            // ClassCastException. Its single type argument is the type each value is read as.
            Type keyType = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];
            // The nested value is read with the same mapper through the context.
            if (value != null) {
                deserialize = context.deserialize(value, keyType);
            }

            sparseArray.put(keyInt, deserialize);
        }
        return sparseArray;
    }

    @Override
    public JsonElement serialize(SparseArray<?> src, Type typeOfSrc, JsonSerializationContext context) {
        Intrinsics.checkNotNullParameter(src, "src");
        Intrinsics.checkNotNullParameter(typeOfSrc, "typeOfSrc");
        Intrinsics.checkNotNullParameter(context, "context");
        JsonObject jsonObject = new JsonObject();
        for (int i = 0; i < src.size(); i++) {
            int key = src.keyAt(i);
            Object value = src.valueAt(i);
            JsonElement valueJsonElement = JsonNull.INSTANCE;
            if (value != null) {
                // Values are written by their runtime class, so subclass fields are kept. A null
                // value or a null result becomes JSON null.
                JsonElement written = context.serialize(value, value.getClass());
                if (written != null) {
                    valueJsonElement = written;
                }
            }
            jsonObject.add(String.valueOf(key), valueJsonElement);
        }
        return jsonObject;
    }
}
