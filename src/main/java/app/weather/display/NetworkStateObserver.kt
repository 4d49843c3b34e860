package app.weather.display

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStateAtLeast
import app.util.Logger2
import com.taltato.weather.ui.main.MainFragment

/**
 * When the network is connected, requests the data again once the fragment is resumed.
 */
internal suspend fun observeNetworkState(fragment: MainFragment, connected: Boolean): Unit {
  if (connected) {
    // The request waits until the fragment reaches RESUMED and runs once; a disconnected state
    // does nothing.
    fragment.lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
      Logger2.debugWithTag("MainFragment", "receive network is open, request data again~")
      // Reloads settings for whatever city is current at resume time, not at the moment the
      // network came back.
      fragment.fragmentViewModel.updateCityState(fragment.activityViewModel.cityState.value)
    }
  }
}
