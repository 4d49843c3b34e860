/*
 * Acts as one function object whose switchId picks which of six callbacks runs. Each branch casts
 * receiver and the argument to the types it needs, so a mismatched pairing fails with
 * ClassCastException at call time. Any switchId other than 0 to 4 falls through to the
 * preference-click branch. Most branches return Unit, while case 0 returns the onServiceBound
 * result and the preference branch returns a Boolean.
 */
package cardwidget.client

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.preference.Preference
import com.taltato.weather.repositories.bean.Locations
import com.taltato.weather.ui.main.favorite.FavoriteCitiesFragment
import com.taltato.weather.ui.search.LocationSearchActivity
import com.taltato.weather.ui.widget.config.WidgetConfigFragment
import com.taltato.weather.ui.widget.search.WidgetLocationPickActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.Logger2
import app.widget3.ShowPermissionDialogCoroutine
import app.widget3.WidgetSettingManager

/**
 * 合并处理方法引用：
 * <ul>
 *   <li>{@code AbsServiceHost::onServiceBound}</li>
 *   <li>{@code FavoriteCitiesFragment::onLocationIDSelected}</li>
 *   <li>{@code FavoriteCitiesFragment::handlerSearchResult(Pair)}</li>
 *   <li>{@code LocationSearchActivity::onLocationIDSelected}</li>
 *   <li>{@code LocationSearchActivity::handlerSearchResult(Pair)}</li>
 *   <li>{@code WidgetConfigFragment::handlePreferenceClick}</li>
 * </ul>
 */
class FunctionReferenceAdapter(
    private val switchId: Int,
    val receiver: Any?,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (switchId) {
            0 -> (receiver as AbsServiceHost).onServiceBound(p1 as CardService)
            1 -> {
                val fav = receiver as FavoriteCitiesFragment
                val location = (p1 as View).tag as Locations
                val viewModel = fav.viewModel
                // The item reload runs on the view model's scope on the Default dispatcher, and
                // the refresh runs on the view's lifecycle scope. The two launches are
                // independent, so their completion order is not fixed.
                viewModel.viewModelScope.launch(Dispatchers.Default) {
                    viewModel.loadCityItem(location)
                }
                fav.viewLifecycleOwner.lifecycleScope.launch {
                    fav.refreshCity(location)
                }
                Unit
            }
            2 -> {
                val fav = receiver as FavoriteCitiesFragment
                @Suppress("UNCHECKED_CAST")
                val pair = p1 as Pair<String, List<Locations>?>
                val query = pair.first
                val dataList = pair.second
                fav.searchAdapter?.setSearchResults(dataList, query)
                // Results whose query no longer matches the trimmed search text still reach the
                // adapter, but they leave the shown search state unchanged, so a late response
                // cannot replace a newer query's state.
                if (query != fav.binding.searchBinding.searchInput.text?.toString()?.trim()) return Unit
                // State 3 is chosen only for a non-null empty list with a non-empty query. For
                // example, ("par", emptyList()) gives 3, while ("par", null) gives 2.
                val hasNoData = dataList?.isEmpty() == true && query.isNotEmpty()
                fav.showSearchState(if (hasNoData) 3 else 2)
                Unit
            }
            3 -> {
                val activity = receiver as LocationSearchActivity
                val location = (p1 as View).tag as Locations
                // The picked location goes back to the caller under specific_location_pick before
                // the activity closes.
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("specific_location_pick", location))
                activity.finish()
            }
            4 -> {
                val activity = receiver as LocationSearchActivity
                @Suppress("UNCHECKED_CAST")
                val pair = p1 as Pair<String, List<Locations>?>
                val query = pair.first
                val dataList = pair.second
                activity.searchAdapter?.setSearchResults(dataList, query)
                // This is the same staleness check as case 2. A null searchInput never equals the
                // query, so the branch returns early then.
                if (query != activity.searchInput?.text?.toString()?.trim()) return Unit
                val hasNoData = dataList?.isEmpty() == true && query.isNotEmpty()
                activity.showSearchState(if (hasNoData) 3 else 2)
                Unit
            }
            else -> {
                val fragment = receiver as WidgetConfigFragment
                val preference = p1 as Preference
                val key = preference.key
                when (key) {
                    "pref_alert_indicators" -> {
                        fragment.alertIndicatorPreference?.let { it.isChecked = it.isChecked }
                        true
                    }
                    "pref_location_specific" -> {
                        val config = WidgetSettingManager.getWidgetSetting(
                            fragment.hostContext,
                            WidgetConfigFragment.getWidgetId(fragment.activity?.intent)
                        )
                        // With no stored specific country the location picker is launched;
                        // otherwise geo selection is switched off without opening the picker.
                        if (TextUtils.isEmpty(config.specificCountryName)) {
                            fragment.permissionRequestLauncher.launch(
                                Intent(fragment.hostContext, WidgetLocationPickActivity::class.java)
                            )
                        } else {
                            fragment.setGeoSelected(false)
                        }
                        true
                    }
                    "pref_location_geo" -> {
                        // Without background location permission the dialog coroutine runs on the
                        // fragment's lifecycle scope. Geo selection is still set to true at once,
                        // before the dialog finishes.
                        if (!fragment.hasBackgroundLocationPermission()) {
                            fragment.lifecycleScope.launch {
                                ShowPermissionDialogCoroutine(fragment, null).invokeSuspend(Unit)
                            }
                        } else {
                            fragment.updatePermissionState(true)
                        }
                        fragment.setGeoSelected(true)
                        true
                    }
                    else -> {
                        Logger2.infoWithTag(fragment.TAG, "UnHandler preference click, key = $key")
                        // Unknown keys are logged and return false, the only false result this
                        // branch gives.
                        false
                    }
                }
            }
        }
    }
}
