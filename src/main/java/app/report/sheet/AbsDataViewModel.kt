package app.report.sheet

import ai.gartetra.gartetra.domain.model.ReportType
import ai.gartetra.gartetra.domain.model.SignedInUser
import ai.gartetra.gartetra.domain.model.ai.AIData
import ai.gartetra.gartetra.domain.model.comment.AIDataComment
import ai.gartetra.gartetra.domain.model.user.User
import android.app.Application
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import app.usecase.data.DataUseCase
import app.usecase.data.DeleteDataUseCase
import app.usecase.data.FetchDataCommentsUseCase
import app.usecase.data.FetchLikedUsersFlow
import app.usecase.data.FetchLikedUsersUseCase
import app.usecase.data.GetDataUseCase
import app.usecase.data.LikeDataUseCase
import app.usecase.report.SendReportUseCase
import app.usecase.user.UserFlowProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import resource.Resource
import java.util.Date

/**
 * AI データを一覧する画面の ViewModel の基底。
 * いいねしたユーザー・コメント・通報のシート ([LikeBottomSheetView], [ReportBottomSheetView]) の状態を持つ。
 */
abstract class AbsDataViewModel(
    val userFlowProvider: UserFlowProvider,
    val fetchLikedUsersUseCase: FetchLikedUsersUseCase,
    val fetchDataCommentsUseCase: FetchDataCommentsUseCase,
    val postCommentUseCase: DataUseCase,
    val deleteDataUseCase: DeleteDataUseCase,
    val deleteCommentUseCase: GetDataUseCase,
    val likeDataUseCase: LikeDataUseCase,
    val sendReportUseCase: SendReportUseCase,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
) : BaseViewModel(errorMessageGenerator, application) {

    /** シートを開いた操作。 */
    enum class DataActionType {
        LIKE,
        COMMENT,
        REPORT,
    }

    /**
     * Each subclass only tags the kind of event; the text to show is in message.
     */
    sealed class UiEvent(val message: String) {
        class ShowErrorMessage(message: String) : UiEvent(message)
        class ShowWarningMessage(message: String) : UiEvent(message)
        class ShowSuccessMessage(message: String) : UiEvent(message)
        class ShowReportErrorMessage(message: String) : UiEvent(message)
    }

    /**
     * likedUsers and comments are keyed by String, so results for several items can be held side
     * by side.
     */
    data class SheetUiState(
        val signedInUser: SignedInUser? = null,
        val selectedData: AIData? = null,
        val aiData: AIData? = null,
        val actionType: DataActionType? = null,
        val isLoading: Boolean = false,
        val isSubmitting: Boolean = false,
        val likedUsers: Map<String, List<User>> = emptyMap(),
        val comments: Map<String, List<AIDataComment>> = emptyMap(),
        val reportType: ReportType = ReportType.spam,
        val reason: String = "",
        val reasonError: String? = null,
    )

    /**
     * Every write replaces the whole SheetUiState with a copy of state.value; it is never changed
     * in place.
     */
    val mutableState: MutableState<SheetUiState> = mutableStateOf(SheetUiState())
    val state: State<SheetUiState> = mutableState

    /**
     * No replay and no buffer. emit suspends until collectors take the event, and events sent
     * while nobody collects are lost.
     */
    val mutableEvents = MutableSharedFlow<UiEvent>()
    val events: SharedFlow<UiEvent> = mutableEvents

    init {
        // Keeps signedInUser up to date until viewModelScope is cleared.
        userFlowProvider.getUserFlow
            .onEach { user -> mutableState.value = state.value.copy(signedInUser = user) }
            .launchIn(viewModelScope)
    }

    /** データが更新 ([isRemove] なら削除) されたとき、サブクラスの一覧に反映する。 */
    abstract fun onDataUpdated(aiData: AIData, isRemove: Boolean)

    fun context(): Context = getApplication<Application>()

    /**
     * Returns null when there is no message to show; callers then emit nothing.
     */
    fun errorMessage(throwable: Throwable?): String? = toErrorMessage(throwable)

    /** シートの対象を選ぶ (null で閉じる)。 */
    fun selectTarget(aiData: AIData?, actionType: DataActionType?) {
        // Other fields are kept, such as loaded likes or comments and report input.
        mutableState.value = state.value.copy(aiData = aiData, actionType = actionType)
    }

    /** データを削除し、一覧から外す。 */
    fun deleteData(aiData: AIData) {
        viewModelScope.launch {
            // Loading and other states are ignored. Success removes the item, and Failure emits an
            // event only when a message exists.
            deleteDataUseCase(aiData).collect { result ->
                when (result) {
                    is Resource.Success -> onDataUpdated(result.data, true)
                    is Resource.Failure -> errorMessage(result.throwable)?.let { mutableEvents.emit(UiEvent.ShowErrorMessage(it)) }
                    else -> Unit
                }
            }
        }
    }

    /** データに対する操作を始め、そのシートの中身を取得する。 */
    fun performAction(data: AIData, actionType: DataActionType) {
        // The target is set before any loading, so the sheet can open at once and be filled in
        // later.
        selectTarget(data, actionType)
        when (actionType) {
            DataActionType.LIKE ->
                viewModelScope.launch {
                    // FetchLikedUsersFlow emits into this flow's collector.
                    // FetchLikedUsersCollector handles each result.
                    flow { FetchLikedUsersFlow(fetchLikedUsersUseCase, data).invoke(this) }
                        .collect(FetchLikedUsersCollector(this@AbsDataViewModel, data))
                }

            DataActionType.COMMENT ->
                viewModelScope.launch {
                    // Date() is the current time, taken when the sheet is opened.
                    fetchDataCommentsUseCase(data, Date()).collect(FetchCommentsCollector(this@AbsDataViewModel, data))
                }

            // Report needs no fetch. The form is reset to spam with an empty reason and no error.
            DataActionType.REPORT ->
                mutableState.value = state.value.copy(reportType = ReportType.spam, reason = "", reasonError = null)
        }
    }
}
