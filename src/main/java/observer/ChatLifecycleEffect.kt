package observer

import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.Lifecycle

/** チャット画面の間 ViewModel に画面の lifecycle を見せる (onResume でプロフィールとメッセージを読む)。 */
@Composable
fun ChatLifecycleEffect(viewModel: ChatViewModel, lifecycle: Lifecycle) {
    // The effect is keyed on both. A new lifecycle or ViewModel removes the old observer first. A
    // newly added observer is replayed up to the current state, so onResume fires at once if the
    // screen is already resumed.
    DisposableEffect(lifecycle, viewModel) {
        lifecycle.addObserver(viewModel)
        onDispose { lifecycle.removeObserver(viewModel) }
    }
}
