package ai.gartetra.gartetra.feature.presentation.feature.replacement

import e9.k

class RefreshAction(
    val refresher: k
) : () -> Unit {
    override fun invoke() {
        refresher.i()
    }
}
