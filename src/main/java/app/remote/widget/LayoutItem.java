/*
 * Builds the JSON for one layout: an id, the layout item type, and three arrays for views, actions
 * and custom data. The view and action arrays are also kept as fields, so addViews and addActions
 * append to the same arrays already stored in json.
 */
package app.remote.widget;

import base.JsonBuilder;
import types.ItemType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LayoutItem extends JsonBuilder {
    public final JSONArray actions;
    public final JSONArray views;

    public LayoutItem(int i) throws JSONException {
        this.views = new JSONArray();
        this.actions = new JSONArray();
        // This custom_info array is not kept in a field, so nothing here ever adds to it.
        JSONArray jSONArray = new JSONArray();
        ((JSONObject) json).put("layout_id", i);
        ((JSONObject) json).put("item_type", ItemType.LAYOUT);
        ((JSONObject) json).put("view_info", this.views);
        ((JSONObject) json).put("action_info", this.actions);
        ((JSONObject) json).put("custom_info", jSONArray);
    }

    /**
     * Appends in argument order. Passing no arguments adds nothing, and a repeated action is added
     * again.
     */
    public final void addActions(RemoteActivityAction... remoteActivityActionArr) {
        for (Object action : remoteActivityActionArr) {
            this.actions.put(action);
        }
    }

    public final void addViews(BaseView... baseViewArr) {
        for (Object view : baseViewArr) {
            this.views.put(view);
        }
    }
}
