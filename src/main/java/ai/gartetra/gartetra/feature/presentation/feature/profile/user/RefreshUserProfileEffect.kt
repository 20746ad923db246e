package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import app.ui.scaffold.f1_2

class RefreshUserProfileEffect(
    private val actions: f1_2
): suspend (on.f0_2) -> Unit {

    override suspend fun invoke(scope: on.f0_2) {
        actions.a.b()
    }
}
