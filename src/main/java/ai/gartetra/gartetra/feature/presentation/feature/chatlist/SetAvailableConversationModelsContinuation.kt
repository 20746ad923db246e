package ai.gartetra.gartetra.feature.presentation.feature.chatlist

/**
 * Tells observers of the view model's event flow that the available
 * conversation models have changed.
 */
internal suspend fun CreateAIViewModel.emitModelsChanged() {
    // This is a suspend function because emit can suspend until collectors take the event.
    _events.emit(CreateAIViewModel.Event.ModelsChanged)
}
