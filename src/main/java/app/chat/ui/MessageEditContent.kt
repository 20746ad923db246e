/*
 * Picks the action control for a message. The owner gets colors derived from the value read
 * through t4.r1_2.a_5 on the composer, a ClearMessageAction and the delete content. Anyone else
 * gets AppColors.buttonTextColor, a ReportMessageDialogAction that also carries the message and
 * the NavController, and the report content.
 */
package app.chat.ui

import ai.gartetra.gartetra.domain.model.chat.MessageModel
import ai.gartetra.gartetra.feature.presentation.feature.chat.ChatViewModel
import kotlin.jvm.internal.Lambda
import app.theme.AppColors

class MessageEditContent(val message: MessageModel, val viewModel: ChatViewModel, val state: androidx.navigation.NavController) :
    Lambda<Unit>(2), (c5.k, Int) -> Unit {
    override operator fun invoke(composer: c5.k, changed: Int) {
        if ((changed and 0xb) == 2 && composer.t()) {
            composer.v()
        } else {
            if (viewModel.isOwnMessage(message)) {
                composer.f(396000538)
                val colors = t4.l1_2.d(composer.e(t4.r1_2.a_5).b(), composer, 5)
                // Both calls pass the same trailing 805306368 and 382, so only the action, colors
                // and content differ between the branches.
                t4.n1_2.c(
                    ClearMessageAction(viewModel),
                    null,
                    colors,
                    ChatButtonContents.deleteButtonContent,
                    composer,
                    805306368,
                    382
                )
                composer.E()
            } else {
                composer.f(396001044)
                val colors = t4.l1_2.d(AppColors.buttonTextColor, composer, 5)
                t4.n1_2.c(
                    ReportMessageDialogAction(message, viewModel, state),
                    null,
                    colors,
                    ChatButtonContents.reportButtonContent,
                    composer,
                    805306368,
                    382
                )
                composer.E()
            }
        }
    }
}
