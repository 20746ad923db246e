package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.domain.model.user.UserMetadata
import kotlinx.coroutines.flow.FlowCollector
import java.util.Calendar
import java.util.Date

/**
 * Collects the user metadata together with the last rating prompt date and shows the
 * app rating prompt when it is due.
 */
class AppRatingPromptCollector<T>(
    private val viewModel: ChatViewModel,
) : FlowCollector<T> {

    /**
     * Each emitted value must be a Pair of metadata and the nullable last prompt date; any other
     * type fails the cast.
     */
    override suspend fun emit(value: T) {
        val (userMetadata, lastPromptDate) = value as Pair<UserMetadata, Date?>
        val now = Date()
        val cal = Calendar.getInstance()
        cal.time = now
        cal.add(Calendar.MONTH, -4)
        val fourMonthsAgo = cal.time

        if (!userMetadata.promptAppRating) return
        // A prompt exactly four months old still blocks; only strictly older dates, or none, pass.
        if (lastPromptDate != null && !lastPromptDate.before(fourMonthsAgo)) return

        viewModel.mutableUiState.value = viewModel.uiState.value.copy(showRatingPrompt = true)

        // The new date is stored after showing, so the next prompt waits another four months.
        viewModel.userRepository.updateLastRatingPrompt(Date())
    }
}
