/*
 * Shows toasts through one shared holder that remembers the last toast shown, so by default each
 * new toast cancels the previous one instead of queuing behind it.
 */
package app.media

import android.content.Context
import android.widget.Toast

object ToastHolder {
    private var lastToast: Toast? = null

    object ToastHelper {
        fun showToast(
            context: Context,
            message: String,
            isLong: Boolean = true,
            canCancelPrevious: Boolean = true
        ) {
            if (canCancelPrevious) {
                lastToast?.cancel()
            }
            val duration =
                if (isLong) {
                    Toast.LENGTH_LONG
                } else {
                    Toast.LENGTH_SHORT
                }
            val toast = Toast.makeText(context, message, duration)
            lastToast = toast
            toast?.show()
        }
    }
}
