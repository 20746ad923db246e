package ai.gartetra.gartetra.feature.presentation.feature.pointHistory

import ai.gartetra.gartetra.domain.model.pointHistory.PointHistory
import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.viewModelScope
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import app.repository.PointHistoryRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * ポイント履歴画面の ViewModel。
 * ページ (今月から遡った月) が表示されたときに、その月の履歴を取得する。
 */
@HiltViewModel
class PointHistoryViewModel @Inject constructor(
    val repository: PointHistoryRepository,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
) : BaseViewModel(errorMessageGenerator, application), DefaultLifecycleObserver {

    /** 履歴のページ。順に今月、先月、先々月。 */
    enum class Page { THIS_MONTH, LAST_MONTH, TWO_MONTHS_AGO }

    /**
     * Each page is kept once it loads. Pages never loaded are absent from the map.
     */
    data class UiState(
        val pointHistories: Map<Page, PointHistory> = emptyMap(),
    )

    /** スナックバーに表示するメッセージ。 */
    data class Message(val text: String)

    private val mutableStateFlow = MutableStateFlow(UiState())
    val stateFlow: StateFlow<UiState> = mutableStateFlow

    /**
     * With no replay, a message emitted while nothing collects is lost.
     */
    private val mutableMessageFlow = MutableSharedFlow<Message?>()
    val messageFlow: Flow<Message?> = mutableMessageFlow

    /** 表示中のページが変わったとき、まだ取得していない月の履歴を取得する。 */
    fun changePageTo(itemIndex: Int) {
        // itemIndex must be 0..2. Any other value throws IndexOutOfBoundsException.
        val page = Page.entries[itemIndex]
        // A page that has already loaded is never fetched again. Two quick calls before a result
        // arrives both fetch.
        if (stateFlow.value.pointHistories.containsKey(page)) return
        // Example: index 1 at 31 March gives 29 February in a leap year, because minusMonths
        // clamps to the last valid day.
        val time = LocalDateTime.now().minusMonths(itemIndex.toLong())
        val date = Date.from(time.atZone(ZoneId.systemDefault()).toInstant())
        viewModelScope.launch {
            repository.getPointHistory(date)
                .catch { error ->
                    toErrorMessage(error)?.let { mutableMessageFlow.emit(Message(it)) }
                }
                .collect { history ->
                    mutableStateFlow.value = stateFlow.value.copy(
                        pointHistories = stateFlow.value.pointHistories + (page to history)
                    )
                }
        }
    }
}
