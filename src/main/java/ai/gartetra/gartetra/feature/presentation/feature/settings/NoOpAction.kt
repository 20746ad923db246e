package ai.gartetra.gartetra.feature.presentation.feature.settings

/**
 * A shared callback that does nothing when it is invoked.
 */
object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
