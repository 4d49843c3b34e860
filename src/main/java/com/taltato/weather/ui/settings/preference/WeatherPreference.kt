/*
 * Base for plain settings rows and extended by ButtonPreference. A row position read once from XML
 * selects a top, middle or bottom background, and each bind applies it together with start and end
 * margins taken from settings_item_margin.
 */
package com.taltato.weather.ui.settings.preference

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.taltato.weather.R

open class WeatherPreference(context: Context, attrs: AttributeSet?) :
    Preference(context, attrs) {
    /**
     * Position comes from the rowPosition attribute of the ButtonPreference styleable, defaulting to 1
     * (middle) when unset; the array is recycled right after reading.
     */
    private val position: Int =
        context.obtainStyledAttributes(attrs, R.styleable.ButtonPreference).run {
            getInt(R.styleable.ButtonPreference_rowPosition, 1).also { recycle() }
        }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        // The base binding runs first, and the background and margins set below then replace
        // whatever it or the layout applied.
        super.onBindViewHolder(holder)
        val repository = when (position) {
            0 -> R.drawable.setting_item_top_bg
            1 -> R.drawable.setting_item_mid_bg
            2 -> R.drawable.setting_item_bottom_bg
            else -> 0
        }
        // With position 5, for example, the when falls to 0 and the row is left with no background
        // resource.
        holder.itemView.setBackgroundResource(repository)
        // The cast assumes the item view's params support margins and throws otherwise.
        val layoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginStart = context.resources.getDimensionPixelSize(R.dimen.settings_item_margin)
        layoutParams.marginEnd = context.resources.getDimensionPixelSize(R.dimen.settings_item_margin)
        // Writing the params back makes the view request a new layout so the new margins are used.
        holder.itemView.layoutParams = layoutParams
    }
}
