/*
 * Draws one AIItemCard for the FeaturedAI at the given list position, pairing it with a
 * FeaturedAiClickAction that holds onItemClick and that item.
 */
package app.home.featured

import ai.gartetra.gartetra.domain.model.ai.FeaturedAI
import ai.gartetra.gartetra.feature_new.home.AIItemCard
import ai.gartetra.gartetra.feature_new.home.FeaturedAiClickAction
import c5.k
import j4.b_2
import kotlin.jvm.internal.Lambda

class FeaturedAiItems(
    val onItemClick: (FeaturedAI) -> Unit,
    val featuredAis: List<FeaturedAI>
) : Lambda<Unit>(4), (b_2, Int, k, Int) -> Unit {

    override fun invoke(itemScope: b_2, index: Int, composer: k, changed: Int) {
        // Adds the change bits for the item scope and index, then skips when nothing changed.
        val dirty = if ((changed and 0xe) == 0) {
            (if (composer.H(itemScope)) 4 else 2) or changed
        } else {
            changed
        }
        // 146 is bits 128, 16 and 2. For changed 128 with H and i both false, dirty is 146 and
        // composer.t() decides; H true gives 148 and i true gives 130, both of which always
        // render.
        if (((if ((changed and 0x70) == 0) dirty or (if (composer.i(index)) 32 else 16) else dirty) and 0x2db) == 146 &&
            composer.t()
        ) {
            composer.v()
        } else {
            // The index must lie within featuredAis, or this lookup throws.
            val featuredAi = featuredAis[index]
            AIItemCard(featuredAi, FeaturedAiClickAction(onItemClick, featuredAi), composer, 8)
        }
    }
}
