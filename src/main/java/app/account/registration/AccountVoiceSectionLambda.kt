// updateChangedFlags is only published, not public, in the Compose runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.account.registration

import ai.gartetra.gartetra.feature.presentation.feature.account.AccountRegistrationViewModel
import ai.gartetra.gartetra.feature.presentation.feature.account.VoiceStep
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Composable lambda carrying the voice step view model.
class AccountVoiceSectionLambda(
    private val viewModel: AccountRegistrationViewModel,
    private val changedFlags: Int
) : (Composer?, Int) -> Unit {
    override fun invoke(
        composer: Composer?,
        changed: Int
    ) {
        // The caller's changed value is dropped; the captured flags, with bit 0 set, mark this
        // restart as forced.
        VoiceStep(
            viewModel,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
