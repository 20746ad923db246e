/*
 * Fills a lazy list for a group profile. Because it is itself a function of LazyListScope, it can
 * be passed straight to LazyColumn as its content. Each call adds exactly one item, the group
 * header.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.root

import ai.gartetra.gartetra.domain.model.group.Group
import androidx.activity.ComponentActivity
import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.BottomSheetScaffoldState

class GroupListBuilder(
    private val group: Group,
    private val viewModel: GroupProfileViewModel,
    private val activity: ComponentActivity?,
    private val scope: CoroutineScope,
    private val parentState: BottomSheetScaffoldState,
    private val navigator: NavController,
    private val context: Context
) : (LazyListScope) -> Unit {

    override fun invoke(p1: LazyListScope) {
        // A new header is built on every list rebuild, so it always shows the group this builder
        // was given.
        val header = GroupHeaderItem(
            group = group,
            viewModel = viewModel,
            activity = activity,
            scope = scope,
            parentState = parentState,
            navigator = navigator,
            context = context
        )
        with(p1) {
            item {
                header(this)
            }
        }
    }
}
