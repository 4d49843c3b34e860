/*
 * Switch settings row built on NtCustSwitchPreference that matches the grouped-row look. The XML
 * row position chooses a top, middle or bottom background, and the margins come from
 * settings_item_margin. The summary text is set back to the default typeface after every bind.
 */
package com.taltato.weather.ui.settings.preference

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceViewHolder
import com.taltato.ui.support.NtCustSwitchPreference
import com.taltato.weather.R

open class WeatherSwitchPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NtCustSwitchPreference(context, attrs) {

    /**
     * The rowPosition attribute of the ButtonPreference styleable sets the row position; missing means 1, the
     * middle background.
     */
    private val position: Int =
        context.obtainStyledAttributes(attrs, R.styleable.ButtonPreference)
            .run { getInt(R.styleable.ButtonPreference_rowPosition, 1).also { recycle() } }

    /**
     * Declared final, so subclasses cannot replace this styling and inherit it as is.
     */
    final override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        val repository = when (position) {
            0 -> R.drawable.setting_item_top_bg
            1 -> R.drawable.setting_item_mid_bg
            2 -> R.drawable.setting_item_bottom_bg
            else -> 0
        }
        // Positions outside 0 to 2 pass resource 0 and leave the row without a background.
        holder.itemView.setBackgroundResource(repository)
        // The item view's layout params must be MarginLayoutParams for this cast to succeed.
        val layoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginStart = context.resources.getDimensionPixelSize(R.dimen.settings_item_margin)
        layoutParams.marginEnd = context.resources.getDimensionPixelSize(R.dimen.settings_item_margin)
        holder.itemView.layoutParams = layoutParams
        // Comes after super so it overrides any typeface the parent binding set. The !! throws if
        // the bound layout has no android.R.id.summary view.
        holder.itemView.findViewById<TextView>(android.R.id.summary)!!.typeface = Typeface.DEFAULT
    }
}
