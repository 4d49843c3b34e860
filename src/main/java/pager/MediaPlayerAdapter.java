/*
 * Adapter behind a two-page ViewPager2 media player. The position doubles as the view type, so
 * page 0 inflates a FirstItemViewHolder and page 1 a SecondItemViewHolder, and binding delegates
 * to each holder's bind(). The holders read context, pager and scale from this adapter.
 * getFirstItemHolder finds the first page's holder through the view tag each holder sets, then
 * caches it.
 */
package pager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.t0_2;
import androidx.recyclerview.widget.v1_2;
import androidx.viewpager2.widget.ViewPager2;

import com.taltato.weather.R;

import app.database.Injector;

import app.widget.events.WidgetMessageHandler;

import java.util.Collections;
import java.util.LinkedHashMap;

import settings.SettingsRepository;

public final class MediaPlayerAdapter extends t0_2 {
    public static final PathInterpolator SLIDE_INTERPOLATOR = new PathInterpolator(0.9F, 0.01F, 0.13F, 1.0F);
    public final Context context;
    public BaseItemViewHolder cachedHolder;
    public final ViewPager2 pager;
    public boolean scrolling;
    public final float scale;
    public final WidgetMessageHandler mainHandler;

    static {
        new PathInterpolator(0.9F, 0.01F, 0.13F, 1.0F);
    }

    public MediaPlayerAdapter(final Context context, final ViewPager2 pager, final SettingsRepository settingsRepository) {
        super();
        this.context = context;
        this.pager = pager;
        // scale is fixed at 1.0, so every size the holders compute equals its base value.
        this.scale = 1.0F;
        // Bound to the main looper, so the messages this handler processes run on the UI thread.
        this.mainHandler = new WidgetMessageHandler(this, Looper.getMainLooper());
        new Handler(Looper.getMainLooper());
        Collections.synchronizedMap(new LinkedHashMap<Object, Object>());
        Injector.initialize();
    }

    public final BaseItemViewHolder getFirstItemHolder() {
        BaseItemViewHolder baseItemViewHolder;
        // The lookup runs only while the cache is null. A found holder is reused on later calls,
        // and a failed lookup stores null so the next call searches again.
        if ((baseItemViewHolder = this.cachedHolder) == null) {
            // Walks to the pager's child 0, then to that view group's child 0, and reads its tag.
            // If any step is missing or the tag is not a holder, the result is null and an error
            // is logged.
            final View child = this.pager.getChildAt(0);
            final ViewGroup viewGroup = (child instanceof ViewGroup) ? (ViewGroup)child : null;
            final View view = (viewGroup != null) ? viewGroup.getChildAt(0) : null;
            final Object tag = (view != null) ? view.getTag() : null;
            baseItemViewHolder = (tag instanceof BaseItemViewHolder) ? (BaseItemViewHolder)tag : null;
            if (baseItemViewHolder == null) {
                Log.e("ViewPagerAdapter", "getViewHolder == null, position: 0");
            }
            this.cachedHolder = baseItemViewHolder;
        }
        return baseItemViewHolder;
    }

    @Override
    public final int a() {
        // A fixed count of two, matching the two holder types created below.
        return 2;
    }

    @Override
    public final int c(final int position) {
        // Position is the view type, so 0 selects the first page layout and 1 the second.
        return position;
    }

    @Override
    public final void d(final v1_2 holder, final int position) {
        ((BaseItemViewHolder)holder).bind();
    }

    @Override
    public final v1_2 e(final RecyclerView recyclerView, final int viewType) {
        BaseItemViewHolder holder;
        if (viewType == 0) {
            final View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.mediaplayer_first_item, recyclerView, false);
            holder = new FirstItemViewHolder(this, inflate);
        }
        else {
            final View inflate2 = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.mediaplayer_second_item, recyclerView, false);
            holder = new SecondItemViewHolder(this, inflate2);
        }
        return holder;
    }
}
