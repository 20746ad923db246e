package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal val clearLastRunAppVersion: suspend (MutablePreferences) -> Unit = { preferences ->
    preferences.remove(AppDataStores.lastRunAppVersionKey)
}
