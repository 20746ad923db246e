package ai.gartetra.gartetra.feature.presentation.voice

/**
 * Suspending step launched from the voice configuration view; awaits the suspend call on the state's holder.
 */
suspend fun VoiceStateCollectEffect(
    state: t4.f1_2
) {
    state.a.b()
}
