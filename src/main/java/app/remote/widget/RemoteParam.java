/*
 * Builds a parameter item whose item type is chosen by an integer, optionally with a typed value
 * attached.
 */
package app.remote.widget;

import base.JsonBuilder;
import types.ItemType;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteParam extends JsonBuilder {

    public RemoteParam(int i) throws JSONException {
        // 1 gives TEXT_PARAM, 2 gives PARAM, and any other value, such as the 0 that IntentAction
        // passes, gives GUIDE_PARAM.
        if (i == 1) {
            ((JSONObject) json).put("item_type", ItemType.TEXT_PARAM);
        } else if (i != 2) {
            ((JSONObject) json).put("item_type", ItemType.GUIDE_PARAM);
        } else {
            ((JSONObject) json).put("item_type", ItemType.PARAM);
        }
    }

    public RemoteParam(int i, Object obj) throws JSONException {
        // Always produces a TEXT_PARAM. Here i becomes the param type, not the item-type selector.
        this(1);
        ((JSONObject) json).put("param_type", i);
        ((JSONObject) json).put("param_value", obj);
    }
}
