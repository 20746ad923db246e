/*
 * Suspending effect that makes a single call on the given state's member.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import app.ui.scaffold.f1_2

internal suspend fun GroupCreateFormEffect(
    state: f1_2,
) {
    state.a.b()
}
