package ai.gartetra.gartetra.feature.presentation.feature.replacement

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.replacement.Replacement
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.privacy.BaseViewModel
import app.privacy.ApiErrorMessages
import app.privacy.ScreenViewLoggingViewModel
import exception.AirFriendException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.AppLog
import app.replacement.DeleteReplacementUseCase
import app.replacement.FetchReplacementListUseCase
import app.replacement.ReplacementRepositoryHolder
import resource.Resource
import repository.ScreenViewRepository
import app.usecase.user.UserFlowProvider
import java.util.Date

class ReplacementListViewModel(
    private val analyticsManager: AnalyticsManager,
    private val aiRepository: ReplacementRepositoryHolder,
    private val contentRepository: DeleteReplacementUseCase,
    private val replacementRepository: FetchReplacementListUseCase,
    private val signedInUserProvider: UserFlowProvider,
    savedStateHandle: SavedStateHandle,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
    coroutineScope: ScreenViewRepository,
) : BaseViewModel(errorMessageGenerator, application), ScreenViewLoggingViewModel {
    override val screen: AnalyticsEvent.AnalyticsEventName
        get() = AnalyticsEvent.AnalyticsEventName.replacements

    override val screenViewRepository = coroutineScope

    private var fetchJob: Job? = null

    sealed class ViewEvent(val message: String?) {
        class ErrorEvent(message: String?) : ViewEvent(message)
        class LoadingEvent(val isLoading: Boolean) : ViewEvent(null)
    }
    private val _eventFlow = MutableSharedFlow<ViewEvent>()
    val eventFlow = _eventFlow


    data class UiState(
        val aiId: AccountId,
        val userId: AccountId?,
        val startAddingReplacement: Boolean, // Kullanıcı yeni bir liste öğesi eklemeye başladı mı kontrolü için bool
        val showingOption: Boolean,
        val replacementList: List<Replacement>?,
        val focusedReplacement: Replacement?,
        val sourceText: String,
        val targetText: String,
        val errorSource: String?,
        val errorTarget: String?,
        val isRefreshing: Boolean,
        val isPaging: Boolean,
        val canFetchNext: Boolean,
        val isRegistering: Boolean,
        val isDeleting: Boolean,
    )

    private val mUiState = mutableStateOf(
        UiState(
            aiId = AccountId(
                savedStateHandle.get<String>("account_id")
                    ?: throw AirFriendException.AppException("not_found", null)
            ),
            userId = null,
            startAddingReplacement = false,
            showingOption = false,
            replacementList = null,
            focusedReplacement = null,
            sourceText = "",
            targetText = "",
            errorSource = null,
            errorTarget = null,
            isRefreshing = false,
            isPaging = false,
            canFetchNext = false,
            isRegistering = false,
            isDeleting = false,
        )
    )

    val uiState: MutableState<UiState> = mUiState

    init {
        fetchList(true)
        val event = AnalyticsEvent(AnalyticsEvent.AnalyticsEventName.replacements)
        analyticsManager.logEvent(event)
    }

    fun changeAddReplacementState(isAdding: Boolean) {
        mUiState.value = uiState.value.copy(
            startAddingReplacement = isAdding
        )
        viewModelScope.launch {
            _eventFlow.emit(ViewEvent.LoadingEvent(isAdding))
        }
        if (isAdding) {
            val event = AnalyticsEvent(
                AnalyticsEvent.AnalyticsEventName.replacements_add,
            )
            analyticsManager.logEvent(event)
        }
    }


    fun fetchList(isRefresh: Boolean) {
        AppLog.i("fetchList. isRefresh = $isRefresh")
        if (uiState.value.isRefreshing) return

        if (isRefresh) {
            fetchJob?.let {
                if (it.isActive) {
                    it.cancel(null)
                }
            }
        } else {
            if (uiState.value.isRefreshing || uiState.value.isPaging) return
            if (!uiState.value.canFetchNext) return
        }

        val criteriaDate = if (isRefresh) Date() else uiState.value.replacementList?.lastOrNull()?.criteriaDate ?: Date()

        val fetchFlow = if (uiState.value.userId == null) {
            signedInUserProvider.getUserFlow().flatMapLatest { user ->
                mUiState.value = mUiState.value.copy(
                    userId = AccountId(user.id)
                )
                replacementRepository.fetchReplacementList(uiState.value.aiId, AccountId(user.id), criteriaDate)
            }
        } else {
            replacementRepository.fetchReplacementList(uiState.value.aiId, uiState.value.userId!!, criteriaDate)
        }

        fetchJob = fetchFlow.onEach { result ->
            when (result) {
                is Resource.Loading -> {
                    mUiState.value = uiState.value.copy(
                        isRefreshing = isRefresh,
                        isPaging = !isRefresh
                    )
                }

                is Resource.Success -> {
                    val list = result.data
                    val canFetchNext = list.isNotEmpty()
                    AppLog.i("fetchList. sucess. canFetchNext = $canFetchNext list = $list")
                    if (isRefresh) {
                        mUiState.value = uiState.value.copy(
                            replacementList = list,
                            isRefreshing = false,
                            isPaging = false,
                            canFetchNext = list.isNotEmpty(),
                        )
                    } else {
                        val mergedList = mergeModels(uiState.value.replacementList, list)
                        mUiState.value = uiState.value.copy(
                            replacementList = mergedList.first,
                            isRefreshing = false,
                            isPaging = false,
                            canFetchNext = mergedList.second,
                        )
                    }
                }

                is Resource.Failure -> {
                    mUiState.value = uiState.value.copy(
                        isRefreshing = false,
                        isPaging = false,
                    )
                    toErrorMessage(result.throwable)?.let { message ->
                        _eventFlow.emit(
                            ViewEvent.ErrorEvent(
                                message = message
                            )
                        )
                    }
                }
            }
        }.launchIn(viewModelScope)
    }

    val isFormValid: Boolean
        get() = uiState.value.errorSource == null && uiState.value.errorTarget == null && uiState.value.sourceText.isNotEmpty() && uiState.value.targetText.isNotEmpty()

    fun setFocusedReplacement(item: Replacement) {
        mUiState.value = uiState.value.copy(
            focusedReplacement = item
        )
    }
}
