package ai.gartetra.gartetra.common.timber

import android.content.Context
import c.VoiceGridContent
import dp.a_2
import v9.b_2

class TimberInitializer: b_2<Unit> {
    override fun b(context: Context) {
        val tree: a_2.c_2 = VoiceGridContent()
        // Plant the tree into the logger's tree list
        val forest = a_2.a
        require(tree !== forest) { "Cannot plant Timber into itself." }
        val trees = a_2.b
        synchronized(trees) {
            trees.add(tree)
            a_2.c = trees.toTypedArray()
        }
    }

    override fun a(): List<Class<out b_2<*>>> = emptyList()
}
