/*
 * Starts voice registration through the form state's validator, only when the validator reports
 * that starting is allowed.
 */
package app.account.registration

import app.ui.scaffold.AICreateFormState

suspend fun voiceRegistrationStartCoroutine(voiceState: AICreateFormState): Unit {
    if (voiceState.getValidator().canStartVoiceRegistration()) {
        voiceState.getValidator().startVoiceRegistration()
    }
}
