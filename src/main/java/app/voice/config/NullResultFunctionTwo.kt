/*
 * Function that ignores the given voice and always returns null.
 */
package app.voice.config

import ai.gartetra.gartetra.domain.model.voice.Voice

object NullResultFunctionTwo : Function1<Voice, Any?> {
    override fun invoke(p1: Voice): Any? {
        return null
    }
}
