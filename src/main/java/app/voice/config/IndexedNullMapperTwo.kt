/*
 * Maps a list index to execute applied to the voice at that index in execute1; an out-of-range
 * index throws.
 */
package app.voice.config

import ai.gartetra.gartetra.domain.model.voice.Voice

class IndexedNullMapperTwo(
    private val execute: (Voice) -> Any?,
    private val execute1: List<Voice>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return execute(execute1[index])
    }
}
