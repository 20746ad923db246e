/*
 * Composable lambda that draws the confirmation question for a creating. The question asks about
 * unblocking when the relationship is blocking and about unfollowing otherwise.
 */
package app.profile.accountlist

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.ai.Creating
import app.ui.scaffold.TextKt
import resources.StringResources
import runtime.Composer

class UnfollowConfirmation(
    @JvmField val creating: Creating
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // The body is skipped only when the force bit and compare bits under mask 11 equal 2 and
        // the composer allows skipping. Any other flags, such as a forced call, redraw the text.
        if ((changed and 11) != 2 || !composer.isSkipping()) {
            TextKt.Text(
                if (creating.relationship.isBlocking) {
                    StringResources.stringResource(composer, -882364405, R.string.Are_you_sure_to_unblock_this_account, composer)
                } else {
                    StringResources.stringResource(composer, -882364297, R.string.Are_you_sure_to_unfollow_this_account, composer)
                },
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                131070
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
