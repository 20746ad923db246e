/*
 * Builds a cold Flow per call whose body is UpdateContinuousPlayFlagContinuation;
 * UpdateContinuousPlayFlagErrorHandler catches exceptions and emits them as Failure.
 */
package app.usecase.message

import javax.inject.Inject
import resource.Resource
import app.repository.ProfileRepository
import app.repository2.UseCase
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class UpdateContinuousPlayFlagUseCase @Inject constructor(val commonRepository: ProfileRepository) : UseCase(1) {
    operator fun invoke(
        continuousPlay: Boolean
    ) = flow<Resource<Unit>> {
        // The qualified this names the use case, because plain this inside the flow builder is the
        // FlowCollector.
        UpdateContinuousPlayFlagContinuation(useCase = this@UpdateContinuousPlayFlagUseCase, continuousPlay = continuousPlay).invoke(this)
    }.catch(UpdateContinuousPlayFlagErrorHandler())
}
