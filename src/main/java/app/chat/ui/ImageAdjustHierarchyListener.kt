/*
 * Watches a ViewGroup's children and turns on adjustViewBounds for each ImageView added; removals
 * are ignored.
 */
package app.chat.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

class ImageAdjustHierarchyListener : ViewGroup.OnHierarchyChangeListener {

    override fun onChildViewAdded(parent: View, child: View) {
        if (child is ImageView) {
            child.adjustViewBounds = true
        }
    }

    override fun onChildViewRemoved(parent: View, child: View) {}
}
