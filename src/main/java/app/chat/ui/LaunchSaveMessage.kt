/*
 * Action that starts a SaveMessageJob in the given scope and returns at once; the save itself runs
 * in the launched coroutine.
 */
package app.chat.ui

import android.content.Context
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchSaveMessage(
    val scope: CoroutineScope,
    val repository: qj.a_2,
    val context: Context,
    val snackbarHost: t4.f1_2
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        scope.launch(block = SaveMessageJob(repository, context, snackbarHost))
    }
}
