package ai.gartetra.gartetra.feature.presentation.voice.creation

/** Callback that does nothing. */
object NoOpAction : () -> Unit {
    /**
     * One shared object serves any callback that must be non-null.
     */
    override fun invoke() {}
}
