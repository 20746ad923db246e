package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import androidx.compose.runtime.MutableState

/** 確認ダイアログを閉じる (文字列を空にする)。 */
internal class ClearStringAction(
    private val text: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Setting the state recomposes every reader of it.
        text.value = ""
    }
}
