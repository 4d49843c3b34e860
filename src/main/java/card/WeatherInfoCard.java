/*
 * Builds a card from an inflated layout of a title, a value and a bottom line, then adds the view
 * each subclass supplies and places it with a ConstraintSet. The constructor calls the three
 * abstract hooks once, in this order: the title, the middle view, then its location. After that
 * the card changes only through the title and text setters, and both text setters share one path.
 */
package card;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.taltato.weather.R;

/**
 * The base of the detail cards of the main screen: a title, a large value with a line under it,
 * and the card's own middle content (an icon, a ring, a gauge) placed as the card says.
 */
public abstract class WeatherInfoCard extends ConstraintLayout {
    private final TextView titleView;
    private final TextView valueView;
    private final TextView desView;

    public WeatherInfoCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.drawable.weather_info_card_bg);
        int padding = getResources().getDimensionPixelSize(R.dimen.info_card_margin_start);
        setPadding(padding, padding, padding, padding);
        LayoutInflater.from(context).inflate(R.layout.item_main_weather_info_card, this, true);
        titleView = findViewById(R.id.weather_info_card_title_txt);
        valueView = findViewById(R.id.weather_info_card_des_txt);
        desView = findViewById(R.id.weather_info_card_bottom_des_txt);
        // This runs inside the base constructor, so a subclass's own fields are still unset when
        // its getAboveTitle runs.
        titleView.setText(getAboveTitle());

        View middle = getMiddleContent();
        // ConstraintSet works by view id, so a middle view without one gets a fresh generated id
        // before it is added.
        if (middle.getId() == View.NO_ID) {
            middle.setId(View.generateViewId());
        }
        // A size of 0 by 0 is match-constraint in a ConstraintLayout, so the percent width and
        // ratio below decide the real size.
        addView(middle, new LayoutParams(0, 0));
        ContentLocation location = getMiddleContentLocation();
        ConstraintSet set = new ConstraintSet();
        // Cloning after addView makes the set hold the inflated children and the middle view, so
        // applyTo keeps their existing constraints.
        set.clone(this);
        int id = middle.getId();
        // A percent of 30, for example, becomes 0.3f, a middle view 30% as wide as the card.
        set.constrainPercentWidth(id, location.getWidthPercent() / 100f);
        // The height follows the width, so the middle content is always square.
        set.setDimensionRatio(id, "1:1");
        set.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        // The value takes the room before the middle content, its size shrinking to fit (the layout's autosize).
        set.constrainWidth(R.id.weather_info_card_des_txt, ConstraintSet.MATCH_CONSTRAINT);
        set.connect(R.id.weather_info_card_des_txt, ConstraintSet.END, id, ConstraintSet.START);
        // Beside the text, the view is centred between the card's top and bottom; otherwise its
        // top lines up with the title's top.
        if (location.isBesideText()) {
            set.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        } else {
            set.connect(id, ConstraintSet.TOP, R.id.weather_info_card_title_txt, ConstraintSet.TOP);
        }
        set.applyTo(this);
    }

    /** The title shown at the top of the card; null leaves it empty until set. */
    public abstract CharSequence getAboveTitle();

    /** The card's own view, created once when the card is built. */
    public abstract View getMiddleContent();

    public abstract ContentLocation getMiddleContentLocation();

    public final void setWeatherInfoCardTitle(CharSequence title) {
        titleView.setText(title);
    }

    /** The large value and the line under it (hidden when there is none). */
    public final void setContentText(String value, CharSequence description) {
        showTexts(value, description);
    }

    public final void setValueText(CharSequence value, String description) {
        showTexts(value, description);
    }

    private void showTexts(CharSequence value, CharSequence description) {
        // A null or empty value shows "--" in its place.
        valueView.setText(TextUtils.isEmpty(value) ? "--" : value);
        desView.setText(description);
        // GONE rather than INVISIBLE, so an empty line takes no room under the value.
        desView.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
    }
}
