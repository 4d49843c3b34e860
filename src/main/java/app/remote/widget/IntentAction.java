/*
 * Builds the JSON for an intent. The constructor records the action, an optional package, an
 * extras bundle and a category array, and putExtra adds string extras into that bundle.
 */
package app.remote.widget;

import base.JsonBuilder;
import types.ItemType;
import types.ValueType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IntentAction extends JsonBuilder {
    public final JSONArray categories;
    public final RemoteParam bundle = new RemoteParam(0);

    public IntentAction(String str, String packageName) throws JSONException {
        this.categories = new JSONArray();
        ((JSONObject) json).put("item_type", ItemType.INTENT);
        ((JSONObject) json).put("action", str);
        // A null package name leaves the "package" key out entirely.
        if (packageName != null) {
            ((JSONObject) json).put("package", packageName);
        }
        ((JSONObject) json).put("bundle", this.bundle);
        ((JSONObject) json).put("category", this.categories);
    }

    /**
     * Each extra is a STRING param keyed by name, and reusing a name replaces the earlier value.
     */
    public final void putExtra(String str, String value) throws JSONException {
        ((JSONObject) this.bundle.json).put(str, new RemoteParam(ValueType.STRING, value));
    }
}
