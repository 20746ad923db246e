/*
 * Emits Resource.Success(follow) once for each value the upstream emits, ignoring the value
 * itself, so an empty upstream emits nothing. The same follow instance goes out each time.
 */
package app.usecase.user

import ai.gartetra.gartetra.domain.model.account.Follow
import resource.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps every upstream item to a success carrying [follow].
 */
class FollowUpdateFlow(val upstream: rn.o<Resource<*>>, val follow: Follow) : Flow<Resource.Success<Follow>> {
    override suspend fun collect(collector: FlowCollector<Resource.Success<Follow>>) {
        val mapCollector = object : FlowCollector<Resource<*>> {
            override suspend fun emit(value: Resource<*>) {
                collector.emit(Resource.Success(follow))
            }
        }
        upstream.collect(mapCollector)
    }
}
