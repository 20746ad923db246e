package app.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

internal class DismissSharePromptRecovery {

    companion object {

        // Falls back to empty preferences on read errors, rethrows anything else
        suspend infix fun Throwable.recover(collector: FlowCollector<Preferences>) {
            // Rethrows anything but IOException. On a read error it emits empty preferences, so
            // every key reads as unset.
            if (this !is IOException) throw this
            return collector.emit(emptyPreferences())
        }
    }
}
