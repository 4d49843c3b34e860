/*
 * A checkable preference row with a title, a summary and an optional icon. It keeps its checked
 * state and icon in fields, so they are restored every time the row is bound. The initial checked
 * state comes from the standard android:defaultValue attribute, and the icon comes from the
 * RadioPreference styleable. Both are read once, in the constructor. Each bind looks up the row's
 * views, stores them in the public fields and copies the saved state into them.
 */
package com.taltato.weather.widget.config

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.taltato.weather.R
import utils.AppLogger

class RadioPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : Preference(context, attrs, defStyleAttr, defStyleRes) {

    companion object {
        private const val R_TAG = "RadioPreference"
    }

    /**
     * These stay null until the first onBindViewHolder and are replaced on every bind, so the
     * setters reach only the most recently bound row.
     */
    var checkBox: CheckBox? = null
    var titleView: TextView? = null
    var summaryView: TextView? = null
    var iconView: ImageView? = null
    var iconEndView: ImageView? = null
    private var iconClickListener: View.OnClickListener? = null
    var iconDrawable: Drawable? = null
    /**
     * This is the source of truth for the check mark, and it is copied into the checkbox on each
     * bind, so a reused row shows the correct state.
     */
    private var checked = false

    init {
        val ta = context.obtainStyledAttributes(attrs, androidx.preference.R.styleable.Preference, defStyleAttr, defStyleRes)
        // If the defaultValue attribute is absent, the preference starts unchecked.
        checked = ta.getBoolean(androidx.preference.R.styleable.Preference_android_defaultValue, false)
        ta.recycle()

        val taPreference = context.obtainStyledAttributes(attrs, R.styleable.RadioPreference, defStyleAttr, defStyleRes)
        // index 0 of RadioPreference holds the icon drawable
        iconDrawable = taPreference.getDrawable(0)
        taPreference.recycle()
    }

    /**
     * The field is written first so the state survives later binds, even when no checkbox is bound
     * yet.
     */
    fun setChecked(checked: Boolean) {
        this.checked = checked
        checkBox?.isChecked = checked
    }

    fun setTitle(title: String) {
        super.setTitle(title)
        summaryView?.text = title
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        titleView = (holder.itemView.findViewById(R.id.title) as TextView).apply {
            text = title
            visibility = View.VISIBLE
        }

        summaryView = (holder.itemView.findViewById(R.id.summary) as TextView).apply {
            text = summary
            // A null or empty summary collapses the summary view with GONE, so it takes no space.
            visibility = if (TextUtils.isEmpty(summary)) View.GONE else View.VISIBLE
        }

        checkBox = (holder.itemView.findViewById(R.id.checkbox) as CheckBox).apply {
            isChecked = checked
        }

        iconView = (holder.itemView.findViewById(R.id.icon) as ImageView).apply {
            setImageDrawable(iconDrawable)
            visibility = if (iconDrawable == null) View.GONE else View.VISIBLE
            // The listener is attached only if it was set before this bind; one set afterwards
            // takes effect on the next bind.
            iconClickListener?.let { setOnClickListener(it) }
        }

        iconEndView = (holder.itemView.findViewById(R.id.icon_end) as ImageView).apply {
            // The end icon follows the same drawable as the start icon, so both show or both hide.
            visibility = if (iconDrawable == null) View.GONE else View.VISIBLE
        }

        AppLogger.info(R_TAG, "Title = $title, summary = $summary, icon = $iconDrawable , isCheck = $checked")
    }

    fun setIconClickListener(listener: View.OnClickListener) {
        iconClickListener = listener
    }

    fun setIconOnClickListener(listener: View.OnClickListener?) {
        iconClickListener = listener
    }
}
