/*
 * Runs a like request for one AIData. It emits Loading, collects the repository's Boolean results,
 * and for each result emits a Success holding a copy of the data with the new like state and
 * count.
 */
package app.usecase.data

import ai.gartetra.gartetra.domain.model.ai.AIData
import logging.AppLog
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

class LikeDataFlow(private val useCase: LikeDataUseCase, private val data: AIData) {
    suspend operator fun invoke(collector: FlowCollector<Resource<AIData>>) {
        AppLog.tag(useCase.tag)
        AppLog.log("LikeData start. data = $data")

        collector.emit(Resource.Loading)

        useCase.dataRepository.likeAiData(data)
            .collect(LikeDataCollector(useCase, data, collector))
    }

    private class LikeDataCollector(
        private val useCase: LikeDataUseCase,
        private val data: AIData,
        private val collector: FlowCollector<Resource<AIData>>
    ) : FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            AppLog.tag(useCase.tag)
            AppLog.log("LikeData collect. it = $value")

            // This changes the shared data in place, so each emission moves the count from the
            // previous one: a count of 5 becomes 6 on true, then 5 again on false.
            data.likesCount = if (value) data.likesCount + 1 else data.likesCount - 1
            collector.emit(Resource.Success(data.copy(isLiked = value, likesCount = data.likesCount)))        }
    }
}
