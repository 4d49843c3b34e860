/*
 * Shows the terms-of-service page in a WebView under a collapsing toolbar. onCreate inflates the
 * layout and sets the app bar drag behaviour and title fonts. It then routes the /assets/ and
 * /res/ paths of the appassets.androidplatform.net host through AssetLoaderWebViewClient and loads
 * the bundled terms HTML. After that, each value the view model's repository delivers is loaded
 * into the same WebView, replacing the page shown. The toolbar's up arrow acts as back.
 */
package com.taltato.weather.ui.settings.terms

import android.os.Bundle
import android.view.MenuItem

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope

import com.google.android.material.appbar.AppBarLayout
import com.taltato.weather.R

import databinding.ActivityWebviewBinding

import font.FontUtils

import kotlinx.coroutines.launch

import terms.AppBarDragCallback
import terms.AssetLoaderWebViewClient

import u1.a_2
import u1.d_2

class TermServiceActivity : FragmentActivity() {

    lateinit var binding: ActivityWebviewBinding

    private val termsKey = "terms_of_service"

    /**
     * The view model is scoped to this activity's store and is only created when value is first
     * read in onCreate.
     */
    private val viewModelProvider: Lazy<TermServiceViewModel> = ViewModelLazy(
        TermServiceViewModel::class, {
            viewModelStore
        }, {
            defaultViewModelProviderFactory
        }, {
            defaultViewModelCreationExtras
        })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before the cast below, which throws ClassCastException if the app
        // bar's parent is not a CoordinatorLayout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_webview)
        (binding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior =
            AppBarLayout.Behavior().apply {
                setDragCallback(AppBarDragCallback())
            }

        // 配置 ActionBar
        binding.toolbar.also { toolbar ->
            setActionBar(toolbar)
            getActionBar()?.apply {
                setDisplayHomeAsUpEnabled(true)
                setHomeAsUpIndicator(R.drawable.ic_actionbar_back)
            }
        }
        binding.collapsingToolbar.apply {
            setExpandedTitleTypeface(FontUtils.getTitleTypeface())
            setCollapsedTitleTypeface(FontUtils.getTitleTypeface())
        }
        binding.webview.apply {
            // 使用自定义的路径处理器来拦截文件请求
            val assetPathHandler =
                z0.d_2(listOf(d_2("appassets.androidplatform.net", "/assets/", false, a_2(this@TermServiceActivity, 0)),
                    d_2("appassets.androidplatform.net", "/res/", false, a_2(this@TermServiceActivity, 1)))
                )
            // 设置不缓存加载
            setBackgroundColor(0)
            clearCache(true)
            // The page is served through this client with file and content access and JavaScript
            // turned off.
            webViewClient = AssetLoaderWebViewClient(assetPathHandler)
            settings.apply {
                setAllowFileAccess(false)
                setAllowContentAccess(false)
                javaScriptEnabled = false
                javaScriptCanOpenWindowsAutomatically = false
            }
        }
        lifecycleScope.launch {
            binding.webview.loadUrl("https://appassets.androidplatform.net/assets/$termsKey.html")
        }
        // Runs after the initial load is queued, so a repository value replaces the bundled terms
        // page.
        viewModelProvider.value.repository.observe(this) {
            binding.webview.loadUrl(it)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up indicator set above reports android.R.id.home, which is handled as a back press.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }
}
