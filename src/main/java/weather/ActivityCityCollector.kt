/*
 * Collects the activity's window layout info through MappedFlow with index 0, skipping consecutive
 * equal values, into a LayoutCollector.
 */
package weather

import android.app.Activity
import kotlinx.coroutines.flow.distinctUntilChanged

internal class ActivityCityCollector(
    private val holder: WindowInfoHolder,
    private val activity: Activity,
) {
    suspend fun run() {
        val layoutFlow = holder.tracker.windowLayoutInfo(activity)
        val featureFlow = MappedFlow(layoutFlow, holder, 0).distinctUntilChanged()
        featureFlow.collect(LayoutCollector(holder))
    }
}
