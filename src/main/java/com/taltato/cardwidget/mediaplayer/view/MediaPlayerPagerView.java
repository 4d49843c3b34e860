/*
 * Hosts a ViewPager2 of media player items with a dot indicator. Once inflation finishes, it finds
 * the pager and indicator, links the indicator to the pager, and creates a MediaPlayerAdapter the
 * first time the pager has none. Attach and detach set the adapter's scrolling flag and drive the
 * first item holder's waveform animation. On attach the holder gets a dark or light pause
 * waveform, chosen by night mode, and its cover is applied again. onFinishInflate must run before
 * attach, detach, setOpenAppListener or setWidgetId. Each of those calls
 * throwUninitializedPropertyAccessException while pagerAdapter is null.
 */
package com.taltato.cardwidget.mediaplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import callbacks.PagerCallback;

import com.airbnb.lottie.LottieAnimationView;
import com.taltato.cardwidget.NTPageIndicatorDot;
import com.taltato.weather.R;

import java.util.function.Consumer;

import kotlinjvm.Intrinsics;

import lottieactions.LottieOption;

import pager.BaseItemViewHolder;
import pager.FirstItemViewHolder;
import pager.MediaPlayerAdapter;
import pager.PagerFrameLayout;

public final class MediaPlayerPagerView extends PagerFrameLayout {
    public static final int INITIAL_VALUE;
    public MediaPlayerAdapter pagerAdapter;
    public ViewPager2 viewPager;
    public final AttributeSet attrs;

    static {
        INITIAL_VALUE = 0;
    }

    public MediaPlayerPagerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        this.attrs = attributeSet;
    }

    // -128 enables both sides; otherwise bits 2 or 4 enable the left side and bits 1 or 4 the right side.
    private final void setSwitchVibration(final byte switchVibration) {
        boolean rightEnabled = true;
        if (switchVibration != -128) {
            // For example, 6 enables the left side through bit 2 and keeps the right side through
            // bit 4. A value of 2 enables only the left side, and 0 disables both.
            final boolean leftEnabled = (switchVibration & 2) != 0 || (switchVibration & 4) != 0;
            if ((switchVibration & 1) == 0 && (switchVibration & 4) == 0) {
                rightEnabled = false;
            }
            this.leftEnabled = leftEnabled;
        } else {
            this.leftEnabled = true;
        }
        // leftEnabled and rightEnabled are not declared here, so they come from PagerFrameLayout.
        this.rightEnabled = rightEnabled;
    }

    public final AttributeSet getAttrs() {
        return this.attrs;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        MediaPlayerAdapter pagerAdapter;
        if ((pagerAdapter = this.pagerAdapter) == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
            pagerAdapter = null;
        }
        // The flag is set before the holder is looked at. The waveform branch below only runs when
        // the holder's own adapter reports scrolling.
        pagerAdapter.scrolling = true;
        final BaseItemViewHolder firstItemHolder = pagerAdapter.getFirstItemHolder();
        // A null first holder, or one of any other holder type, is skipped with no waveform work.
        final FirstItemViewHolder firstItemViewHolder = (firstItemHolder instanceof FirstItemViewHolder) ? ((FirstItemViewHolder) firstItemHolder) : null;
        if (firstItemViewHolder != null) {
            final MediaPlayerAdapter holderAdapter = firstItemViewHolder.adapter;
            if (holderAdapter.scrolling) {
                final LottieAnimationView waveformView = firstItemViewHolder.waveformView;
                waveformView.f();
                final Context context = holderAdapter.context;
                // The 0x30 mask is Configuration.UI_MODE_NIGHT_MASK and 32 is UI_MODE_NIGHT_YES,
                // so the test is true only when night mode is explicitly on.
                Intrinsics.checkNotNullParameter(context, "context");
                // Night mode uses the dark waveform.
                waveformView.setAnimation((context.getResources().getConfiguration().uiMode & 0x30) == 32
                        ? R.raw.music_waveform_pause_dark : R.raw.music_waveform_pause_light);
                waveformView.v.add(LottieOption.PLAY_OPTION);
                waveformView.p.j();
                // The cover is applied again from the drawable already held by the cover view.
                firstItemViewHolder.applyCover(firstItemViewHolder.coverView.getDrawable());
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MediaPlayerAdapter pagerAdapter;
        if ((pagerAdapter = this.pagerAdapter) == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
            pagerAdapter = null;
        }
        // Clearing the flag on detach means a later attach starts from a known state before the
        // flag is set again.
        pagerAdapter.scrolling = false;
        final BaseItemViewHolder firstItemHolder = pagerAdapter.getFirstItemHolder();
        final FirstItemViewHolder firstItemViewHolder = (firstItemHolder instanceof FirstItemViewHolder) ? ((FirstItemViewHolder) firstItemHolder) : null;
        if (firstItemViewHolder != null) {
            firstItemViewHolder.waveformView.f();
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The layout inflated into this view must contain both the pager id and the indicator id.
        final View viewById = this.findViewById(R.id.media_player_viewpager2);
        Intrinsics.checkNotNullExpressionValue(viewById, "findViewById(R.id.media_player_viewpager2)");
        this.viewPager = (ViewPager2) viewById;
        final View indicatorView = this.findViewById(R.id.media_player_indicator);
        Intrinsics.checkNotNullExpressionValue(indicatorView, "findViewById(R.id.media_player_indicator)");
        ((NTPageIndicatorDot) indicatorView).setPageListener(R.id.media_player_viewpager2);
        final ViewPager2 viewPager = this.viewPager;
        if (viewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewpager2");
            throw null;
        }
        // The adapter is created only when the pager has none, so a later call never replaces an
        // adapter already in place.
        if (viewPager.getAdapter() == null) {
            Object companion = MediaPlayerAdapter.Companion;
            final Context context = this.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            final MediaPlayerAdapter mediaPlayerAdapter = new MediaPlayerAdapter(context, this.viewPager, new PagerCallback(5, this));
            this.pagerAdapter = mediaPlayerAdapter;
            this.viewPager.setAdapter(mediaPlayerAdapter);
            // A limit of 1 keeps one page on each side of the current page created and laid out in
            // advance.
            this.viewPager.setOffscreenPageLimit(1);
        }
    }

    /**
     * Needs onFinishInflate to have created the adapter first; without it, this call throws.
     */
    public final void setOpenAppListener(final Consumer<Object> consumer) {
        Intrinsics.checkNotNullParameter(consumer, "consumer");
        if (this.pagerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
            throw null;
        }
    }

    public final void setWidgetId(final int widgetId) {
        if (this.pagerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
            throw null;
        }
    }
}
