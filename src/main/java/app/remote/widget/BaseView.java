/*
 * Builds the JSON description of one remote view. The constructor writes the view item type, the
 * id and the view type string into the inherited json object. Each setter then adds or overwrites
 * one key in that same object, and calling a setter twice keeps only the last value. Setters that
 * declare JSONException leave it to the caller; the others rethrow it unchecked through
 * sneakyThrow, so their callers need no catch.
 */
package app.remote.widget;

import base.JsonBuilder;
import types.ItemType;
import types.ValueType;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseView extends JsonBuilder {
    public BaseView(int i, String str) {
        try {
            ((JSONObject) json).put("item_type", ItemType.VIEW);
            ((JSONObject) json).put("view_id", i);
            ((JSONObject) json).put("view_type", str);
        } catch (JSONException e) {
            // The call never returns. Writing throw in front lets the compiler treat the catch
            // block as ending here.
            throw sneakyThrow(e);
        }
    }

    public final void setBackgroundResource(int i) throws JSONException {
        ((JSONObject) json).put("setBackgroundResource", i);
    }

    public final void setBackgroundTintList(int i) throws JSONException {
        ((JSONObject) json).put("setBackgroundTintList", i);
    }

    /**
     * Wraps the string in a STRING RemoteParam instead of storing it bare, so the value reaches
     * the JSON as a nested param object.
     */
    public final void setContentDescription(String str) {
        try {
            ((JSONObject) json).put("setContentDescription", new RemoteParam(ValueType.STRING, str));
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Stores the height as a string: -2 becomes "wrap_content", -1 becomes "match_parent", and any
     * other number becomes its decimal text, so 48 gives "48" and -5 gives "-5".
     */
    public final void setLayoutHeight(int i) {
        try {
            String str;
            if (i == -2) {
                str = "wrap_content";
            } else if (i != -1) {
                str = String.valueOf(i);
            } else {
                str = "match_parent";
            }
            ((JSONObject) json).put("layout_height", str);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Maps the width exactly as setLayoutHeight maps the height, but under "layout_width".
     */
    public final void setLayoutWidth(int i) {
        try {
            String str;
            if (i == -2) {
                str = "wrap_content";
            } else if (i != -1) {
                str = String.valueOf(i);
            } else {
                str = "match_parent";
            }
            ((JSONObject) json).put("layout_width", str);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Declares JSONException, unlike the other three margin setters, so callers must handle it
     * here.
     */
    public final void setLayoutMarginBottom(int i) throws JSONException {
        ((JSONObject) json).put("layout_marginBottom", i);
    }

    public final void setLayoutMarginEnd(int i) {
        try {
            ((JSONObject) json).put("layout_marginEnd", i);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final void setLayoutMarginStart(int i) {
        try {
            ((JSONObject) json).put("layout_marginStart", i);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final void setLayoutMarginTop(int i) {
        try {
            ((JSONObject) json).put("layout_marginTop", i);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The padding setters use left and right keys while the margins use start and end; each stores
     * the raw integer.
     */
    public final void setPaddingBottom(int i) throws JSONException {
        ((JSONObject) json).put("paddingBottom", i);
    }

    public final void setPaddingLeft(int i) throws JSONException {
        ((JSONObject) json).put("paddingLeft", i);
    }

    public final void setPaddingRight(int i) throws JSONException {
        ((JSONObject) json).put("paddingRight", i);
    }

    public final void setPaddingTop(int i) throws JSONException {
        ((JSONObject) json).put("paddingTop", i);
    }

    public final void setVisibility(int i) {
        try {
            ((JSONObject) json).put("setVisibility", i);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the cast is unchecked and the
        // original exception object is thrown unchanged.
        throw (T) thrown;
    }
}
