/*
 * Draws a two-segment Public/Private toggle that holds no state of its own. When expanded is true,
 * the right half (Private) is selected. Every tap reports the chosen side through onSelect, so the
 * caller must pass the new expanded value back before the view changes. A rounded outer Box stacks
 * a highlight layer under a row of labels. AnimatedContent swaps between the two highlight layouts
 * whenever expanded changes, while the label row only changes its alpha.
 */
package app.privacy

import ai.gartetra.gartetra.R
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.scaffold.q1_2
import app.ui.scaffold.r1_2

@Composable
fun PrivacyPicker(
    expanded: Boolean,
    onSelect: (Boolean) -> Unit
) {
    // Box draws its children in order, so the AnimatedContent highlight layer comes first and sits
    // beneath the label row declared after it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background((r1_2.a_5.current as q1_2).d())
    ) {
        // Sliding highlight drawn behind the two labels
        AnimatedContent(targetState = expanded, label = "AccountPrivacyPicker") { isExpanded ->
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.Center)
                    .padding(2.dp)
                    .clip(RoundedCornerShape(8.dp))
            ) {
                // Both boxes in each branch use weight(1f), which splits the width in half. When
                // expanded, the filled box goes on the right, marking Private as selected.
                if (isExpanded) {
                    // This is the unfilled left half; tapping it selects Public by reporting
                    // false.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.CenterVertically)
                            .height(32.dp)
                            .weight(1f)
                            .padding(2.dp)
                            .clickable { onSelect(false) }
                    )
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(32.dp)
                            .weight(1f)
                            .align(Alignment.CenterVertically)
                            .background((r1_2.a_5.current as q1_2).f())
                            .padding(2.dp)
                    )
                } else {
                    // When not expanded, the filled box sits on the left under Public, and the
                    // empty right half reports true when tapped.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(32.dp)
                            .weight(1f)
                            .align(Alignment.CenterVertically)
                            .background((r1_2.a_5.current as q1_2).f())
                            .padding(2.dp)
                    )
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(32.dp)
                            .weight(1f)
                            .align(Alignment.CenterVertically)
                            .padding(2.dp)
                            .clickable { onSelect(true) }
                    )
                }
            }
        }
        // The label row mirrors the highlight halves with weight(1f) each, so each label centres
        // over its own highlight segment.
        Row(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp))) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(2.dp)
                    .clickable { onSelect(false) }
            ) {
                // Public shows at full opacity only when not expanded; at 0.4 alpha it marks the
                // unselected side.
                Text(
                    text = stringResource(R.string.Public),
                    modifier = Modifier
                        .padding(4.dp)
                        .align(Alignment.Center)
                        .alpha(if (expanded) 0.4f else 1.0f)
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(2.dp)
                    .clickable { onSelect(true) }
            ) {
                // Private uses the opposite alpha, so exactly one label is fully opaque at any
                // time.
                Text(
                    text = stringResource(R.string.Private),
                    modifier = Modifier
                        .padding(4.dp)
                        .align(Alignment.Center)
                        .alpha(if (expanded) 1.0f else 0.4f)
                )
            }
        }
    }
}
