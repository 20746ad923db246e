/*
 * Suspend effect that calls c() on formState.a only when f() returns true.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import app.ui.scaffold.f1_2

public suspend fun GroupCreateFirstEffect(formState: f1_2) {
    if (formState.a.f()) {
        val validator = formState.a
        validator.c()
    }
}
