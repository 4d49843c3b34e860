/*
 * Reloads every card instance of this provider after a network change. run binds the card service,
 * asks it for the widget ids registered under this package and the provider's name, then calls
 * loadWithDefaults for each with stored extras and the last flag true, where the other jobs pass
 * false.
 */
package widget.card

import android.content.ComponentName
import android.content.Context
import android.os.RemoteException
import app.util.Logger2
import cardwidget.client.CardServiceProxy

// 网络变化后的刷新逻辑封装
class NetworkChangeUpdate(private val provider: AbsCardProvider, private val context: Context) {
    suspend fun run() {
        val cardManager = provider.dataStore
        val componentName = ComponentName(context.packageName, provider.providerName)
        cardManager.ensureServiceBound()
        // Stays empty when the service is null or the remote call throws RemoteException, so the
        // loop then does nothing.
        var appWidgetIds: IntArray = IntArray(0)
        val service = cardManager.cardService
        if (service != null) {
            try {
                appWidgetIds = (service as CardServiceProxy).getAppWidgetIds(componentName)
            } catch (e: RemoteException) {
                Logger2.errorWithTag("Manager", "widget service dead?: $e")
            }
        }
        for (appWidgetId in appWidgetIds) {
            Logger2.debugWithTag(
                provider.widgetKey,
                "onNetWorkChanged widgetId $appWidgetId"
            )
            val expectVersion =
                provider.dataStore.isColorModeEnabled() ?: false
            val extras = provider.dataStore.getCardExtras(appWidgetId)
            AbsCardProvider.loadWithDefaults(
                provider,
                context,
                appWidgetId,
                extras,
                expectVersion,
                true
            )
        }
    }
}
