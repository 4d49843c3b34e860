/*
 * Renders a settings row whose layout carries an image widget. The icon drawable is read once from
 * XML attributes at construction. On each bind, the parent class first applies the row background
 * and margins, and then the icon is put into the buttonWidget view.
 */
package com.taltato.weather.ui.settings.main

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.preference.PreferenceViewHolder
import com.taltato.weather.R
import com.taltato.weather.ui.settings.preference.WeatherPreference

@SuppressLint("ResourceType")
class ButtonPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WeatherPreference(context, attrs) {

    private val icon: Drawable?

    init {
        layoutResource = R.layout.pref_settings_button
        // The icon is read from the buttonIcon attribute of the ButtonPreference styleable.
        val array = context.obtainStyledAttributes(attrs, R.styleable.ButtonPreference)
        // Must be read before recycle() below. A missing attribute gives null, and a null icon
        // clears the image when the row is bound.
        icon = array.getDrawable(R.styleable.ButtonPreference_buttonIcon)
        array.recycle()

    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        (holder.findViewById(R.id.buttonWidget) as ImageView).setImageDrawable(icon)
    }

}
