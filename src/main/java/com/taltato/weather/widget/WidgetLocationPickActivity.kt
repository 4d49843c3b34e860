/*
 * A city search screen that returns the picked place to its caller as an activity result. Each
 * edit in the action-bar search field passes through afterTextChanged. Emoji input is dropped
 * there, and a 500 ms debounced message is posted to a background HandlerThread whose handler
 * calls viewModel.searchCity. Results come back through the cityResults LiveData, and showResults
 * builds a fresh LocationAdapter that highlights the typed prefix. A row tap calls returnResult,
 * and the RecyclerView scroll listener recolours the toolbar depending on whether the first row is
 * visible.
 */
package com.taltato.weather.widget

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltato.weather.R
import com.taltato.weather.main.bean.CityBean
import com.taltato.weather.main.viewmodel.WeatherLocationPickViewModel
import dagger.hilt.android.AndroidEntryPoint
import g5.AppLogger
import g5.EmojiRegexUtil
import g5.StatusBarUtil
import java.util.regex.Pattern

@AndroidEntryPoint
class WidgetLocationPickActivity : Hilt_WidgetLocationPickActivity(), TextWatcher {
    val TAG = "WidgetLocationPickActivity"
    private lateinit var closeView: View
    /**
     * Set from colorAccent in initSearchBar and read by the adapter on each bind, so it must be
     * assigned before any results are shown.
     */
    private var highlightColor: Int = 0

    private lateinit var handlerThread : HandlerThread
    /**
     * Created in onCreate on handlerThread's looper, so searchCity runs off the main thread;
     * afterTextChanged uses it, so it must exist before the first text change.
     */
    private lateinit var handler: Handler

    /**
     * Compiled once and reused for every keystroke instead of per call.
     */
    private val emojiPattern = Pattern.compile(EmojiRegexUtil.fullEmojiRegex)
    private val viewModel by viewModels<WeatherLocationPickViewModel>()

    /**
     * Shared "what" code that lets afterTextChanged cancel a still-pending search before
     * scheduling a newer one.
     */
    private val searchMessageWhat = 1

    private lateinit var searchEditText: EditText

    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyTipsView: TextView

    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * True while the toolbar shows colorPrimary, so the colour is applied once when leaving the
     * top rather than on every onScrolled call.
     */
    private var scrolled = false

    private fun initViews(){
        recyclerView = findViewById(R.id.location_list)
        emptyTipsView = findViewById(R.id.empty_tips)

        linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.addOnScrollListener(scrollListener)
    }

    private fun initSearchBar(){
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Inflated without a parent, so layout params are set explicitly further down before it
        // becomes the custom view.
        val container = LayoutInflater.from(this).inflate(R.layout.actionbar_search_edit, null, false)
        searchEditText = container.findViewById(R.id.search_edit)
        searchEditText.addTextChangedListener(this)
        searchEditText.requestFocus()

        closeView = container.findViewById(R.id.search_close)
        closeView.setOnClickListener {
            clearSearch()
        }

        highlightColor = getColor(R.color.colorAccent)
        container.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        supportActionBar?.apply {
            customView = container
        }
        (container.parent as Toolbar).apply {
            setContentInsetsRelative(contentInsetStart, 0)
        }
    }

    private fun returnResult(item: CityBean){
        val data = Intent()
        // putExtra with a CityBean compiles only if CityBean is Parcelable or Serializable; the
        // caller reads it back under this key.
        data.putExtra("specific_location_pick", item)
        setResult(Activity.RESULT_OK,data)
        finish()
    }

    override fun afterTextChanged(inputText: Editable) {
        // Any emoji anywhere in the text returns early: no view-state change and no new search,
        // though an already queued search still runs.
        val matcher = emojiPattern.matcher(inputText.toString())
        if (matcher.find()) {
            AppLogger.info(TAG, "find inputText $inputText is emoji!")
            return
        }
        updateViewState(if (TextUtils.isEmpty(inputText)) VIEW_STATE_INITIAL else VIEW_STATE_RESULTS)
        // Debounce: typing "Rome" quickly removes each earlier message, so only one search for
        // "Rome" fires 500 ms after the last keystroke. Empty text switches to the initial state
        // but still schedules a search for "".
        handler.removeMessages(searchMessageWhat)
        val searchMsg = handler.obtainMessage(searchMessageWhat, inputText.toString())
        handler.sendMessageDelayed(searchMsg, 500)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_specific_location_pick)
        supportActionBar?.elevation = 0F
        initSearchBar()
        initViews()
        // The observed value is a pair; only its second element, the city list, is displayed.
        viewModel.cityResults.observe(this) {
            showResults(it.second)
        }
        handlerThread = HandlerThread("WeatherLocationSearch")
        handlerThread.start()
        handler = object : Handler(handlerThread.looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if(msg.what == searchMessageWhat){
                    // The cast holds because afterTextChanged always stores the text as a String
                    // in obj.
                    viewModel.searchCity(msg.obj as String)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Quitting stops the looper, and removing callbacks drops any debounced search still
        // queued.
        handlerThread.quit()
        handler.removeCallbacksAndMessages(null)
        recyclerView.removeOnScrollListener(scrollListener)
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // The close button shows only while the field holds text.
        closeView.visibility = if (!TextUtils.isEmpty(s)) View.VISIBLE else View.GONE
    }

    private fun clearSearch() {
        // Emptying the field goes through afterTextChanged, which hides the list and schedules an
        // empty search; the toolbar is reset because the list is no longer scrolled.
        searchEditText.setText("")
        resetToolbarColor()
    }

    private fun resetToolbarColor(){
        supportActionBar?.setBackgroundDrawable(ColorDrawable(getColor(R.color.toolbar_background)))
        StatusBarUtil.setStatusBarColor(this, R.color.toolbar_background)
    }

    private fun showResults(list: List<CityBean>){
        // The highlight uses the field's current text, which may have changed since the query that
        // produced this list.
        val adapter = LocationAdapter(list, searchEditText.text.toString())
        recyclerView.adapter = adapter
        // The empty tip appears only for an empty list with a non-empty query; an empty list with
        // an empty field still takes the results state.
        updateViewState(if (list.isEmpty() && searchEditText.length() > 0) VIEW_STATE_EMPTY else VIEW_STATE_RESULTS)
    }

    /**
     * Values other than the three constants leave both views' visibility unchanged.
     */
    fun updateViewState(state: Int) {
        when (state) {
            VIEW_STATE_INITIAL -> {
                recyclerView.visibility = View.GONE
                emptyTipsView.visibility = View.GONE
            }

            VIEW_STATE_RESULTS -> {
                recyclerView.visibility = View.VISIBLE
                emptyTipsView.visibility = View.GONE
            }

            VIEW_STATE_EMPTY -> {
                recyclerView.visibility = View.GONE
                emptyTipsView.visibility = View.VISIBLE
            }
        }
    }

    private val scrollListener = object: RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // At the top, the toolbar colour is reset on every callback; away from the top, the
            // scrolled flag limits the colorPrimary switch to once.
            if(linearLayoutManager.findFirstVisibleItemPosition() == 0){
                scrolled = false
                resetToolbarColor()
            }else{
                if(!scrolled){
                    scrolled = true
                    supportActionBar?.setBackgroundDrawable(ColorDrawable(getColor(R.color.colorPrimary)))
                    StatusBarUtil.setStatusBarColor(this@WidgetLocationPickActivity, R.color.colorPrimary)
                }
            }
        }
    }

    private class LocationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.location_name)
        val detailsView: TextView = itemView.findViewById(R.id.location_details)
    }

    private inner class LocationAdapter(private val items: List<CityBean>, private val searchText: String) :
        RecyclerView.Adapter<LocationViewHolder>() {
        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Joins the administrative area and the country, leaving out whichever is empty.
         */
        fun formatCityName(bean: CityBean): String {
            val level2 = bean.administrativeArea
            val country = bean.country
            // Example: area "Bavaria" and country "Germany" give "Bavaria, Germany"; an empty area
            // gives "Germany" alone.
            if (!TextUtils.isEmpty(level2)) {
                return if (!TextUtils.isEmpty(country)) {
                    "$level2, $country"
                } else level2
            }
            return country
        }

        override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
            val item = items[position]
            val fullName = item.city
            val details = item.country
            val spannableString = SpannableStringBuilder(fullName)
            // Colours positions 0 until searchText.length of the city name. For "Par" over
            // "Paris", characters 0–2 are tinted. The length check keeps the span end within the
            // text.
            if (searchText.isNotEmpty() && fullName.length >= searchText.length) {
                spannableString.setSpan(
                    ForegroundColorSpan(highlightColor),
                    0, searchText.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
            holder.nameView.text = spannableString
            holder.detailsView.text = formatCityName(item)

            holder.itemView.setOnClickListener {
                // Each row click finishes the activity with this row's bean.
                returnResult(item)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder {
            // Inflated with a null parent, so the params are replaced to make each row span the
            // list width.
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.location_list_item, null, false)
            itemView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return LocationViewHolder(itemView)
        }
    }

    private companion object {
        const val VIEW_STATE_INITIAL = 0
        const val VIEW_STATE_RESULTS = 2
        const val VIEW_STATE_EMPTY = 3
    }
}
