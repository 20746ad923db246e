/*
 * Callback asking the view model to generate a greeting, passing true.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

internal class GreetingGenerator(
    private val model: CreateAIViewModel,
) : () -> Unit {
    override fun invoke() {
        model.generateGreeting(true)
    }
}
