package ai.gartetra.gartetra.feature.presentation.feature.settings

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import validation.ValidationResult

/** 入力したメールアドレスが正しくないとき、その理由をエラーとして出す。 */
internal class SendMailAddressCoroutine(
    private val validationResult: ValidationResult,
    private val model: SecurityViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null message means nothing should be shown, so no ShowError event is emitted.
        ValidationResult.getMessage(model.getApplication<Application>().applicationContext, validationResult)?.let {
            model.events.emit(SecurityViewModel.Event.ShowError(it))
        }
    }
}
