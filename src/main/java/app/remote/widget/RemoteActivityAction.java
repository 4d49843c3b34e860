/*
 * Builds the JSON for one of four action kinds, chosen by the constructor: a default item, a view
 * id, an activity launch carrying an IntentAction, or a permission grant for a package and
 * authority. putExtra then adds top-level keys of plain JSON types.
 */
package app.remote.widget;

import base.JsonBuilder;
import types.ItemType;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteActivityAction extends JsonBuilder {

    public RemoteActivityAction() throws JSONException {
        ((JSONObject) json).put("item_type", ItemType.DEFAULT);
    }

    public RemoteActivityAction(int i) throws JSONException {
        ((JSONObject) json).put("view_id", i);
        ((JSONObject) json).put("item_type", ItemType.VIEW_ID);
    }

    /**
     * i is stored as the request code, and a null remoteParam leaves out the "bundle" key.
     */
    public RemoteActivityAction(int i, IntentAction intentAction, RemoteParam remoteParam, boolean callRemote, boolean launchAnimation) throws JSONException {
        ((JSONObject) json).put("item_type", ItemType.ACTIVITY);
        ((JSONObject) json).put("intentType", 0);
        ((JSONObject) json).put("requestCode", i);
        ((JSONObject) json).put("intent", intentAction);
        // PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        ((JSONObject) json).put("flags", 201326592);
        ((JSONObject) json).put("callRemote", callRemote);
        ((JSONObject) json).put("launchAnimation", launchAnimation);
        if (remoteParam != null) {
            ((JSONObject) json).put("bundle", remoteParam);
        }
    }

    /**
     * The grant authority is the package name plus a fixed suffix, so "com.example.app" gives
     * "com.example.app.ntwidget.filepermissionprovider". A null package name makes concat throw
     * NullPointerException.
     */
    public RemoteActivityAction(int i, String packageName, String authority) throws JSONException {
        ((JSONObject) json).put("layout_id", i);
        ((JSONObject) json).put("package_name", packageName);
        ((JSONObject) json).put("authority", authority);
        ((JSONObject) json).put("item_type", ItemType.PERMISSION);
        ((JSONObject) json).put("grant_authority", packageName.concat(".ntwidget.filepermissionprovider"));
    }

    /**
     * The value comes first and the key second, and the key is written straight into this action's
     * own JSON.
     */
    public void putExtra(Object obj, String str) throws JSONException {
        boolean unsupported = false;
        // Accepts String and every boxed primitive except Character. null fails every instanceof
        // test, so it is rejected too and throws the Error below.
        if (!(obj instanceof Boolean) && !(obj instanceof Byte) && !(obj instanceof Double) && !(obj instanceof Float) && !(obj instanceof Integer) && !(obj instanceof Long) && !(obj instanceof Short) && !(obj instanceof String)) {
            unsupported = true;
        }
        if (unsupported) {
            throw new UnsupportedClassVersionError("Unsupported result type. Only Json support type can be added.");
        }
        ((JSONObject) json).put(str, obj);
    }
}
