/*
 * Maps a list index to block applied to the voice at that index; an index outside the list throws.
 */
package app.voice.config

import ai.gartetra.gartetra.domain.model.voice.Voice

class IndexedNullMapper(
    private val block: (Voice) -> Any?,
    private val element: List<Voice>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return block(element[index])
    }
}
