/*
 * Function that ignores the given voice and always returns null.
 */
package app.voice.config

import ai.gartetra.gartetra.domain.model.voice.Voice

object NullResultFunction : Function1<Voice, Any?> {
    override fun invoke(v: Voice): Any? {
        return null
    }
}
