/*
 * Lets the user pick the widget's location from a list that shows the saved rows while the search
 * box is blank, and the view model's search results otherwise. Typing is debounced: each edit
 * removes the queued search message and posts a new one 300 ms later to a handler on a background
 * HandlerThread. CurrentLocationTask sets pendingRequest, and onResume then calls pickLocation
 * with type 0 if background location has been granted. pickLocation returns the choice as the
 * result and closes the screen.
 */
package com.taltato.weather.ui.widget.search

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.widget.events.WidgetMessageHandler
import com.taltato.weather.R
import com.taltato.weather.ui.dialog.PermissionDialogFragment
import com.taltato.weather.widget.Hilt_WidgetLocationPickActivity
import kotlinx.coroutines.Job
import locationlist.LocationListAdapter
import locationlist.LocationPickHandler
import locationlist.SelectedLocation

/**
 * The widget set-up's location choice: the current location, a saved city or a city found by
 * search. The choice goes back as "specific_location_type" (0 current location, 1 a city) and
 * "specific_location_pick" (the city's Locations).
 */
class WidgetLocationPickActivity : Hilt_WidgetLocationPickActivity(), TextWatcher {
    @JvmField val logger = "WidgetLocationPick"
    val tag get() = logger
    val viewModel: Lazy<WidgetLocationPickViewModel> = viewModels()
    val searchMessageWhat = 1

    /** The background-location request in progress (CurrentLocationTask). */
    @JvmField var pendingRequest: Job? = null
    var permissionDialog: PermissionDialogFragment? = null

    private val adapter = LocationListAdapter()
    private var savedItems: List<Any>? = null
    /**
     * The handler runs on this thread's looper, so its messages are handled off the main thread;
     * the thread lives until onDestroy.
     */
    private lateinit var handlerThread: HandlerThread
    private lateinit var handler: Handler
    private lateinit var searchEdit: EditText
    private lateinit var emptyTips: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_widget_location_pick)
        searchEdit = findViewById(R.id.search_edit)!!
        emptyTips = findViewById(R.id.empty_tips)!!
        val list = findViewById<RecyclerView>(R.id.location_list)!!
        list.layoutManager = LinearLayoutManager(this)
        adapter.onItemClick = LocationPickHandler(this, 0)
        list.adapter = adapter
        searchEdit.addTextChangedListener(this)
        handlerThread = HandlerThread(logger).apply { start() }
        handler = WidgetMessageHandler(this, handlerThread.looper, 7)
        // Saved rows are always cached but shown only while the box is blank, and search rows only
        // while it is not, so results that arrive after the box was cleared do not replace the
        // saved list.
        viewModel.value.savedLocations.observe(this) {
            savedItems = it
            if (searchEdit.text.isNullOrBlank()) updateLocations(it)
        }
        viewModel.value.locationsLiveData.observe(this) {
            if (!searchEdit.text.isNullOrBlank()) updateLocations(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Back from the background-location request: the current location is picked once granted.
        if (pendingRequest != null) {
            // Cleared before the check so that a later resume does not pick again; if permission
            // was refused, the screen stays open.
            pendingRequest = null
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                pickLocation(0, null)
            }
        }
    }

    override fun onDestroy() {
        // quitSafely drops a search message still waiting out its 300 ms delay but lets messages
        // that are already due run.
        handlerThread.quitSafely()
        super.onDestroy()
    }

    /** Shows the rows; an empty search result shows the empty tips. */
    fun updateLocations(list: List<*>?) {
        adapter.searchQuery = searchEdit.text?.toString()?.trim()
        adapter.items = list
        adapter.notifyDataSetChanged()
        // The tips appear only for an empty result of a non-blank query, such as "zzz" with no
        // matches; an empty box with no saved rows hides them.
        emptyTips.visibility = if (list.isNullOrEmpty() && !searchEdit.text.isNullOrBlank()) View.VISIBLE else View.GONE
    }

    /** Type 0 picks the current location, 1 the given city; the screen then closes. */
    fun pickLocation(type: Int, item: SelectedLocation?) {
        val data = Intent().putExtra("specific_location_type", type)
        // A null item, as for the current location, leaves the pick extra out, so the caller gets
        // only the type.
        if (item != null) data.putExtra("specific_location_pick", item.locations)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun afterTextChanged(s: Editable) {
        val query = s.toString().trim()
        // Typing "Lon" quickly posts and removes messages for "L" and "Lo", so only "Lon" is
        // searched, 300 ms after the last key.
        handler.removeMessages(searchMessageWhat)
        if (query.isEmpty()) {
            // Text of only spaces trims to empty and shows the saved list at once, without a
            // search.
            updateLocations(savedItems)
        } else {
            handler.sendMessageDelayed(handler.obtainMessage(searchMessageWhat, query), 300)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    companion object {
        const val INIT_MARKER = 0
    }
}
