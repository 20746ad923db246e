/*
 * Holds the state for a screen listing a user's AI data comments and passes most of its use cases
 * to AbsDataViewModel. On construction it reads user_id and type from the saved state and throws
 * AirFriendException.AppException("not_found") when either is missing. It then seeds uiStateFlow
 * with a UiState that has no list and all flags false. Next it starts one load:
 * FetchUserCommentDataFlow for that user and the current time, combined through o with
 * FetchUserCommentErrorHandler and collected by FetchCommentDataCoroutine in viewModelScope. The
 * Job is kept in loadJob.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity.data

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.ai.AIData
import ai.gartetra.gartetra.domain.model.comment.AIDataComment
import android.app.Application
import androidx.lifecycle.SavedStateHandle
import exception.AirFriendException
import app.viewer.DataPageType
import c5.v1_2
import c5.x3_2
import app.report.sheet.AbsDataViewModel
import e3.ViewModelSupport
import app.privacy.ApiErrorMessages
import app.aidata.FetchUserCommentDataFlow
import app.aidata.FetchUserCommentDataUseCase
import app.aidata.FetchUserCommentErrorHandler
import java.util.Date
import app.usecase.data.DeleteCommentUseCase
import app.usecase.data.DeleteDataUseCase
import app.usecase.data.FetchDataCommentsUseCase
import app.usecase.data.FetchLikedUsersUseCase
import app.usecase.data.LikeDataUseCase
import app.usecase.data.PostCommentUseCase
import kotlinx.coroutines.Job
import rn.l0_2
import rn.o
import rn.u0_2
import kotlinx.coroutines.flow.MutableSharedFlow
import rn.y0_2
import app.usecase.report.SendReportUseCase
import app.ui.authenticated.w_2
import app.usecase.user.UserFlowProvider
import timber.log.Timber
import androidx.lifecycle.viewModelScope

class CommentListViewModel(
    userCommentDataUseCase: FetchUserCommentDataUseCase,
    userFlowProvider: UserFlowProvider, deleteDataUseCase: DeleteDataUseCase,
    deleteCommentUseCase: DeleteCommentUseCase,
    likeDataUseCase: LikeDataUseCase,
    fetchLikedUsersUseCase: FetchLikedUsersUseCase,
    fetchDataCommentsUseCase: FetchDataCommentsUseCase,
    postCommentUseCase: PostCommentUseCase,
    sendReportUseCase: SendReportUseCase,
    viewModelSupport: ViewModelSupport,
    savedStateHandle: SavedStateHandle,
    errorMessageGenerator: ApiErrorMessages,
    application: Application
) :
    AbsDataViewModel(
        userFlowProvider,
        fetchLikedUsersUseCase,
        fetchDataCommentsUseCase,
        postCommentUseCase,
        deleteDataUseCase,
        deleteCommentUseCase,
        likeDataUseCase,
        sendReportUseCase,
        errorMessageGenerator,
        application
    ) {

    /**
     * These are the error types emitted on eventFlow, and NotFoundError is the only subclass
     * declared here.
     */
    abstract class ViewModelError {
        class NotFoundError : ViewModelError()
    }

    /**
     * In init, aiCommentDataList starts as null, and isListRefreshing, isListPaging and
     * canFetchNext all start as false.
     */
    data class UiState(
        val userId: AccountId,
        val dataPageType: DataPageType,
        val aiCommentDataList: List<AIDataComment>?,
        val isListRefreshing: Boolean,
        val isListPaging: Boolean,
        val canFetchNext: Boolean
    )

    val eventFlow: MutableSharedFlow<ViewModelError> = y0_2.a(
        0,
        0,
        null,
        7
    )
    val uiStateFlow: v1_2<UiState>
    /**
     * This is the same object as uiStateFlow and is assigned right after it in init.
     */
    val uiState: v1_2<UiState>
    /**
     * Holds the Job of the running load. It is null until init assigns the launched load.
     */
    var loadJob: Job? = null

    init {
        // A missing user id throws before any state is built, so the view model cannot be created
        // without it.
        val userId: String? = savedStateHandle.b("user_id")
        Timber.d("CommentListViewModel. userId = $userId")
        val type: String? = savedStateHandle.b("type")
        if (userId == null) {
            throw AirFriendException.AppException("not_found", null)
        }
        val accountId: AccountId = AccountId(userId)
        // A missing type gives null and leads to the not_found throw below. A type that names no
        // DataPageType constant, such as an unknown or differently cased string, makes valueOf
        // throw IllegalArgumentException instead.
        val dataPageType: DataPageType? = if (type != null) DataPageType.valueOf(type) else null
        if (dataPageType != null) {
            uiStateFlow = w_2.s(
                UiState(
                    accountId,
                    dataPageType,
                    null,
                    false,
                    false,
                    false
                ),
                x3_2.a
            )
            uiState = uiStateFlow
            // Cancel a previous load that is still running.
            val job: Job? = loadJob
            if (job != null && job.d()) {
                val runningJob: Job? = loadJob
                if (runningJob != null) {
                    runningJob.b(null)
                }
            }
            // The time is captured once at construction and passed to FetchUserCommentDataFlow
            // with the user id.
            val date = Date()
            // This reads the id back from the new state instead of using the local accountId, and
            // both hold the same value at this point.
            val currentUserId = uiState.value.userId
            // FetchCommentDataCoroutine receives this view model and true. The resulting Job is
            // stored in loadJob, which the cancel check above reads.
            loadJob = h2.e_2.J(
                l0_2(
                    FetchCommentDataCoroutine(this, true, null),
                    o(
                        u0_2(
                            FetchUserCommentDataFlow(
                                userCommentDataUseCase,
                                currentUserId,
                                date,
                                null
                            )
                        ),
                        FetchUserCommentErrorHandler(
                            userCommentDataUseCase,
                            null
                        )
                    )
                ),
                this.viewModelScope
            )
        } else {
            throw AirFriendException.AppException("not_found", null)
        }
    }

    /**
     * Overrides the AbsDataViewModel hook with an empty body, so data updates reported through it
     * leave uiState unchanged.
     */
    override fun onDataUpdated(aiData: AIData, value: Boolean) {
        // Not used on this screen.
    }
}
