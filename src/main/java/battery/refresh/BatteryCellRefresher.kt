/*
 * Collects the cell view's events after 800 ms of quiet; collectLatest cancels an unfinished
 * BatteryCellUpdater run when a newer event arrives.
 */
package battery.refresh

import com.taltato.cardwidget.battery.view.BatteryCellView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce

class BatteryCellRefresher(private val cellView: BatteryCellView) {
    suspend fun refresh() {
        cellView
            .events
            .debounce(800L)
            .collectLatest(BatteryCellUpdater(cellView, null))
    }
}
