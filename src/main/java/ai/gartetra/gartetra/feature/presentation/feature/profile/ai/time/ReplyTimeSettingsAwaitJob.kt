/*
 * Suspends while the drawer of the held scaffold state opens, until its open animation finishes.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai.time

import androidx.compose.material.ScaffoldState

internal class ReplyTimeSettingsAwaitJob(private val controller: ScaffoldState) {

    suspend fun run() {
        controller.drawerState.open()
    }
}
