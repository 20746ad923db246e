package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import kotlinx.coroutines.CoroutineScope

/** 声の設定シートを開く。 */
@OptIn(ExperimentalMaterialApi::class)
internal class ShowBottomSheetEffect(
    private val scaffoldState: BottomSheetScaffoldState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Expanding only from the collapsed state skips a sheet that is already open. expand
        // suspends until the animation ends.
        if (scaffoldState.bottomSheetState.isCollapsed) scaffoldState.bottomSheetState.expand()
    }
}
