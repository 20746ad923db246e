/*
 * Action that switches the view model's password setting on when invoked.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings

class SecurityShowDialogAction(private val model: SecurityViewModel) : () -> Unit {
    override fun invoke() {
        model.setPasswordSetting(true)
    }
}
