/*
 * A click listener that runs the stored onAction callback and ignores the clicked view.
 */
package app.chat.ui

import android.view.View

/** クリック時に onAction を呼ぶ */
class ActionClickListener(
    private val onAction: () -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        onAction.invoke()
    }
}
