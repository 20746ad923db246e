/*
 * Maps a two-way choice to the voice setting: First disables it and Second enables it. The
 * function returns true whichever choice is made.
 */
package app.account.registration

import ai.gartetra.gartetra.feature.presentation.feature.account.AccountRegistrationViewModel
import app.ui.scaffold.BinaryChoice

internal class RegistrationStepToggle(
    private val viewModel: AccountRegistrationViewModel
) : (BinaryChoice) -> Boolean {

    override fun invoke(choice: BinaryChoice): Boolean {
        when (choice) {
            BinaryChoice.First -> viewModel.applyVoiceSettings(isEnabled = false)
            BinaryChoice.Second -> viewModel.applyVoiceSettings(isEnabled = true)
        }
        return true
    }
}
