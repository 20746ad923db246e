package ai.gartetra.gartetra.feature.presentation.feature.authenticated

import app.ui.scaffold.f1_2

class AuthenticatedViewStateEffect(val scaffoldState: f1_2) :
    suspend (AuthenticatedViewModel.AuthenticatedEvent) -> Unit {
    override suspend fun invoke(it: AuthenticatedViewModel.AuthenticatedEvent) {
        if (it is AuthenticatedViewModel.AuthenticatedEvent.ShowChatEvent) {
            scaffoldState.b.b(it.message)
        }
    }
}
