package ai.gartetra.gartetra.feature_new.notifications

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.notofication.Notification
import ai.gartetra.gartetra.domain.model.notofication.NotificationType
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.privacy.ObserveLifecycle
import app.privacy.showTopBar
import app.ui.components.LoadingPanel
import coil.compose.AsyncImage
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 通知一覧画面。通知をタップすると、その通知のアカウント (メンバー追加ならグループ) のプロフィールを開く。
 */
@Composable
fun NotificationListView(
    onBack: () -> Unit,
    onUserProfileClick: (String) -> Unit,
    onAiProfileClick: (String) -> Unit,
    onGroupProfileClick: (String) -> Unit,
    viewModel: NotificationListViewModel = hiltViewModel(),
) {
    viewModel.ObserveLifecycle(LocalLifecycleOwner.current.lifecycle)
    val scaffoldState = rememberScaffoldState()
    // Keyed on a constant, so one collector runs while this screen is in composition and shows
    // each error message as a snackbar.
    LaunchedEffect(true) {
        viewModel.events.collect { scaffoldState.snackbarHostState.showSnackbar(it) }
    }
    val uiState = viewModel.uiState.value
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        topBar = { showTopBar(stringResource(R.string.Notifications), onBack) },
    ) { padding ->
        val notifications = uiState.notifications
        // null means the first load has not produced a list yet. An empty list shows an empty
        // column instead.
        if (notifications == null) {
            LoadingPanel()
        } else {
            val scrollState = rememberLazyListState()
            // Gets viewModel.fetch to load more as the list scrolls. fetch ignores calls while a
            // load is running or when there is no next page.
            NotificationListScrollEffect(scrollState, notifications, viewModel::fetch)
            LazyColumn(modifier = Modifier.fillMaxSize().padding(padding), state = scrollState) {
                items(notifications) { notification ->
                    NotificationRow(notification) {
                        // account is preferred, and user is the fallback when it is null.
                        val account = notification.account ?: notification.user
                        when {
                            // A member-added notification with a chat opens the group before any
                            // account check. With neither a chat nor an account, a tap does
                            // nothing.
                            notification.type == NotificationType.MEMBER_ADDED && notification.chat != null ->
                                onGroupProfileClick(notification.chat!!.id)
                            account?.type == AccountType.ai -> onAiProfileClick(account.id.value)
                            account != null -> onUserProfileClick(account.id.value)
                        }
                    }
                    Divider()
                }
            }
        }
    }
}

@Composable
fun NotificationRow(notification: Notification, onClick: () -> Unit) {
    val account = notification.account ?: notification.user
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The app logo is shown while loading and also when the icon URL is null or fails.
        AsyncImage(
            model = account?.iconUrl,
            placeholder = painterResource(R.drawable.app_logo),
            error = painterResource(R.drawable.app_logo),
            contentDescription = null,
            modifier = Modifier.size(40.dp).clip(CircleShape),
        )
        Column(modifier = Modifier.padding(start = 12.dp)) {
            // Shows the account and chat names joined by " / ", leaving out whichever is null. If
            // both are null the line is empty.
            Text(text = listOfNotNull(account?.name, notification.chat?.name).joinToString(" / "))
            Text(text = notification.type.name, fontSize = 12.sp)
            notification.data?.comment?.let { Text(text = it.text, fontSize = 12.sp) }
            Text(
                text = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(notification.createdAt),
                fontSize = 12.sp,
            )
        }
    }
}
