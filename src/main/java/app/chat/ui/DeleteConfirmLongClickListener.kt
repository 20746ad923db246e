/*
 * Sets isDeleteConfirmDialog to true on a long click and returns true, which marks the long click
 * as consumed.
 */
package app.chat.ui

import android.view.View

class DeleteConfirmLongClickListener(
    private val isDeleteConfirmDialog: c5.n1_2<Boolean>
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        isDeleteConfirmDialog.value = true
        return true
    }
}
