package app.profile.accountlist

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.account.Follow
import layout.TextButtonScope
import app.ui.scaffold.TextKt
import app.theme.AppColors
import resources.StringResources
import runtime.Composer

class FollowActionButtonLabel(
    @JvmField val follow: Follow
) : Function3<TextButtonScope, Composer, Int, Unit> {
    override fun invoke(
        textButtonScope: TextButtonScope,
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 0x51) != 16 || !composer.isSkipping()) {
            val follow = this.follow
            TextKt.Text(
                if (follow.relationship.isBlocking) {
                    StringResources.stringResource(composer, -1843932012, R.string.Unblock, composer)
                } else {
                    StringResources.stringResource(composer, -1843931929, R.string.Unfollow, composer)
                },
                null,
                (composer.consume(AppColors.localColors) as AppColors).primary(),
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
                131066
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
