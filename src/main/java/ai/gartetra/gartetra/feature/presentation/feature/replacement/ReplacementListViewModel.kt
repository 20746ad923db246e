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
import ai.gartetra.gartetra.domain.model.replacement.ReplacementId
import android.content.Context
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.first

@HiltViewModel
class ReplacementListViewModel @Inject constructor(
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
                        val mergedList = mergeModels(this, uiState.value.replacementList, list)
                        mUiState.value = uiState.value.copy(
                            replacementList = mergedList.first?.filterIsInstance<Replacement>(),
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
                    toErrorMessage(result.throwable!!)?.let { message ->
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

    fun setFocusedReplacement(item: Replacement?) {
        mUiState.value = uiState.value.copy(
            focusedReplacement = item
        )
    }

    val mutableUiState: MutableState<UiState> get() = mUiState

    fun context(): Context = getApplication()

    /** 入力中の置き換え (sourceText → targetText) を登録し、一覧に加える。 */
    fun addReplacement() {
        if (uiState.value.isRegistering || !isFormValid) return
        viewModelScope.launch {
            mUiState.value = uiState.value.copy(isRegistering = true)
            try {
                val user = signedInUserProvider.getUserFlow().first()
                val state = uiState.value
                val (isSuccess, replacementId) = aiRepository.replacementRepository
                    .submitReplacement(state.aiId, state.sourceText, state.targetText).first()
                if (isSuccess) {
                    val replacement = Replacement(
                        ReplacementId(replacementId), state.sourceText, state.targetText,
                        state.aiId, AccountId(user.id), Date()
                    )
                    mUiState.value = uiState.value.copy(
                        replacementList = listOf(replacement) + uiState.value.replacementList.orEmpty(),
                        sourceText = "",
                        targetText = "",
                        isRegistering = false,
                    )
                    changeAddReplacementState(false)
                } else {
                    mUiState.value = uiState.value.copy(isRegistering = false)
                }
            } catch (e: Exception) {
                mUiState.value = uiState.value.copy(isRegistering = false)
                toErrorMessage(e)?.let { _eventFlow.emit(ViewEvent.ErrorEvent(it)) }
            }
        }
    }

    /** 選択中の置き換えを削除し、一覧から除く。 */
    fun deleteFocusedReplacement() {
        val replacement = uiState.value.focusedReplacement ?: return
        if (uiState.value.isDeleting) return
        contentRepository(replacement).onEach { result ->
            when (result) {
                is Resource.Loading -> mUiState.value = uiState.value.copy(isDeleting = true)
                is Resource.Success -> mUiState.value = uiState.value.copy(
                    replacementList = uiState.value.replacementList?.filter { it != result.data },
                    focusedReplacement = null,
                    isDeleting = false,
                )
                is Resource.Failure -> {
                    mUiState.value = uiState.value.copy(isDeleting = false)
                    result.throwable?.let { toErrorMessage(it) }?.let { _eventFlow.emit(ViewEvent.ErrorEvent(it)) }
                }
            }
        }.launchIn(viewModelScope)
    }
}
