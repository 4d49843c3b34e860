/*
 * Shows the saved cities and a city search in one screen, crossfading between them. onCreateView
 * binds the layout to the fragment-scoped view model, and onViewCreated wires the swipe-to-delete
 * list, the toolbar menu and the observers of the shared city state and the city list, then sets
 * up search. Typed queries wait 300 ms on a main-looper handler, results from the pick view model
 * fill the search list, and a picked city is saved off the main thread before search closes.
 * Opening a row goes through the activity-scoped view model, which the main screen also reads, and
 * then navigates back.
 */
package com.taltato.weather.ui.main.favorite

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FavoriteCitiesBinding3
import app.databinding.FavoriteCitiesBindingBase
import app.favorites.CityActionHandler
import app.favorites.CityActions
import app.favorites.CityListAdapter
import app.favorites.CrossfadeListener
import app.favorites.FavoriteClickListener
import app.favorites.addLocation
import app.favorites.observeCities
import app.favorites.saveLocation
import app.ui.animation.VisibilityAnimatorListener
import app.weather.display.PendingStateChecker
import app.widget.events.WidgetMessageHandler
import cardwidget.client.FunctionReferenceAdapter
import com.taltato.weather.R
import com.taltato.weather.repositories.bean.Locations
import com.taltato.weather.ui.main.MainActivityViewModel
import com.taltato.weather.ui.search.LocationPickViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import locationlist.LocationListAdapter
import locationlist.SelectedLocation
import model.FavoriteCityItem
import swipe.SwipeTouchHelper

/**
 * The saved cities with their current temperature, the current-location row first: a tap selects
 * a city for the main screen, a swipe to the left reveals delete, and the search mode adds a city
 * found on the server.
 */
class FavoriteCitiesFragment : Hilt_FavoriteCitiesFragment() {
    /**
     * The fragment's own list state; sharedViewModel is scoped to the activity, so a selection
     * made here reaches the main screen.
     */
    val viewModel: FavoriteCitiesViewModel by viewModels()
    val sharedViewModel: MainActivityViewModel by activityViewModels()
    /**
     * Kept as a Lazy, so initSearch reads .value and creates it only then.
     */
    val pickViewModel: Lazy<LocationPickViewModel> = viewModels()

    /**
     * Assigned in onCreateView; touching it before then throws.
     */
    lateinit var binding: FavoriteCitiesBindingBase
    lateinit var cityListAdapter: CityListAdapter
    lateinit var itemTouchHelper: SwipeTouchHelper
    lateinit var pendingStateChecker: PendingStateChecker
    /**
     * The running crossfade, kept so that a new showSearch or onDestroyView can cancel it.
     */
    @JvmField var visibilityAnimator: ValueAnimator? = null
    var searchAdapter: LocationListAdapter? = null
    /**
     * The message code of a pending search; removing messages with it drops an older query still
     * waiting.
     */
    val searchMessageWhat = 1
    /**
     * Null before initSearch and after onDestroyView; the text listener then returns without
     * scheduling anything.
     */
    private var searchHandler: Handler? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_favorite_cities, container, false)
        binding = FavoriteCitiesBinding3(root)
        binding.viewModel = viewModel
        binding.setLifecycleOwner(viewLifecycleOwner)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val actions = CityActions(this)
        // The negative delete width lets a row swipe left by that much. On state 2 the swipe
        // target is first cleared with NO_POSITION, and then the state is passed on.
        itemTouchHelper = SwipeTouchHelper(
            -resources.getDimension(R.dimen.city_item_delete_width),
            { actions.onCitySwiped(it) },
            {
                if (it == 2) actions.onCitySwiped(RecyclerView.NO_POSITION)
                actions.onSwipeStateChanged(it)
            }
        )
        cityListAdapter = CityListAdapter(itemTouchHelper, actions, CityActionHandler(this, 0))
        binding.cityLayout.cityList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = cityListAdapter
            itemTouchHelper.attachToRecyclerView(this)
        }
        binding.toolbar.setNavigationOnClickListener(FavoriteClickListener(this, 0))
        binding.toolbar.inflateMenu(R.menu.favorite_cities)
        binding.cityLayout.emptyStateLayout.setOnClickListener { showSearch(true) }
        // The add item opens search and every other item goes to the click listener; returning
        // true marks the click as handled.
        binding.toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.action_add) showSearch(true) else FavoriteClickListener(this, 2).onClick(view)
            true
        }
        binding.collapsingToolbar.post(app.favorites.ToolbarLayoutRunnable(binding.collapsingToolbar, 0))
        // Observed with the view's lifecycle, so the observer is removed when the view is
        // destroyed, not only when the fragment is.
        sharedViewModel.cityState.observe(viewLifecycleOwner) { CityActionHandler(this, 1).invoke(it) }
        // Runs in the view's lifecycle scope and is cancelled with the view.
        viewLifecycleOwner.lifecycleScope.launch { observeCities() }
        initSearch()
    }

    private fun initSearch() {
        val search = binding.searchBinding
        val adapter = LocationListAdapter()
        adapter.onItemClick = { item: Any? ->
            (item as? SelectedLocation)?.let { onLocationPicked(it.locations) }
            Unit
        }
        searchAdapter = adapter
        search.locationList.layoutManager = LinearLayoutManager(requireContext())
        search.locationList.adapter = adapter
        search.closeIcon.setOnClickListener(FavoriteClickListener(this, 1))
        search.useCurrentLocation.setOnClickListener { showSearch(false) }
        searchHandler = WidgetMessageHandler(this, Looper.getMainLooper(), 5)
        // Each edit removes the pending search first. Typing "par" quickly leaves only "par"
        // queued, sent 300 ms after the last key. An empty query searches nothing and shows state
        // 1 at once.
        search.searchInput.doAfterTextChanged {
            val query = it?.toString()?.trim().orEmpty()
            val handler = searchHandler ?: return@doAfterTextChanged
            handler.removeMessages(searchMessageWhat)
            if (query.isEmpty()) {
                adapter.setSearchResults(null, query)
                showSearchState(1)
            } else {
                showSearchState(0)
                handler.sendMessageDelayed(handler.obtainMessage(searchMessageWhat, query), 300)
            }
        }
        val onResult = FunctionReferenceAdapter(2, this)
        pickViewModel.value.results.observe(viewLifecycleOwner) { onResult.invoke(it) }
    }

    override fun onDestroyView() {
        // Pending searches are dropped before the handler is released, so no delayed query fires
        // after the view is gone.
        searchHandler?.removeCallbacksAndMessages(null)
        searchHandler = null
        visibilityAnimator?.cancel()
        super.onDestroyView()
    }

    /** 1 normal, 2 edit (rows show their delete view). */
    fun setMode(mode: Int) {
        viewModel.setMode(mode)
        // The add item shows only in normal mode.
        binding.toolbar.menu.findItem(R.id.action_add)?.isVisible = mode == 1
    }

    /** Search states: 0 loading, 1 empty query, 2 results, 3 nothing found. */
    fun showSearchState(state: Int) {
        val search = binding.searchBinding
        // Each state shows at most one of the three views; state 1 hides all of them.
        search.loadingProgress.visibility = if (state == 0) View.VISIBLE else View.GONE
        search.locationList.visibility = if (state == 2) View.VISIBLE else View.GONE
        search.emptyTips.visibility = if (state == 3) View.VISIBLE else View.GONE
    }

    /** Crossfades between the city list and the search layout. */
    fun showSearch(isSearch: Boolean) {
        visibilityAnimator?.cancel()
        val cities = binding.cityLayout.cityContainer
        val searchLayout = binding.searchBinding.rootView
        // Both layouts are made visible so the crossfade can draw them together; the listeners
        // handle the values while it runs and when it ends.
        cities.visibility = View.VISIBLE
        searchLayout.visibility = View.VISIBLE
        visibilityAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener(CrossfadeListener(cities, !isSearch, searchLayout))
            addListener(VisibilityAnimatorListener(cities, !isSearch, searchLayout, this@FavoriteCitiesFragment))
            start()
        }
        // Clearing the text goes through the text listener, which drops any pending search,
        // empties the results and shows state 1.
        if (!isSearch) binding.searchBinding.searchInput.setText("")
    }

    /** A city found by search: saved, shown in the list and the search closed. */
    private fun onLocationPicked(location: Locations) {
        // If the view is destroyed before the IO work returns, the scope is cancelled and
        // showSearch is not reached.
        viewLifecycleOwner.lifecycleScope.launch {
            // The database and the server are not used on the main thread.
            withContext(Dispatchers.IO) {
                viewModel.saveLocation(location)
                addLocation(location)
            }
            showSearch(false)
        }
    }

    /** Refreshes the list after a city was chosen elsewhere (FunctionReferenceAdapter 1). */
    fun refreshCity(location: Locations) {
        // Reloads the list from the view model.
        viewModel.refresh()
    }

    /** After a row's delete animation: edit mode ends once no city is left to delete. */
    fun onCityDeleted() {
        // Edit mode ends when every remaining row is the current-location row, or when no rows are
        // left. For example, rows [location, Paris] become [location] after Paris is deleted, so
        // setMode(1) runs.
        if (viewModel.mode.value == 2 && cityListAdapter.currentList.none { !(it as FavoriteCityItem).isLocationItem }) setMode(1)
    }

    fun scrollTo(position: Int, smooth: Boolean) {
        val list = binding.cityLayout.cityList
        if (smooth) list.smoothScrollToPosition(position) else list.scrollToPosition(position)
    }

    companion object {
        const val STATIC_INIT = 0

        /** Selects the city for the main screen and goes back to it. */
        @JvmStatic
        fun openCity(fragment: FavoriteCitiesFragment, item: FavoriteCityItem) {
            // The shared view model marks a pending refresh and saves the choice before the screen
            // navigates back.
            fragment.sharedViewModel.selectCity(item)
            androidx.navigation.fragment.NavHostFragment.findNavController(fragment).navigateUp()
        }

        /** Adds a city row (the search's pick) at the end of the list and scrolls to it. */
        @JvmStatic
        fun addCityItem(fragment: FavoriteCitiesFragment, item: FavoriteCityItem) {
            // The list is copied so a new instance is posted. A city whose location key is already
            // present is not added twice, and the scroll then goes to the existing last row. For
            // example, with three rows and a new key the list grows to four, and the scroll
            // targets position 3.
            val list = ArrayList(fragment.viewModel.cities.value.orEmpty())
            if (list.none { it.locationKey == item.locationKey }) list.add(item)
            fragment.viewModel.mutableCities.postValue(list)
            // Posted to the view so the scroll runs after the posted list has had a chance to
            // reach the adapter.
            fragment.view?.post { fragment.scrollTo(list.size - 1, true) }
        }
    }
}
