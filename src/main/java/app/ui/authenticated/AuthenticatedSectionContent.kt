/*
 * Composable lambda that forwards a stored modifier, two action callbacks and the default bits to
 * CreateSection. The changed bits it passes on are j2_2.m over the stored bits with bit 1 set, not
 * the caller's changed argument.
 */
package app.ui.authenticated

import ai.gartetra.gartetra.feature.presentation.feature.authenticated.CreateSection
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import c5.j2_2

class AuthenticatedSectionContent(
    private val modifier: Modifier,
    private val onPrimaryAction: () -> Unit,
    private val onSecondaryAction: () -> Unit,
    private val changedBits: Int,
    private val defaultBits: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        CreateSection(
            modifier,
            onPrimaryAction,
            onSecondaryAction,
            composer,
            j2_2.m(changedBits or 1),
            defaultBits,
        )
    }
}
