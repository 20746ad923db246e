package version

import dp.a_2
import kotlinx.coroutines.flow.FlowCollector

/**
 * バージョン表示状態を監視し、コレクターに流す。
 */
class GetVersionDisplayStateContinuation(
    private val collector: FlowCollector<Boolean>,
    private val useCase: GetVersionDisplayStateUseCase
) {
    suspend fun invoke() {
        a_2.a.i(useCase.tag)
        a_2.a.a("GetVersionDisplayState start.")
        useCase.commonRepository.observeIsVerified()
            .collect(GetVersionDisplayStateCollector(useCase, collector))
    }

}
