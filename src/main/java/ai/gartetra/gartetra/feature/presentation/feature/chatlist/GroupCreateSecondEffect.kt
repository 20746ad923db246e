/*
 * Suspend effect that calls b() on formState.a only when g() returns true.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import app.ui.scaffold.f1_2

public suspend fun GroupCreateSecondEffect(formState: f1_2) {
    if (formState.a.g()) {
        val validator = formState.a
        validator.b()
    }
}
