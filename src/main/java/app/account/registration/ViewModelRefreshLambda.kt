/*
 * Binds the view model into a no-argument callback that calls togglePrivate on each invocation.
 */
package app.account.registration

import ai.gartetra.gartetra.feature.presentation.feature.account.AccountRegistrationViewModel

class ViewModelRefreshLambda(
    private val viewModel: AccountRegistrationViewModel
) : Function0<Unit> {
    override fun invoke() = viewModel.togglePrivate()
}
