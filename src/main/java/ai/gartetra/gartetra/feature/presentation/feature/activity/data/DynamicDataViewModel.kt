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
import dialog.DialogState
import app.aidata.FetchAiDataErrorHandler
import app.aidata.FetchAiDataFlow
import app.aidata.FetchAiDataUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.usecase.report.SendReportUseCase
import usecase.DeleteCommentUseCase
import app.usecase.data.DeleteDataUseCase
import app.usecase.data.FetchDataCommentsUseCase
import app.usecase.data.FetchLikedUsersUseCase
import app.usecase.data.LikeDataUseCase
import usecase.PostCommentUseCase
import app.usecase.user.UserFlowProvider

class DynamicDataViewModel(
    private val fetchAiDataUseCase: FetchAiDataUseCase,
    userFlowProvider: UserFlowProvider,
    deleteDataUseCase: DeleteDataUseCase,
    deleteCommentUseCase: DeleteCommentUseCase,
    likeDataUseCase: LikeDataUseCase,
    fetchLikedUsersUseCase: FetchLikedUsersUseCase,
    fetchDataCommentsUseCase: FetchDataCommentsUseCase,
    postCommentUseCase: PostCommentUseCase,
    sendReportUseCase: SendReportUseCase,
    dialogState: DialogState,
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

    sealed class DataError(val code: String) {
        class NotFoundError(code: String) : DataError(code)
    }

    data class UiState(
        val dataId: AIDataId,
        val commentId: AIDataCommentId? = null,
        val aiDataList: List<AIData>? = null,
        val isProgress: Boolean = false,
    )

    private val _events = MutableSharedFlow<DataError>()
    val events = _events

    private val mutableUiState: MutableState<UiState>

    val uiState: MutableState<UiState>

    init {
        val dataId = savedStateHandle.get<String>("data_id")
        val commentId = savedStateHandle.get<String>("data_comment_id")
            ?.trim()
            ?.ifEmpty { null }

        if (dataId == null) throw AirFriendException.AppException("not_found", null)

        mutableUiState = mutableStateOf(
            UiState(
                dataId = AIDataId(dataId),
                commentId = commentId?.let { AIDataCommentId(it) },
            ),
        )
        uiState = mutableUiState

        fetchData(dataId = AIDataId(dataId))
    }

    private fun fetchData(dataId: AIDataId) {
        if (uiState.value.isProgress) return

        flow(FetchAiDataFlow(fetchAiDataUseCase, dataId))
            .catch(FetchAiDataErrorHandler(fetchAiDataUseCase))
            .onEach(FetchAIDataCoroutine(this))
            .launchIn(viewModelScope)
    }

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

        mutableUiState.value = uiState.value.copy(aiDataList = alData)
    }
}
