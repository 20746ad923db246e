/*
 * Composable action content for a message, with two branches chosen by
 * viewModel.canDelete(message). Deletable messages get ClearMessageAction, the delete content and
 * a value read from composition local t4.r1_2.a_5. Other messages get ChatScreenNavigationActions,
 * the report content and AppColors.dialogButtonColor.
 */
package app.chat.ui

import ai.gartetra.gartetra.domain.model.chat.MessageModel
import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel
import androidx.compose.runtime.Composer
import app.theme.AppColors

class MessageActionsContent(
    private val message: MessageModel,
    private val viewModel: ChatViewModel,
    private val reportRepository: androidx.navigation.NavController,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        index: Int,
    ) {
        if ((index and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Both branches open a replaceable group with a different key and share the single
            // endReplaceableGroup below, so each path stays balanced.
            if (viewModel.canDelete(message)) {
                composer.startReplaceableGroup(395977228)
                val paddingValues = t4.l1_2.a
                val localDrawablePainter = t4.l1_2.d(composer.consume(t4.r1_2.a_5).b(), composer, 5)
                t4.n1_2.c(ClearMessageAction(viewModel), null, localDrawablePainter, DialogComposables.deleteButtonContent, composer, 805306368, 382)
            } else {
                composer.startReplaceableGroup(395977734)
                val paddingValues = t4.l1_2.a
                val localDrawablePainter = t4.l1_2.d(AppColors.dialogButtonColor, composer, 5)
                t4.n1_2.c(ChatScreenNavigationActions(message, viewModel, reportRepository), null, localDrawablePainter, DialogComposables.reportButtonContent, composer, 805306368, 382)
            }
            composer.endReplaceableGroup()
        }
    }
}
