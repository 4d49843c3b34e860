/*
 * Screen for searching a city by name and returning the chosen one to the caller. Each edit of the
 * search field is checked for emoji, the view is switched to a loading state, and a delayed
 * message is posted to a background HandlerThread, which then calls the view model's searchCity.
 * Results come back through observed LiveData as a (keyword, cities) pair, fill the adapter, and
 * set which of the list, the empty tip and the loading spinner is shown. onCreate must build the
 * handler before wiring the text listener, and it sets up the action bar before the list setup
 * attaches the custom title view to it. Tapping a row returns that CityBean as the activity
 * result.
 */
package com.taltato.weather.main.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.ColorInt
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltato.weather.R
import com.taltato.weather.main.bean.CityBean
import com.taltato.weather.main.viewmodel.WeatherLocationPickViewModel
import dagger.hilt.android.AndroidEntryPoint
import g5.AppLogger
import g5.EmojiRegexUtil
import java.util.regex.Matcher
import java.util.regex.Pattern

@AndroidEntryPoint
class LocationSearchActivity : AppCompatActivity(), TextWatcher {

    /**
     * Supplies the cities LiveData observed in initViewModels, and runs searchCity, which the
     * handler calls on the background thread.
     */
    private val viewModel: WeatherLocationPickViewModel by viewModels<WeatherLocationPickViewModel>()

    private lateinit var searchEditText: EditText

    private lateinit var searchAdapter: SearchAdapter

    private lateinit var recyclerView: RecyclerView

    private lateinit var emptyView: TextView

    private lateinit var loadingProgress: ImageView

    /**
     * Stays null when the theme provides no support action bar, so each use is null-safe.
     */
    private var actionBar: ActionBar? = null

    /**
     * Held so updateViewState can stop the spinner when it leaves the loading state.
     */
    private var loadingAnimation: AnimationDrawable? = null

    /**
     * Read in setupSearchEditText and used by the adapter to colour the matched prefix.
     */
    @ColorInt
    private var highlightColor = 0

    /**
     * Runs the debounced searches off the main thread; onDestroy quits it.
     */
    private lateinit var handlerThread: HandlerThread

    private lateinit var handler: Handler

    private val logTag = "LocationPickerNewActivity"

    /**
     * Compiled once; afterTextChanged uses find(), so one emoji anywhere in the text blocks the
     * search.
     */
    private val emojiPattern = Pattern.compile(EmojiRegexUtil.fullEmojiRegex)

    /**
     * The message code used both to post a search and to cancel a pending one; both sides must use
     * the same value.
     */
    private val searchMessage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_weather_location_new_pick_layout)
        initViewModels()
        handlerThread = HandlerThread("WeatherLocationSearch")
        handlerThread.start()
        // The handler is bound to the background looper, so searchCity runs there, with the typed
        // text carried in msg.obj.
        handler =
            object : Handler(handlerThread.looper) {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    when (msg.what) {
                        searchMessage -> {
                            viewModel.searchCity(msg.obj as String)
                        }

                        else -> null
                    }
                }
            }
        setupActionBar()
        setupSearchEditText()
        setupRecyclerView()
        updateViewState(VIEW_STATE_EMPTY)
    }

    private fun initViewModels() {
        viewModel.getCityResults().observe(this) { pairs: Pair<String, List<CityBean>> ->
            handlerSearchResult(pairs)
        }
    }

    /**
     * The adapter is refilled for every result, but the visible state changes only if the result's
     * keyword still equals the field text. For example, a late result for "Par" that arrives after
     * the user has typed "Paris" updates the rows, yet the spinner stays.
     */
    private fun handlerSearchResult(result: Pair<String, List<CityBean>>) {
        val keyword = result.first
        val cities = result.second
        searchAdapter.updateCities(cities, keyword)
        if (keyword == searchEditText.text.toString()) {
            // An empty keyword with no cities maps to RESULTS, not NO_RESULT, so clearing the
            // field never shows the empty tip.
            val viewState =
                if (cities.isEmpty() && keyword.isNotEmpty()) VIEW_STATE_NO_RESULT
                else VIEW_STATE_RESULTS
            updateViewState(viewState)
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setupActionBar() {
        val supportActionBar = supportActionBar
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(false)
            it.setIcon(null)
            it.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            it.setDisplayShowHomeEnabled(false)
        }
        actionBar = supportActionBar
        // Needed so the custom view set in setupRecyclerView is shown.
        actionBar?.setDisplayShowCustomEnabled(true)
    }

    private fun setupSearchEditText() {
        searchEditText = findViewById<EditText>(R.id.search_edit)
        searchEditText.addTextChangedListener(this)
        searchEditText.requestFocus()
        highlightColor = getColor(R.color.color_text_highlight)
    }

    private fun setupRecyclerView() {
        // The adapter starts empty and is filled in place by updateCities.
        searchAdapter = SearchAdapter(mutableListOf(), "")
        recyclerView = findViewById<RecyclerView>(R.id.location_list)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.adapter = searchAdapter
        val customView: View =
            LayoutInflater.from(this).inflate(R.layout.app_bar_weather_location_pick, null, false)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        customView.layoutParams = ViewGroup.LayoutParams(-1, -2)
        val cancelButton = customView.findViewById<ImageView>(R.id.cancel_button)
        cancelButton.setOnClickListener { finish() }
        val textView = customView.findViewById<TextView>(R.id.action_bar_title)
        textView.contentDescription = getString(R.string.action_bar_title) + " - " + getString(R.string.search_hint)
        actionBar?.setCustomView(customView, ActionBar.LayoutParams(-1, -1, Gravity.CENTER))
        // Once setCustomView has attached the view, its parent is the action bar's Toolbar. The
        // cast yields null if no action bar attached it.
        val toolbar = customView.parent as Toolbar?
        if (toolbar != null) {
            // Keeps the start inset but removes the end inset, so the custom view reaches the
            // right edge.
            toolbar.setContentInsetsRelative(toolbar.contentInsetStart, 0)
        }
        loadingProgress = findViewById<ImageView>(R.id.loading_progress)
        emptyView = findViewById<TextView>(R.id.empty_tips)
    }

    /**
     * Relies on the tag set in onBindViewHolder. The caller reads the city under the extra key
     * "specific_location_pick".
     */
    fun onCityClicked(view: View?) {
        val cityBean = view?.tag as CityBean
        val intent = Intent()
        intent.putExtra("specific_location_pick", cityBean)
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun updateViewState(viewState: Int) {
        // The animation is stopped before every switch, so leaving LOADING always halts the
        // spinner.
        loadingAnimation?.stop()
        when (viewState) {
            VIEW_STATE_EMPTY -> {
                recyclerView.visibility = View.GONE
                emptyView.visibility = View.GONE
                loadingProgress.visibility = View.GONE
            }

            VIEW_STATE_LOADING -> {
                recyclerView.visibility = View.GONE
                emptyView.visibility = View.GONE
                loadingProgress.visibility = View.VISIBLE
                // This assumes the loading ImageView's drawable is an AnimationDrawable.
                loadingAnimation = loadingProgress.drawable as AnimationDrawable
                loadingAnimation?.start()
            }

            VIEW_STATE_RESULTS -> {
                recyclerView.visibility = View.VISIBLE
                emptyView.visibility = View.GONE
                loadingProgress.visibility = View.GONE
            }

            VIEW_STATE_NO_RESULT -> {
                recyclerView.visibility = View.GONE
                emptyView.visibility = View.VISIBLE
                loadingProgress.visibility = View.GONE
            }

            else -> null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending searches are dropped before the thread quits, so no search starts after the
        // screen is gone.
        handler.removeCallbacksAndMessages(null)
        handlerThread.quit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = false
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            handled = true
        }
        // The home (up) arrow acts like Back, and all other items go to the default handling.
        return if (handled) handled else super.onOptionsItemSelected(item)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Every keystroke first hides everything. afterTextChanged then picks the next state.
        updateViewState(VIEW_STATE_EMPTY)
    }

    override fun afterTextChanged(s: Editable?) {
        val matcher: Matcher = emojiPattern.matcher(s.toString())
        val result = matcher.find()
        // When text has an emoji, the method returns before the loading state and before any new
        // search is posted. The view stays in the EMPTY state set by onTextChanged, and a search
        // posted earlier is not removed.
        if (result) {
            AppLogger.d(logTag, "find inputText $s is emoji!")
            return
        }
        // An empty field is still searched after the delay. Its result, traced through
        // handlerSearchResult, switches to RESULTS.
        val viewState = if (!TextUtils.isEmpty(s)) VIEW_STATE_LOADING else VIEW_STATE_EMPTY
        updateViewState(viewState)
        // Debounce the search so it runs only after typing pauses
        handler.removeMessages(searchMessage)
        val message = handler.obtainMessage(searchMessage, s.toString())
        // For example, typing "L", "Lo" and "Lon" less than 500 ms apart cancels the first two
        // messages, and only "Lon" is searched, 500 ms after the last key.
        handler.sendMessageDelayed(message, 500)
    }

    /**
     * These values are the states taken by updateViewState, which ignores any other value.
     */
    companion object {
        private const val VIEW_STATE_EMPTY = 0

        private const val VIEW_STATE_LOADING = 1

        private const val VIEW_STATE_RESULTS = 2

        private const val VIEW_STATE_NO_RESULT = 3
    }

    /**
     * Caches the two text views of a row so binding does not look them up again.
     */
    class LocationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameView: TextView = itemView.findViewById(R.id.location_name)
        var detailsView: TextView = itemView.findViewById(R.id.location_details)
    }

    /**
     * Inner, so rows can read highlightColor and call onCityClicked. The list is owned here and
     * changed only by updateCities.
     */
    inner class SearchAdapter(
        private val cityList: MutableList<CityBean>,
        private var searchKey: String,
    ) : RecyclerView.Adapter<LocationViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): LocationViewHolder {
            val inflate =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.location_list_item_new, null, false)
            // Sets explicit full-width, wrap-height params, because the row was inflated without a
            // parent.
            inflate.layoutParams = ViewGroup.LayoutParams(-1, -2)
            return LocationViewHolder(inflate)
        }

        override fun onBindViewHolder(
            holder: LocationViewHolder,
            position: Int,
        ) {

            val cityBean = cityList[position]

            val nameStr = cityBean.city
            val nameSpannable = SpannableStringBuilder(nameStr)
            // Highlight the leading part of the name that matches the search key
            if (searchKey.isNotEmpty() && nameStr.length >= searchKey.length) {
                nameSpannable.setSpan(
                    ForegroundColorSpan(highlightColor),
                    0,
                    searchKey.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE,
                )
                nameSpannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    searchKey.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE,
                )
            }
            holder.nameView.text = nameSpannable
            // For example, area "Area" and country "Land" give "Area, Land", and an empty area
            // gives just "Land".
            val detailStr =
                if (!TextUtils.isEmpty(cityBean.administrativeArea)) {
                    "${cityBean.administrativeArea}, ${cityBean.country}"
                } else {
                    cityBean.country
                }
            holder.detailsView.text = detailStr
            holder.itemView.tag = cityBean
            holder.itemView.setOnClickListener(::onCityClicked)
        }

        @SuppressLint("NotifyDataSetChanged")
        fun updateCities(citys: List<CityBean>, keyWords: String) {
            this.cityList.clear()
            this.cityList.addAll(citys)
            this.searchKey = keyWords
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return cityList.size
        }
    }
}
