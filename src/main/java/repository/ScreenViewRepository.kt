package repository

import app.repository.UserRepository
import app.usecase.user.LogScreenViewSuspend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import resource.Resource
import javax.inject.Inject

/**
 * 画面の表示開始・終了をサーバーに記録する (screen_view_start / screen_view_end)。
 * ScreenViewLoggingViewModel が onResume / onPause で呼ぶ。
 */
class ScreenViewRepository @Inject constructor(
    val userRepository: UserRepository,
) {
    /**
     * Errors from the logging call end the flow with a single Failure instead of propagating to
     * the collector.
     */
    fun trackScreenVisibility(screenName: String, isStart: Boolean): Flow<Resource<Unit>> =
        flow { LogScreenViewSuspend(this@ScreenViewRepository, isStart, screenName)(this) }
            .catch { emit(Resource.Failure(it.message, it)) }
}
