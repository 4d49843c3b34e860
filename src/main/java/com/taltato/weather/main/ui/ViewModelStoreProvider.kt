/*
 * Supplies the activity's ViewModelStore through a function, fetching it only when invoked.
 */
package com.taltato.weather.main.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
