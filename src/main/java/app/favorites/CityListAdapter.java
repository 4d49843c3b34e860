/*
 * Binds favourite-city rows to their data-binding layout for the list. CityDiffCallback decides
 * which rows change when a new list is submitted. Each bind restores or resets the row's swipe
 * offset from the item's swiped flag, attaches fresh click listeners for that item, and pushes the
 * item into the binding at once. The swipe helper and the item-click callback are held here and
 * read by the view holders through their adapter field.
 */
package app.favorites;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListAdapter;

import com.taltato.weather.R;

import clicks.ActionClickListener;

import app.databinding.CityListItemBinding;
import app.databinding.CityListItemBindingImpl;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import model.FavoriteCityItem;

import pager.ClickHandler;

import swipe.SwipeTouchHelper;

public final class CityListAdapter extends ListAdapter {

    /**
     * Supplies the open-row offset on rebind; it may be null, in which case swiped rows are shown
     * closed.
     */
    public final SwipeTouchHelper swipeHelper;

    public final CityActions actions;

    public final Function1 onItemClick;

    public CityListAdapter(SwipeTouchHelper swipeHelper, CityActions actions, CityActionHandler onItemClick) {
        super(CityDiffCallback.INSTANCE);
        this.swipeHelper = swipeHelper;
        this.actions = actions;
        this.onItemClick = onItemClick;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        CityViewHolder cityViewHolder2 = (CityViewHolder) holder;
        Object item = getItem(i);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
        FavoriteCityItem cityItem = (FavoriteCityItem) item;
        SwipeTouchHelper swipeTouchHelper;
        View view;
        Float tag;
        // Recycled holders can still carry a previous row's translation, so both layers are always
        // set: the helper's offset for a swiped row, 0 for any other. The root view's tag holds
        // that offset, or null when the row is closed.
        if (cityItem.swiped && (swipeTouchHelper = cityViewHolder2.adapter.swipeHelper) != null) {
            cityViewHolder2.binding.rootLayout.setTranslationX(swipeTouchHelper.getSwipeOffset());
            cityViewHolder2.binding.frameLayout.setTranslationX(cityViewHolder2.adapter.swipeHelper.getSwipeOffset());
            view = cityViewHolder2.binding.rootLayout;
            tag = cityViewHolder2.adapter.swipeHelper.getSwipeOffset();
        } else {
            cityViewHolder2.binding.rootLayout.setTranslationX(0.0f);
            cityViewHolder2.binding.frameLayout.setTranslationX(0.0f);
            view = cityViewHolder2.binding.rootLayout;
            tag = null;
        }
        view.setTag(tag);
        // Listeners are rebuilt on every bind so that they refer to the item now at this position,
        // not the one the holder showed before.
        cityViewHolder2.binding.rootLayout.setOnClickListener(new ClickHandler(cityViewHolder2.adapter, 2, cityItem));
        cityViewHolder2.binding.frameLayout.setOnClickListener(new ActionClickListener(6, cityViewHolder2));
        // The item is stored, dirty bit 1 is set under the binding's lock, and property 1 is
        // notified, so executePendingBindings redraws the row now rather than on the next frame.
        CityListItemBindingImpl cityListItemBinding = (CityListItemBindingImpl) cityViewHolder2.binding;
        cityListItemBinding.data = cityItem;
        synchronized (cityListItemBinding) {
            cityListItemBinding.mDirtyFlags |= 1L;
        }
        cityListItemBinding.notifyPropertyChanged(1);
        cityListItemBinding.executePendingBindings();
        cityViewHolder2.binding.executePendingBindings();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        int i2 = CityListItemBinding.DEFAULT_FLAGS;
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        CityListItemBinding cityListItemBinding = (CityListItemBinding) DataBindingUtil.inflate(from, R.layout.item_citylist_weather_info, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(cityListItemBinding, "inflate(layoutInflater, parent, false)");
        return new CityViewHolder(this, cityListItemBinding);
    }
}
