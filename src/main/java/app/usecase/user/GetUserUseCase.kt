/*
 * Turns the repository's user stream into a Resource stream. It emits Loading first, then one
 * Success for each fetched User. Any upstream error is logged, emitted as a Failure and reported
 * to Crashlytics. GetUserCollector is the bridge that wraps each User before forwarding it
 * downstream.
 */
package app.usecase.user

import javax.inject.Inject
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.user.User
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.AppLog
import app.repository.UserRepository
import app.repository2.UseCase
import resource.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetUserUseCase @Inject constructor(private val userRepository: UserRepository) : UseCase(1) {

    /**
     * This is a cold flow, so nothing runs until it is collected, and each collection calls
     * fetchUser again. The catch only sees exceptions from this block or the repository flow;
     * errors thrown by the downstream collector propagate to that collector instead.
     */
    fun getUser(userId: AccountId): Flow<Resource<User>> {
        return flow {
            AppLog.setTag(tag)
            AppLog.log("GetUser start. userId = $userId")

            emit(Resource.Loading)

            val userFlow = userRepository.fetchUser(userId)
            // Collecting here keeps every emission in the flow builder's own coroutine, and
            // GetUserCollector re-emits through this outer collector.
            userFlow.collect(GetUserCollector(this@GetUserUseCase, this))
        }.catch { e ->
            AppLog.log(AppLog.tag(tag).let { "GetUser error. exception = " + e })
            // Once catch has run, the flow completes, so no Success can follow a Failure.
            emit(Resource.Failure(e.message, e))
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }


    class GetUserCollector(private val useCase: GetUserUseCase,
                           private val collector: FlowCollector<Resource<User>>) : FlowCollector<User> {

        override suspend fun emit(value: User) {
            AppLog.setTag(useCase.tag)
            AppLog.log("GetUser collect. it = $value")

            collector.emit(Resource.Success(value))
        }

    }


}
