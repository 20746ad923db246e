/*
 * Emits Loading, applies the flag through setPrivateMode, then emits Success; if setPrivateMode
 * throws, Success is skipped and the use case's catch follows Loading with a Failure.
 */
package app.usecase.message

import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

class UpdateContinuousPlayFlagContinuation(
    private val useCase: UpdateContinuousPlayFlagUseCase,
    private val continuousPlay: Boolean
) : suspend (FlowCollector<Resource<Unit>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Resource<Unit>>) {
        collector.emit(Resource.Loading)
        useCase.commonRepository.setPrivateMode(continuousPlay)
        collector.emit(Resource.Success(Unit))
    }
}
