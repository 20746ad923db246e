/*
 * Click handler that starts ProfileLaunchSuspendLambda in the given scope with the view model and
 * form state, and returns without waiting for it.
 */
package aiprofile.root

import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import app.ui.scaffold.AICreateFormState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ProfileLaunchAction(
    val viewModel: AIProfileViewModel,
    val dataSource: AICreateFormState,
    val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        scope.launch(block = ProfileLaunchSuspendLambda(viewModel, dataSource))
    }
}
