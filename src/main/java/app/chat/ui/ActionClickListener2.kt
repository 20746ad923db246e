/*
 * Adapts a no-argument callback to View clicks, ignoring the clicked view.
 */
package app.chat.ui

import android.view.View

class ActionClickListener2(
    private val onAction: () -> Unit
) : View.OnClickListener {
    override fun onClick(view: View?) {
        onAction()
    }
}
