package app.weather.display

import app.util.Logger2
import com.taltato.weather.ui.main.MainFragmentViewModel
import kotlinx.coroutines.delay

/**
 * Waits 1500 ms, then counts down the refresh latch and notifies [onComplete].
 */
internal suspend fun waitMinInterval(viewModel: MainFragmentViewModel, onComplete: (() -> Unit)?): Unit {
  // The latch is counted down only after the full delay, so a refresh waiting on it lasts at least
  // 1500 ms.
  delay(1500L)
  viewModel.refreshLatch?.countDown()
  Logger2.debugWithTag("MFVModel", "Min interval count complete")
  onComplete?.invoke()
}
