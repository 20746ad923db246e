/*
 * Runs the resend-mail request by emitting Loading, then collecting the repository's Boolean
 * stream through a private collector that turns each true into Success(true). A false value
 * becomes a thrown AppException, which ends collection and propagates out of invoke.
 */
package auth.usecase

import resource.Resource
import exception.AirFriendException
import logging.AppLog
import kotlinx.coroutines.flow.FlowCollector

class ResendVerificationMailFlow(
    private val useCase: ResendVerificationMailUseCase,
    private val email: String
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<Boolean>>) {
        AppLog.tag(useCase.tag)
        AppLog.d("ResendVerificationMail start. email = $email")
        collector.emit(Resource.Loading)
        // collect suspends until the repository flow completes, so invoke returns only after every
        // value has been handled.
        useCase.userRepository.resendVerificationMail(email)
            .collect(
                ResendVerificationCollector(
                    useCase, collector
                )
            )
    }

    private class ResendVerificationCollector(
        private val useCase: ResendVerificationMailUseCase,
        private val collector: FlowCollector<Resource<Boolean>>,
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            AppLog.tag(useCase.tag)
            AppLog.d("ResendVerificationMail collect. it = $value")
            // A false result aborts collection with an exception; no Failure is emitted from this
            // collector.
            if (!value) throw AirFriendException.AppException("failed", null)
            collector.emit(Resource.Success(true))
        }
    }
}
