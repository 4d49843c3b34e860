/*
 * The configuration screen for one widget, whose id comes from the launching intent. onCreate
 * reads the id and closes the screen when it is missing. Otherwise it styles the status bar and
 * locks the collapsing app bar against dragging. It then installs the framework toolbar as the
 * action bar with an up arrow and lets the content draw behind the system bars. The up arrow is
 * handled as a back press.
 */
package com.taltato.weather.widget.config

import android.os.Bundle
import android.view.MenuItem
import android.widget.Toolbar
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.taltato.weather.R
import dagger.hilt.android.AndroidEntryPoint
import utils.AppLogger
import utils.FontHelper
import utils.StatusBarHelper

/**
 * Configuration screen for one widget, identified by the "widget_id" intent extra.
 */
@AndroidEntryPoint
class WidgetConfigActivity : AppCompatActivity() {
    private val TAG = "WidgetConfigActivity"

    /**
     * -1 means "no id"; it is also the default passed to getIntExtra, so an intent without the
     * extra ends the activity.
     */
    private var widgetId: Int = -1

    fun setupAppBar() {
        val appBarLayout = findViewById<AppBarLayout>(R.id.appbar)
        // The behavior is replaced only when the layout has an app bar.
        appBarLayout?.let { appBar ->
            val appBarParams = appBar.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = AppBarLayout.Behavior()
            behavior.setDragCallback(NoDragBehaviorCallback())
            appBarParams.behavior = behavior
        }
    }

    class NoDragBehaviorCallback : AppBarLayout.Behavior.DragCallback() {
        override fun canDrag(appBarLayout: AppBarLayout): Boolean {
            return false
        }
    }

    fun setupToolbar() {
        // This uses the framework Toolbar with setActionBar, so the up arrow is set on actionBar,
        // not supportActionBar.
        setActionBar(findViewById<Toolbar>(R.id.toolbar))
        actionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar).apply {
            expandedTitleTypeface = FontHelper.getTypeface()
            collapsedTitleTypeface = FontHelper.getTypeface()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        widgetId = this.intent?.getIntExtra("widget_id", -1)!!
        setContentView(R.layout.activity_widget_config)
        if (widgetId == -1) {
            // The return after finish skips all later setup for an invalid launch.
            finish()
            AppLogger.error(TAG, "Can not found the widgetId from the given intent.")
            return
        } else {
            AppLogger.info(TAG, "widgetId $widgetId")
        }
        StatusBarHelper.setLightStatusBar(this, true)

        setupAppBar()
        setupToolbar()
        // With this set to false, the layout extends under the status and navigation bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // This id is the toolbar's up arrow enabled in setupToolbar.
        android.R.id.home -> {
            onBackPressed()
            true
        }

        else -> super.onOptionsItemSelected(item)
    }
}
