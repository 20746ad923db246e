/*
 * Action that does nothing; VoiceItemListContent passes it as the last VoiceOptionItem callback.
 */
package app.voice.config

object EmptyAction2 : () -> Unit {
    override fun invoke() {
    }
}
