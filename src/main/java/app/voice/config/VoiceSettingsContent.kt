/*
 * Forwards its stored arguments, including enabled and onRetry, to VoiceOptionItem whenever it is
 * invoked.
 */
package app.voice.config

import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.feature.presentation.voice.VoiceOptionItem
import c5.j2_2

internal class VoiceSettingsContent(
    private val titleRes: Int,
    private val title: String,
    private val subtitle: String,
    private val enabled: Boolean,
    private val hint: String,
    private val accountId: AccountId,
    private val onConfirm: () -> Unit,
    private val onCancel: () -> Unit,
    private val onRetry: () -> Unit,
    private val changed: Int,
    private val changedFlags: Int
) : (c5.k, Int) -> Unit {
    override fun invoke(composer: c5.k, changed: Int) {
        // As in VoiceHeaderContent, the stored changed value with bit 1 set goes through j2_2.m,
        // invoke's changed argument is not used, and changedFlags passes through unchanged.
        VoiceOptionItem(
            titleRes, title, subtitle, enabled, hint, accountId, onConfirm, onCancel,
            onRetry, composer, j2_2.m(this.changed or 1), changedFlags
        )
    }
}
