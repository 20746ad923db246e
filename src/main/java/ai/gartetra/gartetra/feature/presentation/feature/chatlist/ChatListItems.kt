package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.chat.Chat
import ai.gartetra.gartetra.domain.model.search.SearchQuery
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.privacy.LoadNextEffect
import app.theme.AppColors
import app.ui.components.ProfileImage

/** チャット一覧の 1 行。押すとチャットを開き、長押しで非表示の確認を出す。 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ChatListItem(chat: Chat, viewModel: ChatListViewModel, navController: NavController) {
    // The row click and the icon click share this one action.
    val openChat = OpenChatAction(viewModel, navController, chat)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(onClick = { openChat() }, onLongClick = { ChatSelectAction(viewModel, chat).invoke() })
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Tapping the icon opens the chat, just like tapping the row.
        ProfileImage(url = chat.iconUrl, onClick = { openChat() })
        Column(modifier = Modifier.weight(1f).padding(start = 8.dp)) {
            Text(text = chat.name, fontWeight = FontWeight.Medium, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // A chat with no latest message shows an empty line rather than "null".
            Text(
                text = chat.latestMessageText.orEmpty(),
                color = AppColors.textSecondary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // The badge shows only for a positive unread count; zero hides it.
        if (chat.unreadMessageCount > 0) {
            Text(
                text = chat.unreadMessageCount.toString(),
                color = AppColors.onPrimary,
                modifier = Modifier
                    .background(AppColors.primary, CircleShape)
                    .padding(horizontal = 8.dp, vertical = 2.dp),
            )
        }
    }
}

/** 検索履歴の 1 行。押すとその語を検索欄に入れる。 */
@Composable
fun SearchQueryItem(query: SearchQuery, viewModel: ChatListViewModel) {
    Text(
        text = query.text,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        modifier = Modifier
            .fillMaxWidth()
            .clickable { viewModel.setSearchText(query.text) }
            .padding(horizontal = 12.dp, vertical = 10.dp),
    )
}

/** 検索履歴の最後まで見たら次のページを読む。 */
@Composable
fun SearchResultFooter(listState: LazyListState, viewModel: ChatListViewModel) {
    // The callback runs each time LoadNextEffect decides the end of listState is reached.
    LoadNextEffect(listState) { ChatListCloseAction(viewModel).invoke() }
}

/** チャットがひとつもないときの表示。 */
@Composable
fun EmptyChatListView() {
    // The message is centred inside a full-width box with 24dp padding.
    Box(modifier = Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
        Text(text = stringResource(R.string.No_Chats))
    }
}

/** 読み込み中に一覧の上にかける半透明の膜。 */
@Composable
fun RefreshingOverlay() {
    // It fills the whole parent, and 0.05 alpha gives a 5% tint of the overlay color.
    Box(modifier = Modifier.fillMaxSize().background(AppColors.overlayColor.copy(alpha = 0.05f)))
}
