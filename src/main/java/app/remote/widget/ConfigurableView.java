/*
 * Extends the base view JSON with image and text settings and picks a view type string from a
 * small integer kind. The two-argument constructor maps the kind to a type string and delegates to
 * the three-argument one. Subclasses call the three-argument one directly to set their own type
 * string.
 */
package app.remote.widget;

import types.ValueType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurableView extends BaseView {
    public ConfigurableView(int i, int kind, String str) {
        super(i, str);
    }

    public final void setImageResource(int i) {
        try {
            ((JSONObject) json).put("setImageResource", i);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final void setImageTintList(int i) throws JSONException {
        ((JSONObject) json).put("setImageTintList", i);
    }

    /**
     * Uses a TEXT param, whereas setContentDescription in BaseView uses STRING.
     */
    public final void setText(String str) {
        try {
            ((JSONObject) json).put("setText", new RemoteParam(ValueType.TEXT, str));
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final void setTextColorRes(int i) throws JSONException {
        ((JSONObject) json).put("setTextColor_with_res_id", i);
    }

    /**
     * Stores a two-element array: a fixed 0 followed by the size wrapped in a FLOAT param, so 14f
     * gives [0, FLOAT param of 14.0].
     */
    public final void setTextSize(float size) {
        try {
            JSONArray jSONArray = new JSONArray();
            jSONArray.put(0);
            jSONArray.put(new RemoteParam(ValueType.FLOAT, Float.valueOf(size)));
            ((JSONObject) json).put("setTextSize_with_unit", jSONArray);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Always writes the same fixed typeface string; there is no parameter for choosing another.
     */
    public final void setTypeface() throws JSONException {
        ((JSONObject) json).put("setTypeface", "ndot");
    }

    public ConfigurableView(int i, int kind) {
        // Kind 1 gives "textview", kind 2 gives "view_group", and any other kind, such as 7,
        // passes 0 and "image_view".
        this(i, kind == 1 ? 1 : kind == 2 ? 2 : 0, kind == 1 ? "textview" : kind == 2 ? "view_group" : "image_view");
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
