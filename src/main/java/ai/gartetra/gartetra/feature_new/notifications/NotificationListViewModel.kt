package ai.gartetra.gartetra.feature_new.notifications

import ai.gartetra.gartetra.domain.model.notofication.Notification
import android.app.Application
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.viewModelScope
import app.notification.FetchNotificationUseCase
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.AppLog
import resource.Resource

/**
 * 通知一覧画面の ViewModel。新しい順に通知を取得し、末尾までスクロールされると続きを取得する。
 */
@HiltViewModel
class NotificationListViewModel @Inject constructor(
    private val fetchNotificationUseCase: FetchNotificationUseCase,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
) : BaseViewModel(errorMessageGenerator, application), DefaultLifecycleObserver {

    data class UiState(
        val notifications: List<Notification>? = null,
        val isRefreshing: Boolean = false,
        val isPaging: Boolean = false,
        val canFetchNext: Boolean = false,
    )

    private val mutableUiState = mutableStateOf(UiState())
    val uiState: State<UiState> = mutableUiState

    /** スナックバーに表示するエラーメッセージ。 */
    private val mutableEvents = MutableSharedFlow<String>()
    val events: SharedFlow<String> = mutableEvents

    private var fetchJob: Job? = null

    init {
        // The first refresh starts as soon as the view model is created.
        fetch(true)
    }

    /**
     * 通知を取得する。isRefresh が true なら最新から取り直し、false なら一覧の末尾より古い通知を取得する。
     * 取得を始めたときに true を返す。
     */
    fun fetch(isRefresh: Boolean): Boolean {
        AppLog.i("fetch notifications. isRefresh = $isRefresh")
        val state = uiState.value
        // Only one load runs at a time. A call made during a refresh or a page load returns false.
        if (state.isRefreshing || state.isPaging) return false
        // Paging stays off after a page adds nothing new.
        if (!isRefresh && !state.canFetchNext) return false

        // Paging asks for items up to the oldest shown createdAt. The boundary item can come back,
        // and the id check below drops it.
        val until = if (isRefresh) Date() else state.notifications?.lastOrNull()?.createdAt ?: Date()
        fetchJob?.cancel()
        // Date(0) as the lower bound puts no lower limit on the request.
        fetchJob = fetchNotificationUseCase(until, Date(0)).onEach { result ->
            when (result) {
                is Resource.Loading -> {
                    mutableUiState.value = uiState.value.copy(isRefreshing = isRefresh, isPaging = !isRefresh)
                }
                is Resource.Success -> {
                    val fetched = result.data
                    val current = if (isRefresh) emptyList() else uiState.value.notifications.orEmpty()
                    // Drops fetched items whose id is already shown, so overlapping pages never
                    // duplicate rows.
                    val merged = current + fetched.filter { new -> current.none { it.id == new.id } }
                    mutableUiState.value = uiState.value.copy(
                        notifications = merged,
                        isRefreshing = false,
                        isPaging = false,
                        canFetchNext = merged.size != current.size,
                    )
                }
                is Resource.Failure -> {
                    mutableUiState.value = uiState.value.copy(isRefreshing = false, isPaging = false)
                    // A null throwable or a null message shows nothing.
                    result.throwable?.let { toErrorMessage(it) }?.let { mutableEvents.emit(it) }
                }
            }
        }.launchIn(viewModelScope)
        return true
    }
}
