/*
 * Awaits a value from qj.a_2.a, hands it through u5.r_2.a to saveBitmap, then shows the Saved
 * string through snackbarHost. Any Throwable from these steps is logged with Timber, and the later
 * steps are skipped.
 */
package app.chat.ui

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.chat.saveBitmap
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class SaveMessageJob(
    val repository: qj.a_2,
    val context: Context,
    val snackbarHost: t4.f1_2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val image = qj.a_2.a(repository).await()
            saveBitmap(context, u5.r_2.a(image))
            val caption = context.getString(R.string.Saved)
            snackbarHost.b.b(caption)
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }
}
