/*
 * Wraps the view model's group profile fetch as a callback that takes no arguments.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.root

class RefreshGroup(private val viewModel: GroupProfileViewModel) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        viewModel.fetchGroupProfile()
    }
}
