/*
 * Draws one AIData entry as a full-width row: AiDataItem2 stacks AiDataHeader, AiDataContent, a
 * spacer and a divider in a Column, optionally covered by a loading panel. The header shows the
 * entry's ai icon and name, an icon for how the entry was created, its relative age, and an
 * overflow menu. The content shows the query line and then either the response image or the
 * response text with an optional voice button. None of these composables change AIData; every tap
 * is passed back through the supplied callbacks. The only local state is the header's
 * menu-expanded flag.
 */
package app.privacy

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.CreationMethod
import ai.gartetra.gartetra.domain.model.SignedInUser
import ai.gartetra.gartetra.domain.model.ai.AIData
import android.text.format.DateUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.VolumeOff
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import app.ui.components.LoadingPanel
import app.ui.components.ProfileImage

@Composable
fun AiDataItem2(
    data: AIData,
    userOwned: Boolean,
    signedInUser: SignedInUser?,
    showVoice: Boolean,
    showMenu: Boolean,
    muted: Boolean,
    enabled: Boolean,
    onAIClicked: (AIData) -> Unit,
    onDataMenuSelected: (
        AIData,
        DataMenuOption,
    ) -> Unit,
    onItemClicked: (AIData) -> Unit,
    onVoiceModeClicked: (AIData) -> Unit,
) {
    // With no signed-in user, nothing is drawn: the let block is skipped and the row takes no
    // space.
    signedInUser?.let { user ->
        Box(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.fillMaxWidth()) {
                // The header needs the user as a non-null value, because its menu compares the
                // entry's teacher id with the user id.
                AiDataHeader(
                    user = user,
                    data = data,
                    onAIClicked = onAIClicked,
                    onDataMenuSelected = onDataMenuSelected,
                    onItemClicked = onItemClicked,
                    enabled = enabled,
                )
                AiDataContent(data, userOwned, onItemClicked, user, showMenu, muted, enabled,onVoiceModeClicked)
                Spacer(modifier = Modifier.size(1.dp, 12.dp))
                Divider()
            }

            // The panel is declared after the Column inside the same Box, so it is drawn on top of
            // the whole row rather than beside it.
            if (showVoice) {
                LoadingPanel(color = MaterialTheme.colors.secondary)
            }
        }
    }
}
@Composable
fun AiDataContent(
    data: AIData,
    userOwned: Boolean,
    onItemClicked: (AIData) -> Unit,
    signedInUser: SignedInUser,
    showVoice: Boolean,
    muted: Boolean,
    enabled: Boolean,
    onVoiceModeClicked: (AIData) -> Unit,
) {
    // The clickable sits before the padding, so the 12dp horizontal margins also count as tap area
    // for onItemClicked.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onItemClicked(data) }
            .padding(horizontal = 12.dp),
    ) {
        // The text falls back in order: queryText, then queryImageCaption, then "***" when both
        // are null.
        QueryText(data.queryText ?: data.queryImageCaption ?: "***")

        // An image response replaces the text response
        data.responseImageUrl?.let { responseImageUrl ->
            AsyncImage(
                model = responseImageUrl,
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16 / 9f)
                    .clickable { onItemClicked(data) },
                contentScale = ContentScale.Crop,
            )
        } ?: Box(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // A null responseText shows "--", so the Box always has text to anchor the voice
            // button.
            ResponseText(data.responseText ?: "--")

            // The voice button needs both a playable entry and the showVoice flag; if either is
            // false, only the text is shown.
            if (data.isPlayable && showVoice) {
                IconButton(
                    onClick = { onVoiceModeClicked(data) },
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .size(36.dp)
                        .clip(CircleShape)
                        .background(MaterialTheme.colors.primary.copy(alpha = 0.5f))
                        .padding(2.dp),
                ) {
                    Icon(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(24.dp),
                        imageVector = if (muted) Icons.Filled.VolumeUp else Icons.Filled.VolumeOff,
                        contentDescription = null,
                        tint = Color.White,
                    )
                }
            }
        }
    }
}

@Composable
private fun AiDataHeader(
    user: SignedInUser,
    data: AIData,
    onAIClicked: (AIData) -> Unit,
    onDataMenuSelected: (
        AIData,
        DataMenuOption,
    ) -> Unit,
    onItemClicked: (AIData) -> Unit,
    enabled: Boolean,
) {
    // remember keeps the flag across recompositions of this header, so each row has its own menu
    // state.
    val menuExpanded = remember {
        mutableStateOf(false)
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, top = 2.dp, end = 2.dp),
    ) {
        // The avatar and the name both call onAIClicked, so either one opens the same target.
        ProfileImage(modifier = Modifier.align(Alignment.CenterVertically).clip(CircleShape), data.ai.iconUrl, onClick = { onAIClicked(data) })

        // weight(1f, false) lets the name shrink to make room for the trailing icons without being
        // stretched to fill the space.
        ClickableLatexText(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .fillMaxWidth()
                .weight(1f, false)
                .padding(end = 12.dp),
            question = data.ai.name,
            latexTextStyle = data.isPlayable,
            enabled = enabled,
            onClick = { onAIClicked(data) },
            onSolveImageClick = { onItemClicked(data) },
        )
        // Only CreationMethod.like picks the good drawable; every other creation method shows the
        // edit drawable.
        val attachedDrawable =
            if (data.creationMethod == CreationMethod.like) {
                painterResource(id = R.drawable.good)
            } else {
                painterResource(id = R.drawable.edit)
            }

        Icon(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .size(24.dp),
            painter = attachedDrawable,
            contentDescription = "",
            tint = MaterialTheme.colors.onBackground,
        )
        // The span is computed from createdAt against the clock at composition time, for example
        // "5 minutes ago". It changes only when this row recomposes.
        Text(text = DateUtils.getRelativeTimeSpanString(data.createdAt.time).toString(), modifier = Modifier.align(Alignment.CenterVertically).padding(start = 4.dp))
        Box {
            IconButton(onClick = { menuExpanded.value = true }) {
                Icon(Icons.Filled.MoreVert, null)
            }
            // Dismissal flips the flag. Dismissal only happens while the menu is open, so the flip
            // closes it.
            DropdownMenu(expanded = menuExpanded.value, onDismissRequest = { menuExpanded.value = !menuExpanded.value }) {
                // Exactly one item is offered. Delete appears when the entry's teacher id value
                // equals the signed-in user's id, and Report appears otherwise.
                if (data.teacher.id.value == user.id) {
                    DropdownMenuItem(
                        onClick = {
                            onDataMenuSelected(data, DataMenuOption.Delete)
                            menuExpanded.value = false
                        },
                        modifier = Modifier.align(Alignment.End),
                    ) {
                        Text("Delete")
                    }
                } else {
                    // Report passes the same data with a different DataMenuOption, so the caller
                    // tells the two actions apart by the option alone.
                    DropdownMenuItem(
                        onClick = {
                            onDataMenuSelected(data, DataMenuOption.Report)
                            menuExpanded.value = false
                        },
                        modifier = Modifier.align(Alignment.End),
                    ) {
                        Text("Report")
                    }
                }
            }
        }
    }
}

@Composable
fun QueryText(queryText: String) {
    Row {
        Text(
            text = queryText,
            modifier = Modifier.align(Alignment.CenterVertically),
            fontSize = 12.sp,
        )

        // The reply drawable is mirrored vertically and then rotated 270 degrees before it is
        // drawn beside the query. The 8dp top padding lowers it against the text.
        Icon(
            painter = painterResource(id = R.drawable.reply),
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(top = 8.dp)
                .size(20.dp)
                .graphicsLayer(scaleY = -1f, rotationZ = 270f),
        )
    }
}

@Composable
fun ResponseText(responseText: String) {
    // fillMaxWidth gives the text the full Box width, which lets the voice button align to the
    // bottom-right corner over it.
    Text(
        modifier = Modifier
            .padding(vertical = 4.dp)
            .fillMaxWidth(),
        text = responseText,
    )
}
