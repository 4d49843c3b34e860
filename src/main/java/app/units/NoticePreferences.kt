package app.units

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import app.settings.MappedPreferenceFlow
import kotlinx.coroutines.flow.Flow

// The weather notice's own values in the legacy settings store: when it last asked the server,
// and the content of the last notice posted.

fun Flow<Preferences>.lastRequestTimeFlow(): Flow<Long?> = MappedPreferenceFlow(this, 3)

/**
 * Both flows emit null while their key is unset.
 */
fun Flow<Preferences>.lastNotifyContentFlow(): Flow<String?> = MappedPreferenceFlow(this, 9)

/**
 * Call these inside an edit block so the write is part of that transaction.
 */
fun MutablePreferences.saveRequestTime(time: Long) {
    this[DataStoreProvider.weatherNoticeRequestKey] = time
}

fun MutablePreferences.saveNotifyContent(content: String) {
    this[DataStoreProvider.weatherNoticeContentKey] = content
}
