/*
 * Stops voice registration through the form state's validator, only when the validator reports
 * that stopping is allowed.
 */
package app.account.registration

import app.ui.scaffold.AICreateFormState

suspend fun voiceRegistrationStopCoroutine(voiceState: AICreateFormState): Unit {
    if (voiceState.getValidator().canStopVoiceRegistration()) {
        voiceState.getValidator().stopVoiceRegistration()
    }
}
