package ai.gartetra.gartetra.feature.presentation.feature.account

import ai.gartetra.gartetra.feature.presentation.voice.VoiceConfigurationView
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/**
 * 声の登録のシート: 声の設定画面を出し、isVoiceConfiguration に合わせてシートを開け閉めする。
 */
@OptIn(ExperimentalMaterial3Api::class)
fun VoiceSheetContent(
    model: AccountRegistrationViewModel,
    scaffoldState: BottomSheetScaffoldState
): @Composable ColumnScope.() -> Unit = {
    VoiceConfigurationView(model)
    val isVoiceConfiguration = model.uiState.value.isVoiceConfiguration
    LaunchedEffect(isVoiceConfiguration) {
        // Keyed on the flag, so the sheet moves only when the flag changes, not on every
        // recomposition.
        if (isVoiceConfiguration) {
            scaffoldState.bottomSheetState.expand()
        } else {
            scaffoldState.bottomSheetState.partialExpand()
        }
    }
}

/**
 * シートを手で開け閉めした時に、声の設定中かどうかを ViewModel に伝える。
 */
@OptIn(ExperimentalMaterial3Api::class)
class VoiceSheetValueChange(
    private val model: AccountRegistrationViewModel
) : (SheetValue) -> Boolean {
    /**
     * Called when the sheet tries to change state. Hidden and other values leave the voice flag
     * unchanged.
     */
    override fun invoke(value: SheetValue): Boolean {
        when (value) {
            SheetValue.Expanded -> model.updateVoiceSettings(true)
            SheetValue.PartiallyExpanded -> model.updateVoiceSettings(false)
            else -> {}
        }
        // Every state change is accepted. This callback only mirrors the new value into the view
        // model.
        return true
    }
}
