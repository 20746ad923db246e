/*
 * Drives a screen listing the hidden chats for the account id taken from the saved state, loading
 * them page by page. fetchHiddenChatList maps each Resource from the hidden-chat use case onto ui
 * state. Loading sets a refreshing or paging flag, Success replaces or merges the list and sets
 * canFetchNext, and Failure clears the flags and sends an error event. Each page is keyed by the
 * criteriaDate of the last loaded chat, and a refresh cancels any running fetch. Construction
 * starts the first refresh and logs an analytics event for the screen.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat.hidden

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.chat.Chat
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import app.privacy.ScreenViewLoggingViewModel
import exception.AirFriendException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import repository.ScreenViewRepository
import resource.Resource
import app.chat.usecase.GetHiddenChatListUseCase
import app.chat.usecase.HideChatUseCase
import java.util.Date
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class HiddenChatListViewModel @Inject constructor(
	analyticsManager: AnalyticsManager,
	private val getHiddenChatListUseCase: GetHiddenChatListUseCase,
	val hideChatUseCase: HideChatUseCase,
	savedStateHandle: SavedStateHandle,
	errorMessageGenerator: ApiErrorMessages,
	application: Application,
	private val dispatcherProvider: ScreenViewRepository,
) : BaseViewModel(errorMessageGenerator, application),
	ScreenViewLoggingViewModel {

	data class UiState(
		val userId: AccountId,
		val isListRefreshing: Boolean,
		val isListPaging: Boolean,
		val isUpdating: Boolean,
		val canFetchNext: Boolean,
		val hiddenChatList: List<Chat>?,
		val hidingChat: Chat?,
	)

	sealed class HiddenChatListEvent(val message: String) {
		class ErrorEvent(message: String) : HiddenChatListEvent(message)
	}

	val _eventFlow = MutableSharedFlow<HiddenChatListEvent>()
	val eventFlow = _eventFlow

	/**
	 * Building the initial state throws AppException when the saved state has no account_id entry,
	 * so the view model cannot be created without one.
	 */
	val _uiState = mutableStateOf(
		value = UiState(
			userId = AccountId(
				savedStateHandle["account_id"]
					?: throw AirFriendException.AppException(
						"not_found", null
					)
			),
			isListRefreshing = false,
			isListPaging = false, isUpdating = false,
			canFetchNext = false, hiddenChatList = null, hidingChat = null,
		)
	)

	val uiState = _uiState
	val mutableUiState = _uiState

	/**
	 * Keeps the running collection so that a refresh can cancel it before it starts another.
	 */
	private var fetchJob: Job? = null

	fun fetchHiddenChatList(refresh: Boolean) {
		if (refresh) {
			if (fetchJob?.isActive == true) {
				fetchJob?.cancel()
			}
		}
		else if (uiState.value.isListRefreshing || uiState.value.isListPaging || !uiState.value.canFetchNext) {
			// A next-page load is dropped while any load is running, or after the last result
			// reported that no more items exist.
			return
		}
		// A refresh starts from now. Paging starts from the last chat's criteriaDate, and falls
		// back to now when the list is null or empty.
		val fromDate: Date =
			(if (refresh) Date()
			else uiState.value.hiddenChatList?.lastOrNull()?.criteriaDate)
				?: Date()

		fetchJob = getHiddenChatListUseCase(fromDate)
			.onEach { apiResult ->
				when (apiResult) {
					is Resource.Loading -> {
						_uiState.value = uiState.value.copy(
							isListRefreshing = refresh,
							isListPaging = !refresh,
						)
					}
					is Resource.Success -> {
						if (refresh) {
							_uiState.value = uiState.value.copy(
								isListRefreshing = false,
								isListPaging = false,
								canFetchNext = apiResult.data.isNotEmpty(),
								hiddenChatList = apiResult.data,
							)
						} else {
							// hasMore from mergeModels decides whether another page may be
							// requested.
							val (combinedChatList, hasMore) = mergeModels(
								lastItems = uiState.value.hiddenChatList,
								newItems = apiResult.data
							)

							_uiState.value = uiState.value.copy(
								isListRefreshing = false,
								isListPaging = false,
								canFetchNext = hasMore,
								hiddenChatList = combinedChatList
							)
						}
					}
					is Resource.Failure -> {
						// Setting canFetchNext to false stops paging until a later refresh
						// succeeds, because refresh ignores this flag.
						_uiState.value = uiState.value.copy(
							isListRefreshing = false, isListPaging = false,
							canFetchNext = false
						)
						// No event is emitted when toErrorMessage yields null.
						apiResult.throwable.toErrorMessage()?.let { errorMessage ->
							_eventFlow.emit(HiddenChatListEvent.ErrorEvent(errorMessage))
						}
					}
				}
			}.launchIn(viewModelScope)
	}

	fun setHidingChat(chat: Chat?) {
		_uiState.value = uiState.value.copy(hidingChat = chat)
	}

	init {
		// This runs after _uiState and fetchJob are initialized, because Kotlin runs property
		// initializers and init blocks in declaration order.
		fetchHiddenChatList(refresh = true)

		analyticsManager.logEvent(
			analyticsEvent = AnalyticsEvent(
				name = AnalyticsEvent.AnalyticsEventName.activity_hidden_chats
			)
		)
	}

	/**
	 * The ScreenViewRepository injected as dispatcherProvider is the one handed to
	 * ScreenViewLoggingViewModel.
	 */
	override fun getScreenViewRepository(): ScreenViewRepository {
		return dispatcherProvider
	}

	override val screen: AnalyticsEvent.AnalyticsEventName
		get() = AnalyticsEvent.AnalyticsEventName.activity_hidden_chats
}
