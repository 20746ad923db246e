/*
 * Callback that turns language selection off in the view model.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

internal class HideSheetAction(
    private val model: CreateAIViewModel,
) : () -> Unit {
    override fun invoke() {
        model.setLanguageSelectStatus(false)
    }
}
