/*
 * Click callback that starts RefreshHashtagsCoroutine in the captured scope; each click launches a
 * new coroutine and returns without waiting, so rapid clicks run overlapping jobs.
 */
package aiprofile.root

import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchHashtagRefresh(
    val viewModel: AIProfileViewModel,
    val repository: t4.f1_2,
    val scope: CoroutineScope
) : Function0<Unit> {
    override fun invoke() {
        val coroutine = RefreshHashtagsCoroutine(this.viewModel, this.repository, null)
        this.scope.launch(block = coroutine as suspend CoroutineScope.() -> Unit)
    }
}
