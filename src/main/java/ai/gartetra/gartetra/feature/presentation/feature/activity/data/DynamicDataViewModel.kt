/*
 * View model for a screen about one AI data item, identified by the data_id saved-state key and an
 * optional data_comment_id. On construction it reads these keys, seeds a Compose UiState, and
 * starts collecting fetchAiDataUseCase results in viewModelScope through FetchDataCollector.
 * likeData and onDataUpdated rewrite aiDataList in that state, replacing items by data id or
 * removing them, while the other actions come from AbsDataViewModel, which receives the injected
 * use cases. Screen errors go out on a shared flow.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import exception.AirFriendException
import ai.gartetra.gartetra.domain.model.ai.AIData
import ai.gartetra.gartetra.domain.model.ai.AIDataId
import ai.gartetra.gartetra.domain.model.comment.AIDataCommentId
import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.report.sheet.AbsDataViewModel
import app.privacy.ApiErrorMessages
import mail.EmailService
import app.aidata.FetchAiDataUseCase
import app.aidata.invoke
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import app.usecase.data.LikeDataFlow
import app.usecase.data.LikeDataErrorHandler
import kotlinx.coroutines.flow.catch
import resource.Resource
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.usecase.report.SendReportUseCase
import app.usecase.data.GetDataUseCase
import app.usecase.data.DeleteDataUseCase
import app.usecase.data.FetchDataCommentsUseCase
import app.usecase.data.FetchLikedUsersUseCase
import app.usecase.data.LikeDataUseCase
import app.usecase.data.DataUseCase
import app.usecase.user.UserFlowProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DynamicDataViewModel @Inject constructor(
    private val fetchAiDataUseCase: FetchAiDataUseCase,
    userFlowProvider: UserFlowProvider,
    deleteDataUseCase: DeleteDataUseCase,
    deleteCommentUseCase: GetDataUseCase,
    likeDataUseCase: LikeDataUseCase,
    fetchLikedUsersUseCase: FetchLikedUsersUseCase,
    fetchDataCommentsUseCase: FetchDataCommentsUseCase,
    postCommentUseCase: DataUseCase,
    sendReportUseCase: SendReportUseCase,
    dialogState: EmailService,
    savedStateHandle: SavedStateHandle,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,

    ) : AbsDataViewModel(
    userFlowProvider = userFlowProvider,
    fetchLikedUsersUseCase = fetchLikedUsersUseCase,
    fetchDataCommentsUseCase = fetchDataCommentsUseCase,
    postCommentUseCase = postCommentUseCase,
    deleteDataUseCase = deleteDataUseCase,
    deleteCommentUseCase = deleteCommentUseCase,
    likeDataUseCase = likeDataUseCase,
    sendReportUseCase = sendReportUseCase,
    errorMessageGenerator = errorMessageGenerator,
    application = application,
) {

    /**
     * Carries an error code string; NotFoundError is its only subtype.
     */
    sealed class DataError(val code: String) {
        class NotFoundError(code: String) : DataError(code)
    }

    /**
     * dataId is required; commentId and aiDataList default to null, and onDataUpdated keeps a null
     * list null.
     */
    data class UiState(
        val dataId: AIDataId,
        val commentId: AIDataCommentId? = null,
        val aiDataList: List<AIData>? = null,
        val isProgress: Boolean = false,
    )

    private val _events = MutableSharedFlow<DataError>()
    /**
     * dataErrors is the same flow as _events. With no replay, events emitted while nothing
     * collects are dropped.
     */
    val dataErrors = _events

    val mutableUiState: MutableState<UiState>

    /**
     * uiState and mutableUiState refer to the same state object, so writes through one are read
     * through the other.
     */
    val uiState: MutableState<UiState>

    init {
        val dataId = savedStateHandle.get<String>("data_id")
        // The comment id is trimmed, and an empty result becomes null. For example, "  " gives
        // null, and " c1 " gives "c1".
        val commentId = savedStateHandle.get<String>("data_comment_id")
            ?.trim()
            ?.ifEmpty { null }

        // A missing data_id makes construction fail with a not_found AppException.
        if (dataId == null) throw AirFriendException.AppException("not_found", null)

        mutableUiState = mutableStateOf(
            UiState(
                dataId = AIDataId(dataId),
                commentId = commentId?.let { AIDataCommentId(it) },
            ),
        )
        uiState = mutableUiState

        // The fetch starts only after the state is set, because fetchData reads uiState.
        fetchData(dataId = AIDataId(dataId))
    }

    private fun fetchData(dataId: AIDataId) {
        // Returns without starting another fetch while isProgress is set.
        if (uiState.value.isProgress) return

        fetchAiDataUseCase(dataId)
            .onEach { FetchDataCollector(this).collect(it) }
            .launchIn(viewModelScope)
    }

    /** いいねする。結果のデータを一覧に反映する。 */
    fun likeData(data: AIData) {
        // LikeDataFlow emits into this flow, and errors go to LikeDataErrorHandler. Only Success
        // results are applied, as updates rather than deletions.
        flow { LikeDataFlow(likeDataUseCase, data).invoke(this) }
            .catch { LikeDataErrorHandler(likeDataUseCase).invoke(this, it) }
            .onEach { if (it is Resource.Success) onDataUpdated(it.data, false) }
            .launchIn(viewModelScope)
    }

    /**
     * A delete removes the first item equal to aiData. An update replaces every item whose dataId
     * value matches: [A(id1), B(id2)] updated with B'(id2) gives [A, B'].
     */
    override fun onDataUpdated(aiData: AIData, isDelete: Boolean) {
        val alData = if (isDelete) {
            uiState.value.aiDataList?.toMutableList()?.apply { remove(aiData) }?.toList()
        } else {
            uiState.value.aiDataList?.map { listData ->
                if (listData.dataId.value == aiData.dataId.value) {
                    aiData
                } else {
                    listData
                }
            }
        }

        // Only aiDataList changes; the other fields are copied from the current state.
        mutableUiState.value = uiState.value.copy(aiDataList = alData)
    }
}
