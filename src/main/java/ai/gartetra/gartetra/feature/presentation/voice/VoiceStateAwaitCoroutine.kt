/*
 * run calls c() on the navigator's a and returns when that call returns.
 */
package ai.gartetra.gartetra.feature.presentation.voice

import app.ui.scaffold.f1_2

class VoiceStateAwaitCoroutine(
    private val navigator: f1_2,
) {
    suspend fun run() {
        val innerState = navigator.a
        innerState.c()
    }
}
