package ai.gartetra.gartetra.feature.presentation.feature.chatlist

/** ウェブサイトの入力。 */
internal class WebSiteChangeHandler(
    private val model: CreateAIViewModel,
) : (String) -> Unit {
    override fun invoke(webSite: String) {
        val state = model.uiState.value
        // Any earlier web-site error is cleared on each keystroke.
        model.uiState.value = state.copy(creatingAI = state.creatingAI.copy(webSite = webSite), webSiteErrorMessage = "")
    }
}
