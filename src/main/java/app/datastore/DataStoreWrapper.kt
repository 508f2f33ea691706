/*
 * Passes reads straight to the wrapped DataStore and marks the preferences returned by each update
 * transform as frozen before the delegate stores them.
 */
package app.datastore

import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.Flow

internal class DataStoreWrapper(
    private val delegate: DataStore<Preferences>
) : DataStore<Preferences> {

    override val data: Flow<Preferences>
        get() = delegate.data

    override suspend fun updateData(transform: suspend (Preferences) -> Preferences): Preferences {
        // transform must return MutablePreferences, or the cast fails.
        return delegate.updateData { current ->
            transform(current).apply {
                (this as MutablePreferences).frozen.set(true)
            }
        }
    }
}
