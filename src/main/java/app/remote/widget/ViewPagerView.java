/*
 * Describes a view pager view and supplies its pages as layout items.
 */
package app.remote.widget;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ViewPagerView extends ConfigurableView {

    public ViewPagerView(int i) {
        super(i, 2, "viewPager");
    }

    /**
     * Each page goes into the list once, as its JSON text.
     */
    public final void setAdapterData(List<LayoutItem> arrayList) throws JSONException {
        // Converting each page with toString stores strings in the array rather than nested
        // objects. Page order follows the list, and a later call replaces the whole "adapter_data"
        // entry.
        ArrayList pages = new ArrayList(arrayList.size());
        for (LayoutItem item : arrayList) {
            pages.add(item.toString());
        }
        ((JSONObject) json).put("adapter_data", new JSONArray(pages));
    }
}
