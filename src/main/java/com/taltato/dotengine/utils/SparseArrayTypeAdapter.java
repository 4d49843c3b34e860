package com.taltato.dotengine.utils;

import android.util.SparseArray;

import runtime.Intrinsics;

import app.widget.events.GrabberClient;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import json.JsonDeserializationContext;
import json.JsonElement;
import json.JsonNull;
import json.JsonObject;
import json.JsonSerializationContext;

import jsonbind.JsonContext;
import jsonbind.JsonTreeReader;
import jsonbind.JsonTreeWriter;

public final class SparseArrayTypeAdapter {

    /**
     * Expects a JSON object whose member names are decimal integers, for example {"3": ...}
     * becomes the entry at key 3.
     */
    public SparseArray<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(typeOfT, "typeOfT");
        Intrinsics.checkNotNullParameter(context, "context");
        if (!(json instanceof JsonObject)) {
            throw new IllegalStateException("Not a JSON Object: " + json);
        }
        JsonObject jsonObject = (JsonObject) json;
        SparseArray<Object> sparseArray = new SparseArray<>();
        for (Map.Entry<String, JsonElement> entry : jsonObject.members.entrySet()) {
            Intrinsics.checkNotNull(entry);
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            Intrinsics.checkNotNull(key);
            // Non-numeric member names throw NumberFormatException.
            int keyInt = Integer.parseInt(key);
            Object deserialize = null;
            // Although named keyType, this is the SparseArray's element type; typeOfT must be
            // parameterized, otherwise this cast throws.
            Type keyType = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];
            // Assumes the context is a GrabberClient wrapping a JsonContext, so the nested value
            // can be read with the same mapper.
            JsonContext jsonContext = (JsonContext) ((GrabberClient) context).delegate;
            if (value != null) {
                deserialize = jsonContext.gson.fromJson(
                        new JsonTreeReader(value),
                        keyType
                );
            }

            // A null or absent value is stored as a null entry rather than skipped.
            sparseArray.put(keyInt, deserialize);
        }
        return sparseArray;
    }

    public JsonElement serialize(SparseArray<?> src, Type typeOfSrc, JsonSerializationContext context) {
        Intrinsics.checkNotNullParameter(src, "src");
        Intrinsics.checkNotNullParameter(typeOfSrc, "typeOfSrc");
        Intrinsics.checkNotNullParameter(context, "context");
        JsonObject jsonObject = new JsonObject();
        // Entries are written in ascending key order, as SparseArray keeps them sorted.
        for (int i = 0; i < src.size(); i++) {
            int key = src.keyAt(i);
            Object value = src.valueAt(i);
            JsonContext jsonContext = (JsonContext) ((GrabberClient) context).delegate;
            JsonElement valueJsonElement = JsonNull.INSTANCE;
            if (value != null) {
                // Serialize with the runtime class so nested objects use their own adapters
                JsonTreeWriter writer = new JsonTreeWriter();
                // Uses the runtime class instead of the declared type argument, so subclass fields
                // are written too.
                jsonContext.gson.toJson(value, value.getClass(), writer);
                JsonElement written = writer.get();
                if (written != null) {
                    valueJsonElement = written;
                }
            }
            // Null values are written as JSON null, so deserializing restores them as null entries
            // under the same key.
            jsonObject.members.put(String.valueOf(key), valueJsonElement);
        }
        return jsonObject;
    }
}
