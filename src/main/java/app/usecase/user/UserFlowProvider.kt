package app.usecase.user

import app.repository.UserRepository
import concurrent.TaskScheduler
import kotlinx.coroutines.flow.Flow
import stream.TickerFlow
import java.util.concurrent.TimeUnit

class UserFlowProvider(private val repository: Any) {
    constructor() : this(TickerFlow(TaskScheduler.INSTANCE, TimeUnit.MINUTES))

    companion object {
        fun getUserFlow(provider: UserFlowProvider): Flow<*> =
            (provider.repository as UserRepository).observeSignedInUser(false)
    }
}
