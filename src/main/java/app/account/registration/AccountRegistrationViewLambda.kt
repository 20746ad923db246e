// updateChangedFlags is only published, not public, in the Compose runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.account.registration

import ai.gartetra.gartetra.feature.presentation.feature.account.AccountNameStep
import ai.gartetra.gartetra.feature.presentation.feature.account.AccountRegistrationViewModel
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.platform.c5_2

/**
 * Wraps the account name step as a (Composer?, Int) -> Unit block, capturing the owner and the
 * view model so the step can be composed later.
 */
class AccountRegistrationViewLambda(
    private val owner: c5_2,
    private val viewModel: AccountRegistrationViewModel,
    private val changedFlags: Int
) : (Composer?, Int) -> Unit {
    /**
     * The changed argument is ignored, and the stored changedFlags with the lowest bit set go
     * through updateChangedFlags on every call.
     */
    override fun invoke(
        composer: Composer?,
        changed: Int
    ) = AccountNameStep(
        owner,
        viewModel,
        composer,
        updateChangedFlags(changedFlags or 1)
    )
}
