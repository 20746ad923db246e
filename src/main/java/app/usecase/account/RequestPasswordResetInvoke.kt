/*
 * Emits Loading, asks the account repository whether there is a pending application for the given
 * email, and has the nested collector emit Success for each Boolean it receives.
 */
package app.usecase.account

import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

class RequestPasswordResetInvoke(
    private val useCase: RequestPasswordResetUseCase,
    private val newEmail: String,
) {
    /**
     * パスワードリセット
     */
    suspend operator fun FlowCollector<Resource<Unit>>.invoke() {
        Timber.tag(useCase.tag)
        Timber.d("RequestPasswordReset start. newEmail = $newEmail")
        emit(Resource.Loading)

        useCase.accountRepository.hasPendingApplication(newEmail)
            .collect(RequestPasswordResetCollector(useCase, this))
    }

    /** パスワードリセットの結果を受け取るコレクター */
    class RequestPasswordResetCollector(
        private val useCase: RequestPasswordResetUseCase,
        private val collector: FlowCollector<Resource<Unit>>,
    ) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            Timber.tag(useCase.tag)
            Timber.d("RequestPasswordReset collect. it = $value")

            // The Boolean is only logged, so Success is emitted whether it is true or false, once
            // for each value the repository flow yields.
            collector.emit(Resource.Success(Unit))
        }
    }
}
