/*
 * A shared no-argument callback that does nothing when invoked.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
