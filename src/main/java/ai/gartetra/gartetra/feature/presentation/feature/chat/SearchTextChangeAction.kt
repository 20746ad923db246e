/*
 * One-argument callback that passes each text it receives to onSearchTextChanged unchanged.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import kotlin.jvm.internal.Lambda

class SearchTextChangeAction(
    @JvmField val viewModel: ChatViewModel,
) : Lambda<Unit>(1), (String) -> Unit {

    override fun invoke(text: String) {
        viewModel.onSearchTextChanged(text)
    }
}
