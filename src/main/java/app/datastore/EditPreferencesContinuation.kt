/*
 * Applies transform to an unfrozen mutable copy and returns that copy.
 */
package app.datastore

suspend fun Preferences.edit(transform: suspend (MutablePreferences) -> Unit): MutablePreferences {
    return MutablePreferences(asMap().toMutableMap(), false).apply { transform(this) }
}
