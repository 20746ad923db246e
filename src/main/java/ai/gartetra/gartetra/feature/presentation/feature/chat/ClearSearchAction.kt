/*
 * Back-arrow handler in search mode that hands onSearchTextChanged an empty string, the same entry
 * point SearchTextChangeAction uses for typed text.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import kotlin.jvm.internal.Lambda

class ClearSearchAction(
    @JvmField val viewModel: ChatViewModel,
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        viewModel.onSearchTextChanged("")
    }
}
