package app.remote.widget;

import java.util.ArrayList;

import collections.CollectionUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ViewPagerView extends ConfigurableView {

    public ViewPagerView(int i) {
        super(i, 2, "viewPager");
    }

    /**
     * Each page ends up twice in the list, once from the copy and once as its JSON text, so n
     * pages give 2n entries.
     */
    public final void setAdapterData(ArrayList<LayoutItem> arrayList) throws JSONException {
        ArrayList pages = new ArrayList(CollectionUtils.copyList(arrayList));
        for (LayoutItem item : arrayList) {
            pages.add(item.toString());
        }
        ((JSONObject) json).put("adapter_data", new JSONArray(pages));
    }
}
