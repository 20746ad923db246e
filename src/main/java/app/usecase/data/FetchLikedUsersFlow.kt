/*
 * Runs the liked-users fetch for one AIData. It emits Loading, then collects the repository's
 * likers flow through an inner collector that turns each pair into a Success holding only the user
 * list.
 */
package app.usecase.data

import ai.gartetra.gartetra.domain.model.ai.AIData
import ai.gartetra.gartetra.domain.model.user.User
import logging.AppLog
import resource.Resource
import kotlinx.coroutines.flow.FlowCollector

class FetchLikedUsersFlow(private val useCase: FetchLikedUsersUseCase, private val data: AIData) {
    suspend operator fun invoke(collector: FlowCollector<Resource<List<User>>>) {
        AppLog.tag(useCase.tag)
        AppLog.log("FetchLikedUsers start. data = $data")

        // Loading is emitted before collection starts, so downstream sees it before any Success.
        collector.emit(Resource.Loading)

        useCase.dataRepository.getAiDataLikers(data)
            .collect(FetchLikedUsersCollector(useCase, collector))
    }

    private class FetchLikedUsersCollector(
        private val useCase: FetchLikedUsersUseCase,
        private val collector: FlowCollector<Resource<List<User>>>
    ) : FlowCollector<Pair<*, List<User>>> {

        override suspend fun emit(value: Pair<*, List<User>>) {
            AppLog.tag(useCase.tag)
            AppLog.log("FetchLikedUsers collect. it = $value")

            // The pair's first element is ignored; only its list of users reaches downstream.
            collector.emit(Resource.Success(value.second))
        }
    }
}
