package com.taltato.weather.ui.search

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.viewModels
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.settings.ComponentActivityBase
import app.widget.events.WidgetMessageHandler
import cardwidget.client.FunctionReferenceAdapter
import com.taltato.weather.R
import com.taltato.weather.repositories.bean.Locations
import ui.dispatch.CallbackDispatcher

/**
 * The city search of the main screen and the favourites (the wired version of
 * main.ui.LocationSearchActivity): typed text is searched after a pause on a background thread,
 * the results show with the typed prefix highlighted, and a tap returns RESULT_OK with the city's
 * Locations as "specific_location_pick". Opened with "JUMP_TYPE_ADD_DEFAULT_CITY" = 1 (the main
 * screen has no city yet) it also offers the current location: once a location permission is
 * granted it closes with result code 2.
 */
class LocationSearchActivity : ComponentActivityBase(), TextWatcher {
    @JvmField
    val viewModelLazy: Lazy<LocationPickViewModel> = viewModels()

    val searchMessageWhat = 1

    var searchInput: EditText? = null

    var searchAdapter: SearchAdapter? = null

    private lateinit var recyclerView: RecyclerView

    private lateinit var emptyView: TextView

    private lateinit var loadingProgress: View

    @ColorInt
    private var highlightColor = 0

    private lateinit var handlerThread: HandlerThread

    private lateinit var handler: Handler

    @Suppress("UNCHECKED_CAST")
    private val permissionLauncher = registerForActivityResult(
        RequestMultiplePermissions(), CallbackDispatcher(0, this) as ActivityResultCallback<Map<String, Boolean>>
    )

    override fun getLayoutId(): Int = R.layout.activity_weather_location_new_pick_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Searches run on this thread, off the main thread; it quits in onDestroy.
        handlerThread = HandlerThread("WeatherLocationSearch")
        handlerThread.start()
        // Runs the search (case 6) on the background thread.
        handler = WidgetMessageHandler(this, handlerThread.looper, 6)
        // Read once; the adapter uses it for the highlight of every row.
        highlightColor = getColor(R.color.color_text_highlight)
        searchAdapter = SearchAdapter(mutableListOf(), "")
        // The layout must contain each of these ids, or onCreate throws on the !!.
        recyclerView = findViewById(R.id.location_list)!!
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.adapter = searchAdapter
        loadingProgress = findViewById(R.id.loading_progress)!!
        emptyView = findViewById(R.id.empty_tips)!!
        findViewById<View>(R.id.cancel_button)!!.setOnClickListener { finish() }
        val currentLocation = findViewById<View>(R.id.use_current_location)!!
        // The current-location row is wired up only for the value 1; otherwise it keeps the
        // visibility the layout gives it.
        if (intent.getIntExtra("JUMP_TYPE_ADD_DEFAULT_CITY", 0) == 1) {
            currentLocation.visibility = View.VISIBLE
            currentLocation.setOnClickListener {
                // Both coarse and fine location are requested; the permission callback decides
                // what the answer means.
                permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))
            }
        }
        searchInput = findViewById<EditText>(R.id.search_edit)!!.also {
            it.addTextChangedListener(this)
            it.requestFocus()
        }
        // Every result fills the list; the visible state changes only while its query is still
        // the typed text.
        val onResult = FunctionReferenceAdapter(4, this)
        viewModelLazy.value.results.observe(this) { onResult.invoke(it) }
        showSearchState(VIEW_STATE_EMPTY)
    }

    /** 0 nothing typed, 1 searching, 2 results, 3 nothing found. */
    fun showSearchState(viewState: Int) {
        recyclerView.visibility = if (viewState == VIEW_STATE_RESULTS) View.VISIBLE else View.GONE
        emptyView.visibility = if (viewState == VIEW_STATE_NO_RESULT) View.VISIBLE else View.GONE
        loadingProgress.visibility = if (viewState == VIEW_STATE_LOADING) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending searches are dropped before the thread quits, so none runs after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null)
        handlerThread.quit()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val query = s.toString().trim()
        // Any waiting search is dropped, so at most one message waits and only the latest query
        // runs.
        handler.removeMessages(searchMessageWhat)
        if (query.isEmpty()) {
            searchAdapter?.setSearchResults(null, query)
            showSearchState(VIEW_STATE_EMPTY)
        } else {
            // The progress shows at once while the search waits 500 ms for typing to pause.
            // Example: typing "par" quickly runs a single search for "par".
            showSearchState(VIEW_STATE_LOADING)
            // Debounce the search so it runs only after typing pauses.
            handler.sendMessageDelayed(handler.obtainMessage(searchMessageWhat, query), 500)
        }
    }

    companion object {
        const val STATIC_INIT = 0

        private const val VIEW_STATE_EMPTY = 0

        private const val VIEW_STATE_LOADING = 1

        private const val VIEW_STATE_RESULTS = 2

        private const val VIEW_STATE_NO_RESULT = 3
    }

    class LocationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nameView: TextView = itemView.findViewById(R.id.location_name)!!
        var detailsView: TextView = itemView.findViewById(R.id.location_details)!!
    }

    inner class SearchAdapter(
        private val cityList: MutableList<Locations>,
        private var searchKey: String,
    ) : RecyclerView.Adapter<LocationViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder {
            val inflate = LayoutInflater.from(parent.context).inflate(R.layout.location_list_item_new, parent, false)
            return LocationViewHolder(inflate)
        }

        override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
            val city = cityList[position]
            val nameStr = city.city.orEmpty()
            val nameSpannable = SpannableStringBuilder(nameStr)
            // Highlight the leading part of the name that matches the search key
            if (searchKey.isNotEmpty() && nameStr.startsWith(searchKey, ignoreCase = true)) {
                // Spans cover searchKey.length characters, which startsWith guarantees fit inside
                // the name. Example: key "par" on "Paris" highlights "Par" in the name's own case.
                nameSpannable.setSpan(ForegroundColorSpan(highlightColor), 0, searchKey.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                nameSpannable.setSpan(StyleSpan(Typeface.BOLD), 0, searchKey.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
            holder.nameView.text = nameSpannable
            // "Area, Country" when an administrative area is present, otherwise just the country.
            holder.detailsView.text =
                if (!TextUtils.isEmpty(city.adminArea)) "${city.adminArea}, ${city.country}" else city.country
            // The row's city is kept as the view's tag, and the click callback receives that view.
            holder.itemView.tag = city
            val onSelected = FunctionReferenceAdapter(3, this@LocationSearchActivity)
            holder.itemView.setOnClickListener { onSelected.invoke(it) }
        }

        /** The whole set and the highlight key change together, so everything is rebound. */
        @SuppressLint("NotifyDataSetChanged")
        fun setSearchResults(cities: List<Locations>?, keyWords: String) {
            // The list is cleared and refilled in place; null results leave it empty.
            cityList.clear()
            cities?.let { cityList.addAll(it) }
            searchKey = keyWords
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = cityList.size
    }
}
