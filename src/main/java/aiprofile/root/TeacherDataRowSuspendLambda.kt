/*
 * Coroutine body that runs the form state's validator; the scope argument it receives is not used.
 */
package aiprofile.root

import app.ui.scaffold.AICreateFormState
import kotlinx.coroutines.CoroutineScope

class TeacherDataRowSuspendLambda(val dataSource: AICreateFormState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        dataSource.validator.validate()
    }
}
