/*
 * Compose content lambda that draws an icon button tinted with AppColors.accent and passed
 * ComposeLambdas.cancelButtonLambda, running the given action on click. The action is held as a
 * remembered ActionWrapperTwo, so recompositions reuse one click handler.
 */
package app.voice.config

import androidx.compose.runtime.Composer
import app.theme.AppColors
import app.ui.scaffold.ButtonDefaults
import app.ui.scaffold.IconButton

class IconButtonContent(
    private val it: () -> Unit
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // With no reported change and a skipping composer, the previous output is kept.
        if ((p2 and 11) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            p1.startReplaceableGroup(-3947308)
            val action = p1.changed(it)
            var value = p1.rememberedValue()
            // The wrapper is rebuilt only when the action changed or nothing has been remembered
            // yet.
            if (action || value === Composer.Empty) {
                value = ActionWrapperTwo(it)
                p1.updateRememberedValue(value)
            }
            @Suppress("UNCHECKED_CAST")
            val wrapper = value as () -> Unit
            p1.endReplaceableGroup()
            val author = ButtonDefaults.contentPadding
            IconButton(
                wrapper,
                null,
                ButtonDefaults.iconButtonColors(AppColors.accent, p1, 5),
                ComposeLambdas.cancelButtonLambda,
                p1,
                0x30000000,
                0x17e
            )
        }
    }
}
