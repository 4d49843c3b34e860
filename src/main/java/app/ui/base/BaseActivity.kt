package app.ui.base

import android.os.Bundle

/**
 * The base of the screens that name their layout: it is set as the content before the screen's
 * own onCreate continues.
 */
abstract class BaseActivity : com.taltato.weather.BaseActivity() {

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the base activity's setup comes first; subclasses see the
        // layout once this returns.
        setContentView(getLayoutId())
    }
}
