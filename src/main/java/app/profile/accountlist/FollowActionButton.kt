package app.profile.accountlist

import ai.gartetra.gartetra.domain.model.account.Follow
import lambdas.ComposableLambdaCache
import material.TextButton
import runtime.Composer

class FollowActionButton(
    @JvmField val onClick: () -> Unit,
    @JvmField val follow: Follow
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 0xb) != 2 || !composer.isSkipping()) {
            TextButton(
                onClick = onClick,
                modifier = null,
                colors = null,
                content = ComposableLambdaCache.composableLambda(composer, -1368151187, FollowActionButtonLabel(follow)),
                composer = composer,
                changed = 805306368,
                defaults = 510
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
