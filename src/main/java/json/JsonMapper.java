package json;

import com.google.gson.Gson;

/**
 * The app's JSON mapper: one Gson, read with the class before or after the text.
 */
public final class JsonMapper {
    public final Gson gson = new Gson();

    public <T> T fromJson(Class<T> type, String json) {
        // Both overloads do the same. Gson returns null for null or empty text.
        return this.gson.fromJson(json, type);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return this.gson.fromJson(json, type);
    }

    public String toJson(Object value) {
        // A null value is written as the text null.
        return this.gson.toJson(value);
    }
}
