/*
 * Preference row that acts as one half of a radio pair, with an optional trailing icon button. The
 * constructor reads the starting checked state from android:defaultValue and the icon from the
 * first RadioPreference attribute. onBindViewHolder pushes title, summary, checked state and icon
 * into the row. It keeps the checkbox and summary views so that WidgetConfigFragment can change
 * the visible row later without a rebind.
 */
package com.taltato.weather.ui.widget.config;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;

import com.taltato.weather.R;

import app.util.Logger2;

import androidx.preference.PreferenceViewHolder;

public final class RadioPreference extends Preference {

    public final Drawable icon;
    /**
     * Set only by onBindViewHolder. It is null until the row is bound, and afterwards holds the
     * view from the last bind.
     */
    public CheckBox checkBox;
    public TextView summaryView;
    /**
     * Model state kept apart from the checkbox so it survives while no view is bound; each bind
     * copies it into the checkbox.
     */
    public boolean checked;
    /**
     * Applied only during onBindViewHolder, so it must be set before the row binds to reach the
     * icon.
     */
    public View.OnClickListener clickListener;

    public RadioPreference(Context context) {
        this(context, null);
    }

    public RadioPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RadioPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, androidx.preference.R.styleable.Preference, defStyleAttr, defStyleRes);
        checked = typedArray.getBoolean(
                androidx.preference.R.styleable.Preference_android_defaultValue,
                false);
        // Each TypedArray is recycled as soon as its one value has been read.
        typedArray.recycle();

        TypedArray typedArray2 = context.obtainStyledAttributes(
                attrs, R.styleable.RadioPreference, defStyleAttr, defStyleRes);
        Drawable drawable = typedArray2.getDrawable(0);
        typedArray2.recycle();
        icon = drawable;
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        View view = holder.itemView;
        TextView title = view.findViewById(R.id.title);

        if (title != null) {
            title.setText(getTitle());
            title.setVisibility(View.VISIBLE);
            title.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        }

        TextView summary = view.findViewById(R.id.summary);
        summaryView = summary;
        if (summary != null) {
            summary.setText(getSummary());
            // An empty or null summary sets the view to GONE, so it takes no space in the row.
            summary.setVisibility(TextUtils.isEmpty(getSummary()) ? View.GONE : View.VISIBLE);
            summary.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        }

        CheckBox checkbox = view.findViewById(R.id.checkbox);
        checkBox = checkbox;
        if (checkbox != null) {
            checkbox.setChecked(checked);
        }

        ImageView menuSettings = view.findViewById(R.id.menu_settings);
        Drawable currentIcon = icon;
        if (menuSettings != null) {
            menuSettings.setImageDrawable(currentIcon);
            // With no icon, both this button and the icon_line view are hidden, so the row shows
            // no empty icon area.
            menuSettings.setVisibility(currentIcon == null ? View.GONE : View.VISIBLE);
            if (clickListener != null) {
                menuSettings.setOnClickListener(clickListener);
            }
        }

        ImageView iconLine = view.findViewById(R.id.icon_line);
        if (iconLine != null) {
            iconLine.setVisibility(currentIcon == null ? View.GONE : View.VISIBLE);
        }

        CharSequence title2 = getTitle();
        CharSequence summary2 = getSummary();
        Drawable currentIcon2 = icon;
        boolean currentRadioState = checked;

        Logger2.debugWithTag("RadioPreference", "Title = " + title2
                + ", summary = " + summary2
                + ", icon = " + currentIcon2
                + " , isCheck = " + currentRadioState);
    }

    /**
     * Sets the summary (refused, as setSummary does, when a SummaryProvider is set) and shows it
     * at once in the bound row.
     */
    public final void setSummaryText(String summary) {
        setSummary(summary);

        // Before the first bind summaryView is null, so only setSummary applies and the next bind
        // shows the text.
        if (summaryView != null) {
            summaryView.setText(summary);
        }
    }
}
