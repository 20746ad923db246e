/*
 * Forwards each invoke to the wrapped callback. VoicePlayButtonContent stores one around onClick
 * when it has no text to show.
 */
package app.voice.config2

class ActionWrapper(private val callback: () -> (Unit)):() ->(Unit) {
    override fun invoke() {
        callback.invoke()
    }
}
