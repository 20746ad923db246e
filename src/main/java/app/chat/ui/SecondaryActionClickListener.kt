/*
 * A click listener that runs onAction and ignores the view, in the same way as
 * ActionClickListener.
 */
package app.chat.ui

import android.view.View

class SecondaryActionClickListener(
    private val onAction: () -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        onAction()
    }
}
