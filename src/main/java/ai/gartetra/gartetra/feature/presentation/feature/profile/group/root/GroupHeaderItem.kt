/*
 * Builds the top of a group profile: the avatar beside the member count, the name with an edit
 * button only the creator sees, the creator line with creation time and language, and a row with
 * the add-members and chat buttons. Each click handler is a small callable object built from the
 * constructor's group, view model, activity, scope, sheet state and navigator. Everything shown
 * comes from the group passed at construction, so a refreshed group needs a new instance.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.root

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.group.Group
import androidx.activity.ComponentActivity
import android.content.Context
import android.text.format.DateUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.ui.relationship.OutlinedTextButton
import coil.compose.AsyncImage
import widgets.ProfileImageCompact
import language.LanguageLabel
import kotlinx.coroutines.CoroutineScope
import app.theme.AddMembersColor
import androidx.compose.material.BottomSheetScaffoldState

class GroupHeaderItem(
    private val group: Group,
    private val viewModel: GroupProfileViewModel,
    private val activity: ComponentActivity?,
    private val scope: CoroutineScope,
    private val parentState: BottomSheetScaffoldState,
    private val navigator: NavController,
    private val context: Context
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Group image and members count
        Row(modifier = Modifier.fillMaxWidth()) {
            // The same drawable is used while the image loads and when it fails. The background
            // comes after the clip, so the gray fill is also round and shows until the image
            // paints.
            AsyncImage(
                model = group.imageUrl,
                contentDescription = stringResource(R.string.Group_Settings),
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .size(96.dp)
                    .clip(CircleShape)
                    .background(Color.LightGray, RectangleShape),
                placeholder = painterResource(R.drawable.create_new_group),
                error = painterResource(R.drawable.create_new_group),
                contentScale = ContentScale.Crop
            )
            // These two weighted spacers split the leftover width evenly, which centers the count
            // column in the space beside the image. For example, a 360dp row with the 96dp image
            // and a 60dp column leaves 102dp on each side.
            Spacer(Modifier.weight(1f, true))
            Column(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .clickable(onClick = BackPressHandler(group, viewModel, activity))
            ) {
                Text(
                    text = group.membersCount.toString(),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = stringResource(R.string.Members),
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                )
            }
            Spacer(Modifier.weight(1f, true))
        }

        // Group name, with the edit button for the creator
        Row(modifier = Modifier.fillMaxWidth().padding(4.dp)) {
            // A null name shows the deleted-group label. The fill weight pushes the edit button to
            // the row's end.
            Text(
                text = group.name ?: stringResource(R.string.deleted_group),
                modifier = Modifier.weight(1f, true),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            // The edit button appears only when the group still exists and the current user is its
            // creator.
            if (!group.isDeleted && group.creator.isMe) {
                val editColor = MaterialTheme.colors.onSurface
                OutlinedTextButton(
                    Modifier.align(Alignment.CenterVertically).padding(start = 12.dp),
                    stringResource(R.string.Edit_Profile),
                    OnEditModeFabClicked(scope, viewModel, parentState),
                    editColor
                )
            }
        }
        // Together with the next row's 12dp top padding, this leaves 24dp between the name and the
        // creator line.
        Spacer(Modifier.height(12.dp))

        // Creator and creation date
        Row(
            modifier = Modifier
                .padding(top = 12.dp)
                .clickable(onClick = NavigateToCreatorProfileAction(navigator, group))
        ) {
            val iconUrl = group.creator.iconUrl
            ProfileImageCompact(
                Modifier.align(Alignment.CenterVertically),
                iconUrl,
                OpenCreatorProfile(navigator, group)
            )
            // The date text has no weight, so it is measured first and keeps its full width. With
            // fill set to false, the name takes only what it needs from the rest and ends in an
            // ellipsis on one line when it is too long.
            Text(
                text = group.creator.name,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(6.dp)
                    .weight(1f, false),
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The relative creation time and the display name of the group's language are passed,
            // in that order, to String.format on the localized template.
            Text(
                text = stringResource(R.string.created_at_at).format(
                    DateUtils.getRelativeTimeSpanString(group.createdAt.time),
                    LanguageLabel.displayName(context, group.lang)
                ),
                modifier = Modifier.align(Alignment.CenterVertically),
                fontSize = 13.sp
            )
        }

        // Actions
        Row {
            OutlinedTextButton(
                Modifier.align(Alignment.CenterVertically).padding(horizontal = 4.dp, vertical = 2.dp),
                stringResource(R.string.Add_members),
                ShowMembers(viewModel),
                AddMembersColor,
                group.creator.isMe
            )
            val chatText = stringResource(R.string.Chat)
            val chatColor = MaterialTheme.colors.onSurface
            // OpenGroupChat goes back when the profile was opened from this group's chat and
            // otherwise navigates to chat/<id>, which avoids stacking a second copy of the chat.
            OutlinedTextButton(
                Modifier.align(Alignment.CenterVertically).padding(horizontal = 4.dp, vertical = 2.dp),
                chatText,
                OpenGroupChat(group, viewModel, activity, navigator),
                chatColor
            )
        }
    }
}
