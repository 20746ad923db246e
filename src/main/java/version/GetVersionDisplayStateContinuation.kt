/*
 * Subscribes to the repository's verified flag and passes every value through the logging
 * collector into the outer flow.
 */
package version

import timber.log.Timber
import kotlinx.coroutines.flow.FlowCollector

/**
 * バージョン表示状態を監視し、コレクターに流す。
 */
class GetVersionDisplayStateContinuation(
    private val collector: FlowCollector<Boolean>,
    private val useCase: GetVersionDisplayStateUseCase
) {
    suspend fun invoke() {
        Timber.tag(useCase.tag)
        Timber.d("GetVersionDisplayState start.")
        // Suspends until the repository flow ends, and any exception propagates to the caller.
        useCase.commonRepository.observeIsVerified()
            .collect(GetVersionDisplayStateCollector(useCase, collector))
    }

}
