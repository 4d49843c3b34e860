/*
 * Builds the JSON that asks for setPageListener to be called on the view with the given id;
 * putParams supplies that call's arguments.
 */
package app.remote.widget;

import base.JsonBuilder;
import types.ItemType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PageListenerAction extends JsonBuilder {

    public PageListenerAction(int i) throws JSONException {
        ((JSONObject) json).put("item_type", ItemType.PAGE_LISTENER);
        ((JSONObject) json).put("view_id", i);
        ((JSONObject) json).put("call_method", "setPageListener");
    }

    /**
     * Each call builds a fresh array and replaces any earlier "params"; with no arguments it
     * stores an empty array.
     */
    public final void putParams(RemoteParam... params) throws JSONException {
        JSONArray array = new JSONArray();
        for (RemoteParam param : params) {
            array.put((Object) param);
        }
        ((JSONObject) json).put("params", array);
    }
}
