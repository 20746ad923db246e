/*
 * Provides a lazy-list item lambda whose only content is a LoadingRow.
 */
package profile.follow.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.components.LoadingRow

object FollowListComposables {

    val itemContent: @Composable LazyItemScope.() -> Unit = {
        LoadingRow()
    }
}
