/*
 * Forwards title, uiState and onAction to GradientTextButton with flags from j2_2.m(changed or 1);
 * the force argument is ignored.
 */
package app.home.featured

import ai.gartetra.gartetra.feature_new.home.GradientTextButton
import c5.j2_2
import c5.k
import kotlin.jvm.internal.Lambda
import u5.g1_2

class HomeSectionContent(
    val title: String,
    val uiState: g1_2,
    val onAction: () -> Unit,
    val changed: Int
) : Lambda<Unit>(2), (k, Int) -> Unit {

    override fun invoke(composer: k, force: Int) {
        // The or 1 sets the lowest bit, so a stored changed of 6 becomes 7 before j2_2.m.
        val changedFlags = j2_2.m(changed or 1)
        GradientTextButton(title, uiState, onAction, composer, changedFlags)
    }
}
