/*
 * Holds the first pager page, made of album cover images, a Lottie waveform and a play/pause cover
 * layout. bind() attaches an ItemClickListener to each of the three cover images and sizes the
 * views from the adapter's scale. setAlbumCover hands the drawable and a default waveform colour
 * to a CoverApplier, which it posts to the pager so the cover change runs later on the UI thread.
 */
package pager;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.taltato.weather.R;

import coroutines.Extensions;

import covers.CoverApplier;

import helpers.KotlinHelpers;

public final class FirstItemViewHolder extends BaseItemViewHolder
{
    public static final int VIEW_TYPE;
    public final MediaPlayerAdapter adapter;
    public final ImageView coverState0;
    public final ImageView coverState1;
    public final ImageView defaultCover;
    public final FrameLayout playPauseCover;
    public final LottieAnimationView waveformView;

    static {
        VIEW_TYPE = 0;
    }

    public FirstItemViewHolder(final MediaPlayerAdapter adapter, final View view) {
        super(adapter, view);
        this.adapter = adapter;
        this.defaultCover = view.findViewById(R.id.music_album_cover_default);
        this.coverState0 = view.findViewById(R.id.music_album_cover_state_0);
        this.coverState1 = view.findViewById(R.id.music_album_cover_state_1);
        this.waveformView = view.findViewById(R.id.music_waveform);
        final ImageView playPauseIcon = view.findViewById(R.id.play_pause_icon);
        this.playPauseCover = view.findViewById(R.id.play_pause_cover_layout);
        // Tagging the root view with this holder is how MediaPlayerAdapter.getFirstItemHolder
        // finds it again from the pager's child views.
        view.setTag(this);
    }

    public static final void handleClick(final FirstItemViewHolder firstItemViewHolder, final MediaPlayerAdapter mediaPlayerAdapter) {
        if (firstItemViewHolder.playPauseCover.getVisibility() == View.VISIBLE) {
            return;
        }
    }

    @Override
    public void bind() {
        this.defaultCover.setOnClickListener(new ItemClickListener(this, this.adapter, 0));
        this.coverState0.setOnClickListener(new ItemClickListener(this, this.adapter, 1));
        this.coverState1.setOnClickListener(new ItemClickListener(this, this.adapter, 2));
        // Every size here is a base value times adapter.scale. With the constructor's scale of 1.0
        // the waveform is 126 by 126 with margins of 11, and the default cover is 189 by 168.
        final float scale = this.adapter.scale;
        final int waveformSize = KotlinHelpers.roundToInt(126 * scale);
        Extensions.setSize(this.waveformView, waveformSize, waveformSize);
        final int waveformMargin = KotlinHelpers.roundToInt(11 * scale);
        Extensions.setMargin(this.waveformView, "layout_marginStart", waveformMargin);
        Extensions.setMargin(this.waveformView, "layout_marginBottom", waveformMargin);
        Extensions.setSize(this.defaultCover, KotlinHelpers.roundToInt(189 * scale), KotlinHelpers.roundToInt(168 * scale));
    }

    public final void setAlbumCover(final Drawable drawable) {
        final MediaPlayerAdapter adapter = this.adapter;
        // The colour is read with a null theme and passed to CoverApplier together with the
        // drawable.
        final int color = adapter.context.getResources().getColor(R.color.color_music_waveform_default, null);
        // View.post runs the CoverApplier on the UI thread after the current message, so
        // setAlbumCover can be called from a background thread.
        adapter.pager.post(new CoverApplier(drawable, this, color));
    }
}
