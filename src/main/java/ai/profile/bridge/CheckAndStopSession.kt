/*
 * Runs the form validator's name check only when the validator says it is needed.
 */
package ai.profile.bridge

import app.ui.scaffold.AICreateFormState

class CheckAndStopSession(private val session: AICreateFormState) {
    suspend fun run() {
        if (session.validator.isNameCheckNeeded()) {
            session.validator.checkName()
        }
    }
}
