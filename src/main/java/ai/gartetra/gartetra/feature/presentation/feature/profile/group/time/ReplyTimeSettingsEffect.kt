/*
 * Runs when reply-time settings are left. If session.a.g() is false it routes the group profile
 * back to ROOT. Otherwise it calls session.a.b() and closes both pickers.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.time

import ai.gartetra.gartetra.feature.presentation.feature.profile.group.root.GroupProfileViewModel
import app.ui.scaffold.f1_2
import app.viewer.ProfileRoute

suspend fun ReplyTimeSettingsEffect(
    session: f1_2,
    replyTimeViewModel: ReplyTimeSettingsViewModel,
    groupProfileViewModel: GroupProfileViewModel
) {
    if (!session.a.g()) {
        groupProfileViewModel.onGroupMenuSelected(ProfileRoute.ROOT)
        return
    }

    session.a.b()
    // Closing both pickers makes the view model validate the times and save them if they changed.
    replyTimeViewModel.updateMinMaxPickerState(Pair(false, false))
}
