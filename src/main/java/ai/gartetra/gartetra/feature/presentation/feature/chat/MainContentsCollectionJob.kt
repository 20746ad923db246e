/*
 * Turns ScrollIndexProvider's value into a flow through v1.w_2.z and rn.k0_2, and h2.e_2.s feeds
 * each value to ResetStateCollector. For each value of 0, while the header item is shown, the view
 * model gets updateListState(false, false).
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class MainContentsCollectionJob(
    val viewModel: ChatViewModel,
    val listState: j4.j0_2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val indexFlow = rn.k0_2(v1.w_2.z(ScrollIndexProvider(listState)))
        h2.e_2.s(indexFlow, ResetStateCollector(viewModel))
    }

    class ScrollIndexProvider(
        val listState: j4.j0_2
    ) : Function0<Int?> {
        override fun invoke(): Int? {
            // Returns the index of lk.w_2.T applied to listState.i().b(), or null when that result
            // is null.
            val firstVisibleItem = lk.w_2.T(listState.i().b())
            return firstVisibleItem?.index
        }
    }

    class ResetStateCollector(
        val viewModel: ChatViewModel
    ) : suspend (Int) -> Unit {
        /**
         * Every value is logged. Checking showHeaderItem first means repeated zeros call
         * updateListState only while the header flag is still true.
         */
        override suspend fun invoke(firstVisibleIndex: Int) {
            Timber.d(
                "##CHATVIEW #LaunchedEffect collectLatest. first = $firstVisibleIndex check = ${firstVisibleIndex == 0}"
            )
            if (firstVisibleIndex == 0) {
                val currentState = viewModel.uiState.value
                if (currentState.showHeaderItem) {
                    viewModel.updateListState(false, false)
                }
            }
        }
    }
}
