/*
 * Draws a horizontally centered Box holding the voice_reproduction icon and, when label is
 * non-null, a FollowingLabel with that text whose clicks run onLabelClick. Both children are
 * centered in the Box. The whole group is skipped when the changed mask shows no changes and the
 * composer is skipping.
 */
package app.voice.config2

import ai.gartetra.gartetra.R
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Icon
import labels.FollowingLabel

@Suppress(names = ["FunctionName"])
internal class VoiceLabelRow(
    private val label: String?,
    private val onLabelClick: Function0<Unit>,
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    if ((changed and 0xB) == 0x2 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        Box(modifier = HorizontalAlignElement(Alignment.CenterHorizontally)) {
          if (label != null) {
            // remember keyed on onLabelClick keeps the same CallbackWrapper3 across recompositions
            // until a different callback arrives, so FollowingLabel gets the same click handler
            // each time.
            val onClick = remember(onLabelClick) { CallbackWrapper3(onLabelClick) }
            FollowingLabel(
              0,
              composer,
              com.google.android.gms.common.internal.h0_2.f(Modifier.align(Alignment.Center), 0.4f),
              label,
              onClick
            )
          }
          // The icon is emitted after the label, so the Box draws it on top at the same center.
          Icon(
              painter = painterResource(id = R.drawable.voice_reproduction),
              contentDescription = null,
              modifier = Modifier.align(Alignment.Center).size(32.dp)
          )
        }
    }
  }
}
