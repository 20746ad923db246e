/*
 * Wraps NameStep as a (Composer, Int) function so it can be called with an explicit composer; the
 * file-level suppression permits the runtime-internal updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.account.registration

import ai.gartetra.gartetra.feature.presentation.feature.account.AccountRegistrationViewModel
import ai.gartetra.gartetra.feature.presentation.feature.account.NameStep
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class RegistrationContentWrapper(
    private val viewModel: AccountRegistrationViewModel,
    private val flags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, param: Int) {
        // The stored flags, with their lowest bit set, go through updateChangedFlags; the param
        // passed by the caller is ignored.
        NameStep(
            viewModel,
            composer,
            updateChangedFlags(flags or 1)
        )
    }
}
