/*
 * Shows a bundled HTML page in a WebView under a collapsing toolbar. onCreate sets the layout,
 * stops the app bar from being dragged, styles the toolbar, then configures the WebView before
 * initData asks WebViewModel for the page URL. The URL comes back asynchronously through
 * urlLiveData, which this activity observes to load the page. Because configureWebView runs first,
 * the asset-loader client is already in place when the asset URL is loaded.
 */
package com.taltato.weather.settings

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebViewAssetLoader
import com.google.android.material.appbar.AppBarLayout
import com.taltato.weather.R
import com.taltato.weather.databinding.ActivityWebviewBinding
import web.AssetLoaderWebViewClient
import utils.FontUtils
import kotlinx.coroutines.launch

class WebViewActivity : FragmentActivity() {
    private val tag = "WebViewActivity"
    lateinit var binding: ActivityWebviewBinding
    private val dirName = "terms_of_service"
    private val viewModel: WebViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_webview)

        // Disable drag for collapsed toolbar entirely
        val params = binding.appBar.layoutParams as CoordinatorLayout.LayoutParams
        // A fresh Behavior whose drag callback always refuses means touches on the app bar itself
        // cannot drag it open or closed.
        val behavior = AppBarLayout.Behavior()
        behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean = false
        })
        params.behavior = behavior

        // Set toolbar
        setupToolbar()
        configureWebView(binding.webview)
        initData()
    }

    private fun configureWebView(view: WebView) {
        // Requests under /assets/ and /res/ on the loader's domain are served from the app
        // package; the model's URLs use the /assets/ prefix, so AssetsPathHandler answers them.
        val assetLoader = WebViewAssetLoader.Builder()
            .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(this))
            .addPathHandler("/res/", WebViewAssetLoader.ResourcesPathHandler(this))
            .build()

        view.setBackgroundColor(Color.TRANSPARENT)
        // Passing true also drops cached disk files, not just memory.
        view.clearCache(true)
        view.webViewClient = AssetLoaderWebViewClient(assetLoader)
        view.settings.apply {
            // File, content and JavaScript access are all off, so pages must be static HTML
            // reached through the asset loader.
            allowFileAccess = false
            allowContentAccess = false
            javaScriptEnabled = false
            javaScriptCanOpenWindowsAutomatically = false
        }
    }

    private fun initData() {
        // loadWebViewInfo starts its own background work and returns at once, so the URL arrives
        // later through urlLiveData.
        lifecycleScope.launch {
            viewModel.loadWebViewInfo(
                this@WebViewActivity, dirName = dirName, getAssetLocale()
            )
        }
        // Observed with the activity as lifecycle owner; a null or empty URL is ignored rather
        // than loaded.
        viewModel.urlLiveData.observe(this) { url ->
            if (!url.isNullOrEmpty()) {
                binding.webview.loadUrl(url)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow is handled exactly like the back button.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun setupToolbar() {
        setActionBar(binding.toolbar)
        actionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_back)
        }
        binding.collapsingToolbar.also {
            it.setExpandedTitleTypeface(
                FontUtils.getTypeface()
            )
            it.setCollapsedTitleTypeface(
                FontUtils.getTypeface()
            )
        }
    }

    /**
     * The locale code is read from string resources, so the device language selects it through
     * resource qualifiers.
     */
    private fun getAssetLocale(): String {
        return resources.getString(R.string.html_assets_locale)
    }

}
