/*
 * Runs the body of the AI fetch flow. It emits one loading value, then a success for each value of
 * the joined user and AI streams. This goes on for as long as those streams stay open.
 */
package app.usecase.ai

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import logging.AppLog
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class FetchAiInvoke(
    private val useCase: FetchAIUseCase,
    private val accountId: AccountId,
    private val aiId: String
) {
    suspend operator fun invoke(collector: FlowCollector<Resource<ArtificialIntelligence>>) =
        with(useCase) {
            AppLog.setTag(tag).log("FetchAI start. aiId = $accountId")

            collector.emit(Resource.Loading)

            // combine waits until both flows have emitted once. It then reruns the lambda whenever
            // either flow emits, so a new user value sends the same AI again with setMe called
            // again.
            userRepository.getUserFlow(false)
                .combine(aiRepository.getAiByName(accountId, aiId)) { user, ai ->
                    // Attach the signed-in user to the AI's creator
                    ai.creator.setMe(user)
                    ai
                }
                .collect {
                    AppLog.setTag(tag).log("FetchAI collect. it = $it")

                    collector.emit(Resource.Success(it))
                }
        }
}
