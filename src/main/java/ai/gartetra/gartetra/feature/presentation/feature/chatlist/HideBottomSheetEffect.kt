package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import kotlinx.coroutines.CoroutineScope

/** 声の設定シートを閉じる。 */
@OptIn(ExperimentalMaterialApi::class)
internal class HideBottomSheetEffect(
    private val scaffoldState: BottomSheetScaffoldState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Collapsing only from the expanded state avoids re-animating a closed sheet. collapse
        // suspends until the animation ends.
        if (scaffoldState.bottomSheetState.isExpanded) scaffoldState.bottomSheetState.collapse()
    }
}
