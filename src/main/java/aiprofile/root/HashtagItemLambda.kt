package aiprofile.root

import ai.gartetra.gartetra.domain.model.Hashtag
import c5.j2_2
import c5.k
import kotlin.jvm.internal.Lambda

/**
 * Arity 2 matches invoke's two parameters; the incoming flags value is ignored in favour of the
 * captured one.
 */
class HashtagItemLambda(val hashtag: Hashtag, val selected: Boolean, val onClick: Function0<Unit>, val onRemove: Function0<Unit>, val changed: Int) : Lambda<Unit>(2), Function2<k, Int, Unit> {
  override operator fun invoke(composer: k, flags: Int) {
    // Re-runs the chip with the captured change flags plus the force bit.
    HashtagChip(hashtag, selected, onClick, onRemove, composer, j2_2.m(changed or 1))
  }
}
