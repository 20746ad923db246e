/*
 * Runs the form validator's URL check only when the validator says it is needed.
 */
package ai.profile.bridge

import app.ui.scaffold.AICreateFormState

class CheckAndStartSession(private val session: AICreateFormState) {
    suspend fun run() {
        if (session.validator.isUrlCheckNeeded()) {
            session.validator.checkUrl()
        }
    }
}
