/*
 * Suspend handler for a Resource result that logs the value. On Success or Failure it calls n0()
 * on the view model's chatJob, if one is set. Loading, null and any other value do nothing.
 */
package app.chat.ui

import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel
import resource.Resource
import timber.log.Timber

class LeaveChatCoroutine(private val viewModel: ChatViewModel) : suspend (Resource<*>?) -> Unit {

    override suspend fun invoke(it: Resource<*>?) {
        Timber.d("leaveChat. future = $it")
        when (it) {
            is Resource.Loading -> {
                // no-op
            }
            is Resource.Success -> {
                val job = viewModel.chatJob
                job?.n0()
            }
            is Resource.Failure -> {
                val job = viewModel.chatJob
                job?.n0()
            }
            else -> {}
        }
    }
}
