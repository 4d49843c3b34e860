/*
 * Describes a constraint layout view whose constraint settings all go into one nested object under
 * "setLayoutParams". Each named setter boxes its argument and hands it to setLayoutParam with a
 * fixed key. That method reads the nested object, creates it on first use, adds the key and writes
 * the object back. Settings therefore accumulate in any order, and repeating a key replaces its
 * earlier value.
 */
package app.remote.widget;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConstraintLayoutView extends ConfigurableView {

    public ConstraintLayoutView(int i) {
        // Calls the three-argument parent constructor, so the view type is "constraint_layout"
        // rather than the "view_group" that kind 2 alone would give.
        super(i, 2, "constraint_layout");
    }

    public final void setBottomToTop(int i) {
        setLayoutParam(Integer.valueOf(i), "bottomToTop");
    }

    /**
     * Takes no argument, so it can only set constrainedWidth to true.
     */
    public final void setConstrainedWidth() {
        setLayoutParam(Boolean.TRUE, "constrainedWidth");
    }

    /**
     * Always sets the fixed ratio "1:1".
     */
    public final void setDimensionRatio() {
        setLayoutParam("1:1", "dimensionRatio");
    }

    public final void setEndToEnd(int i) {
        setLayoutParam(Integer.valueOf(i), "endToEnd");
    }

    public final void setEndToStart(int i) {
        setLayoutParam(Integer.valueOf(i), "endToStart");
    }

    public final void setHorizontalChainStyle(int i) {
        setLayoutParam(Integer.valueOf(i), "horizontalChainStyle");
    }

    /**
     * The value comes first and the key second. For example, setTopToTop(5) then setEndToEnd(7)
     * leave {"topToTop":5,"endToEnd":7} under "setLayoutParams".
     */
    public final void setLayoutParam(Object obj, String str) {
        try {
            JSONObject optJSONObject = ((JSONObject) json).optJSONObject("setLayoutParams");
            if (optJSONObject == null) {
                optJSONObject = new JSONObject();
            }
            // Writing the object back afterwards matters on the first call, when optJSONObject
            // returned null and the new object is not yet in json.
            optJSONObject.put(str, obj);
            ((JSONObject) json).put("setLayoutParams", optJSONObject);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final void setStartToEnd(int i) {
        setLayoutParam(Integer.valueOf(i), "startToEnd");
    }

    public final void setStartToStart(int i) {
        setLayoutParam(Integer.valueOf(i), "startToStart");
    }

    public final void setTopToBottom(int i) {
        setLayoutParam(Integer.valueOf(i), "topToBottom");
    }

    public final void setTopToTop(int i) {
        setLayoutParam(Integer.valueOf(i), "topToTop");
    }

    public final void setVerticalChainStyle(int i) {
        setLayoutParam(Integer.valueOf(i), "verticalChainStyle");
    }

    public final void setBottomToBottom(int i) {
        setLayoutParam(Integer.valueOf(i), "bottomToBottom");
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
