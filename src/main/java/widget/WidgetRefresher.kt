/*
 * For each of four card provider authorities, looks up the provider instance running in this
 * process and, when it is an AbsCardProvider, starts a NetworkChangeUpdate for it on the IO scope.
 * The method returns at once and the updates run after it.
 */
package widget

import android.content.Context
import app.weather.api.CoroutineScopes
import kotlinx.coroutines.launch
import widget.card.AbsCardProvider
import widget.card.NetworkChangeUpdate

/** Reloads every placed card widget of the app, each provider for the ids the card host holds. */
object WidgetRefresher {
    private val authorities = listOf(
        "com.taltato.weather.widget.circle",
        "com.taltato.weather.widget.combo",
        "com.taltato.weather.widget.square",
        "com.taltato.weather.widget.rectangle",
    )

    @JvmStatic
    fun refresh(context: Context) {
        for (authority in authorities) {
            // An authority with no provider gives a null client and is skipped, so the loop still
            // reaches the remaining authorities.
            val client = context.contentResolver.acquireContentProviderClient(authority) ?: continue
            // localContentProvider is non-null only when the provider runs in this process. The
            // client is closed right after, and only the provider object is kept for the update.
            val provider = client.localContentProvider as? AbsCardProvider
            client.close()
            if (provider != null) {
                CoroutineScopes.ioScope.launch { NetworkChangeUpdate(provider, context).run() }
            }
        }
    }
}
