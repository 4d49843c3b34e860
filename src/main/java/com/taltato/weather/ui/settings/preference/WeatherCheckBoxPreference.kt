/*
 * Checkbox settings row styled like the other grouped rows. A position read once from XML picks
 * the top, middle or bottom background drawable, and every bind also sets the start and end
 * margins from the settings_item_margin dimension.
 */
package com.taltato.weather.ui.settings.preference

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceViewHolder
import com.taltato.weather.R

open class WeatherCheckBoxPreference(context: Context, attrs: AttributeSet?) :
    CheckBoxPreference(context, attrs) {
    /**
     * Read from the rowPosition attribute of the ButtonPreference styleable; when the attribute is absent the row
     * defaults to 1, the middle background.
     */
    private val position: Int =
        context.obtainStyledAttributes(attrs, R.styleable.ButtonPreference).run {
            getInt(R.styleable.ButtonPreference_rowPosition, 1).also { recycle() }
        }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        // Runs first so the checkbox's own binding is done before the background and margins are
        // overridden below.
        super.onBindViewHolder(holder)
        val repository = when (position) {
            0 -> R.drawable.setting_item_top_bg
            1 -> R.drawable.setting_item_mid_bg
            2 -> R.drawable.setting_item_bottom_bg
            else -> 0
        }
        // Any position other than 0, 1 or 2 maps to resource 0, which removes the row's
        // background.
        holder.itemView.setBackgroundResource(repository)
        // Requires the parent list to give item views margin-capable layout params, otherwise this
        // cast throws.
        val layoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginStart = context.resources.getDimensionPixelSize(R.dimen.settings_item_margin)
        layoutParams.marginEnd = context.resources.getDimensionPixelSize(R.dimen.settings_item_margin)
        // Writing the params back makes the view request a new layout so the changed margins take
        // effect.
        holder.itemView.layoutParams = layoutParams
    }
}
