/*
 * A no-argument callback that clears the chosen image URI with null.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

internal class ClearIconAction(
    private val model: CreateAIViewModel,
) : () -> Unit {
    override fun invoke() {
        model.setImageUri(null)
    }
}
