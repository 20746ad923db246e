/*
 * An androidx.startup initializer that sets up Timber logging by planting one ErrorOnlyLogTree, so
 * only what that tree accepts gets logged.
 */
package ai.gartetra.gartetra.common.timber

import android.content.Context
import app.log.ErrorOnlyLogTree
import timber.log.Timber
import androidx.startup.Initializer

class TimberInitializer: Initializer<Unit> {
    override fun create(context: Context) {
        val tree: Timber.Tree = ErrorOnlyLogTree()
        // Plant the tree into the logger's tree list
        val forest = Timber.Forest
        require(tree !== forest) { "Cannot plant Timber into itself." }
        Timber.plant(tree)
    }

    /**
     * An empty list means this initializer waits on no other initializer.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
