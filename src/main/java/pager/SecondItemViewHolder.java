/*
 * Holds the second pager page, made of a small album icon, an app icon, the track name, the
 * artist/album line and a position bar. The constructor tags the root view with this holder and
 * registers a PageListener on the pager. Page changes therefore reach the holder from the moment
 * it is created, not only once it is bound. bind() attaches a ClickHandler to the album icon and
 * recomputes every size, margin and text size from the adapter's scale.
 */
package pager;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.taltato.cardwidget.RoundCornersFrameLayout;
import com.taltato.weather.R;

import coroutines.Extensions;

import helpers.KotlinHelpers;

import java.util.List;

import paging.PageListener;

public final class SecondItemViewHolder extends BaseItemViewHolder
{
    public final MediaPlayerAdapter adapter;
    public final ProgressBar positionBar;
    public final ImageView secondAppIcon;
    public final RoundCornersFrameLayout albumIconLayout;
    public final ImageView playPauseCover;
    public final ImageView albumIcon;
    public final LinearLayout nameLayout;
    public final TextView musicName;
    public final TextView artistAlbumName;

    public SecondItemViewHolder(final MediaPlayerAdapter adapter, final View view) {
        super(adapter, view);
        this.adapter = adapter;
        this.albumIconLayout = view.findViewById(R.id.music_album_small_icon_layout);
        this.playPauseCover = view.findViewById(R.id.play_pause_cover);
        this.albumIcon = view.findViewById(R.id.music_album_small_icon);
        this.secondAppIcon = view.findViewById(R.id.second_music_app_icon);
        this.nameLayout = view.findViewById(R.id.music_name_layout);
        this.musicName = view.findViewById(R.id.music_name);
        this.artistAlbumName = view.findViewById(R.id.artist_album_name);
        this.positionBar = view.findViewById(R.id.music_position_bar);
        view.setTag(this);
        final ViewPager2 pager = adapter.pager;
        final PageListener pageListener = new PageListener(2, this);
        // Adds the listener straight to the pager's list of page change callbacks.
        ((List) pager.k.b).add(pageListener);
    }

    @Override
    public void bind() {
        final MediaPlayerAdapter adapter = this.adapter;
        // ClickHandler action 0 does nothing on click, so this listener only makes the icon
        // clickable. Each bind replaces the previous listener.
        this.albumIcon.setOnClickListener(new ClickHandler(this, 0, adapter));
        final float scale = adapter.scale;
        Log.d("ViewPagerAdapter", "updateDisplayRatio second page ratio: " + scale);
        // At scale 1.0 the album icon is 184 square with start and top margins of 42. The app icon
        // is 126 square with padding of 26 and margins of 11.
        final int albumIconSize = KotlinHelpers.roundToInt(184 * scale);
        final RoundCornersFrameLayout albumIconLayout = this.albumIconLayout;
        Extensions.setSize(albumIconLayout, albumIconSize, albumIconSize);
        // largeSpacing (42 × scale) is reused for the album icon margins, the side margins of the
        // name layout and position bar, and the track name's text size.
        final float largeSpacing = 42 * scale;
        Extensions.setMargin(albumIconLayout, "layout_marginStart", KotlinHelpers.roundToInt(largeSpacing));
        Extensions.setMargin(albumIconLayout, "layout_marginTop", KotlinHelpers.roundToInt(largeSpacing));
        final int appIconSize = KotlinHelpers.roundToInt(126 * scale);
        final ImageView secondAppIcon = this.secondAppIcon;
        Extensions.setSize(secondAppIcon, appIconSize, appIconSize);
        final int appIconPadding = KotlinHelpers.roundToInt(26 * scale);
        // The padding shrinks the icon's drawing area: at scale 1.0 a 126 box with 26 on each side
        // leaves 74 for the image.
        secondAppIcon.setPadding(appIconPadding, appIconPadding, appIconPadding, appIconPadding);
        final int appIconMargin = KotlinHelpers.roundToInt(11 * scale);
        Extensions.setMargin(secondAppIcon, "layout_marginTop", appIconMargin);
        Extensions.setMargin(secondAppIcon, "layout_marginEnd", appIconMargin);
        // smallSpacing (32 × scale) sets the top margin of both the name layout and the position
        // bar.
        final float smallSpacing = 32 * scale;
        final int nameTopMargin = KotlinHelpers.roundToInt(smallSpacing);
        final int nameSideMargin = KotlinHelpers.roundToInt(largeSpacing);
        final LinearLayout nameLayout = this.nameLayout;
        Extensions.setMargin(nameLayout, "layout_marginTop", nameTopMargin);
        Extensions.setMargin(nameLayout, "layout_marginStart", nameSideMargin);
        Extensions.setMargin(nameLayout, "layout_marginEnd", nameSideMargin);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so text sizes are in pixels: 42 for the track name
        // and 37 for the artist line at scale 1.0.
        this.musicName.setTextSize(0, largeSpacing);
        this.artistAlbumName.setTextSize(0, 37 * scale);
        final int barTopMargin = KotlinHelpers.roundToInt(smallSpacing);
        final int barSideMargin = KotlinHelpers.roundToInt(largeSpacing);
        final ProgressBar positionBar = this.positionBar;
        Extensions.setMargin(positionBar, "layout_marginTop", barTopMargin);
        Extensions.setMargin(positionBar, "layout_marginStart", barSideMargin);
        Extensions.setMargin(positionBar, "layout_marginEnd", barSideMargin);
    }
}
