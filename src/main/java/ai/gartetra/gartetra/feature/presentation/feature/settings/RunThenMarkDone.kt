/*
 * Wraps onConfirm in a callback that runs it first and then calls settingsStore.n(true).
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings

import s5.i_2

private fun runThenMarkDone(
    settingsStore: i_2,
    onConfirm: () -> Unit
): () -> Unit {
    return {
        onConfirm()
        settingsStore.n(true)
    }
}
