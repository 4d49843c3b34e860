/*
 * Assembles a card description as one JSON object: config_info holds a RemoteActivityAction built
 * from the constructor arguments, and view_info, action_info and custom_info hold arrays that the
 * add methods append to. The builder keeps its own references to the same arrays it placed in the
 * object, so later appends appear when toString serializes the whole object.
 */
package app.card;

import app.remote.widget.BaseView;
import app.remote.widget.PageListenerAction;
import app.remote.widget.RemoteActivityAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CardBuilder {
    public final JSONArray actionInfo;
    public final JSONObject cardJson;
    public final JSONArray customInfo;
    public final JSONArray viewInfo;

    /**
     * All four containers are created and linked before any add call, so the add methods never
     * need to re-insert an array into cardJson.
     */
    public CardBuilder(int i, String str, String str2) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        this.cardJson = jSONObject;
        JSONArray jSONArray = new JSONArray();
        this.viewInfo = jSONArray;
        JSONArray jSONArray2 = new JSONArray();
        this.actionInfo = jSONArray2;
        JSONArray jSONArray3 = new JSONArray();
        this.customInfo = jSONArray3;
        jSONObject.put("config_info", new RemoteActivityAction(i, str, str2));
        jSONObject.put("view_info", jSONArray);
        jSONObject.put("action_info", jSONArray2);
        jSONObject.put("custom_info", jSONArray3);
    }

    /**
     * Actions are appended in argument order; calling with no arguments adds nothing.
     */
    public final void addAction(RemoteActivityAction... remoteActivityActionArr) {
        for (RemoteActivityAction remoteActivityAction : remoteActivityActionArr) {
            this.actionInfo.put(remoteActivityAction);
        }
    }

    public final void addCustom(PageListenerAction... pageListenerActionArr) {
        for (PageListenerAction pageListenerAction : pageListenerActionArr) {
            this.customInfo.put(pageListenerAction);
        }
    }

    /**
     * Views are appended in argument order after any added earlier, so repeated calls accumulate.
     */
    public final void addView(BaseView... viewArr) {
        for (BaseView baseView : viewArr) {
            this.viewInfo.put(baseView);
        }
    }

    @Override
    public final String toString() {
        // The whole object is serialized on each call, so output reflects every append made so
        // far.
        String string = this.cardJson.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "cardJsonObject.toString()");
        return string;
    }
}
