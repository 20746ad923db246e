package ai.gartetra.gartetra.feature.presentation.feature.profile.group.root

import ai.gartetra.gartetra.domain.model.group.Group
import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import app.ui.scaffold.f1_2

class GroupListBuilder(
    private val group: Group,
    private val viewModel: GroupProfileViewModel,
    private val activity: MainActivity?,
    private val scope: CoroutineScope,
    private val parentState: f1_2,
    private val navigator: NavController,
    private val context: Context
) : kotlin.jvm.functions.Function1<LazyListScope, Unit> {

    override fun invoke(p1: LazyListScope) {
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
