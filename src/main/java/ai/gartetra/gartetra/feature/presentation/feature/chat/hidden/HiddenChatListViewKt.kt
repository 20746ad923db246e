/*
 * Builds the hidden-chats screen: a scaffold whose top bar navigates back, a pull-to-refresh list
 * of hidden chats, and an unhide confirmation dialog. The view model's uiState drives the list,
 * the refresh indicator, the dim overlay and the dialog, and user actions go back as view model
 * calls. Tapping a row sets hidingChat, which opens the dialog, and confirming runs the hide use
 * case. Errors arrive through the event flow and show as snackbars.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat.hidden

import ai.gartetra.gartetra.R
import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import app.privacy.ObserveLifecycle
import app.privacy.showTopBar
import ai.gartetra.gartetra.domain.model.chat.ChatId
import androidx.compose.material.MaterialTheme
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.theme.ButtonTextColor
import app.theme.IndicatorColor

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HiddenChatListView(
    model: HiddenChatListViewModel = hiltViewModel(),
) {
    model.ObserveLifecycle(LocalLifecycleOwner.current.lifecycle)

    val context = LocalContext.current
    // The as? cast gives null when the context isn't a ComponentActivity, and the back button then
    // does nothing.
    val activity = context as? ComponentActivity
    val scaffoldState = rememberScaffoldState()

    // The key is a constant, so collection starts once each time the screen enters composition.
    // collectLatest cancels a snackbar that is still showing when a newer event arrives.
    LaunchedEffect(true) {
        model.eventFlow.collectLatest(ChatOpenEffect(scaffoldState))
    }

    // This is a delegated read of the view model's state, so every change recomposes this
    // function.
    val uiState by model.uiState
    // The indicator follows isListRefreshing. A pull calls fetchHiddenChatList(true), whereas
    // reaching the end of the list calls it with false.
    val pullRefreshState = rememberPullRefreshState(uiState.isListRefreshing, onRefresh = {
        model.fetchHiddenChatList(true)
    })
    // The state is remembered here and shared with ChatListContent, so its end-of-list check reads
    // the same scroll position the column uses.
    val listState = rememberLazyListState()

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            showTopBar(
                title = stringResource(R.string.Hidden_Chats),
                BackPressHandler(activity),
            )
        },
        scaffoldState = scaffoldState,
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pullRefresh(pullRefreshState)
                .padding(innerPadding)
        ) {

            // A null list draws nothing here, leaving only the overlay and indicator, while an
            // empty list shows a centred message.
            uiState.hiddenChatList?.let { chats ->
                if (chats.isEmpty()) {
                    Text(
                        stringResource(R.string.No_Chats), modifier = Modifier.align(Alignment.Center)
                    )
                } else {
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth(),
                        state = listState,
                        content = ChatListContent(chats, model, listState),
                    )
                }
            }
            // While refreshing, a layer of the background colour at 60% opacity fades in over the
            // list.
            AnimatedVisibility(
                visible = uiState.isListRefreshing,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colors.background.copy(alpha = 0.6f))
                )
            }

            PullRefreshIndicator(
                uiState.isListRefreshing,
                pullRefreshState,
                Modifier.align(Alignment.TopCenter),
                contentColor = IndicatorColor,
            )
        }
    }
    // The dialog shows exactly while hidingChat is non-null, and dismissing it clears that value.
    if (uiState.hidingChat != null) {
        UnhideChatDialog(
            onDismiss = {
                model.setHidingChat(null)
            },
            onConfirm = {
                val chat = model.uiState.value.hidingChat
                if (chat != null) {
                    // hidingChat is read when the button is clicked, and if it is already null
                    // nothing is requested.
                    val chatId = chat.id
                    // The use case is called with false here. Each emitted value goes to
                    // unhideChatCoroutine with the chat, collected in the view model's scope so it
                    // outlives this composable.
                    model.hideChatUseCase(ChatId(chatId), false)
                        .onEach { model.unhideChatCoroutine(it, chat) }
                        .launchIn(model.viewModelScope)
                }
                model.mutableUiState.value = model.uiState.value.copy()
            },
        )
    }
}

@Composable
fun UnhideChatDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Any dismiss request, such as a tap outside or a back press, calls onDismiss, just as Cancel
    // does.
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            TextButton(
                onClick = remember(onConfirm) { FunctionInvoker(onConfirm) },
                colors = ButtonDefaults.textButtonColors(contentColor = ButtonTextColor),
            ) {
                Text(stringResource(R.string.Unhide))
            }
        },
        dismissButton = {
            TextButton(
                onClick = remember(onDismiss) { FunctionInvokerTwo(onDismiss) },
                colors = ButtonDefaults.textButtonColors(contentColor = ButtonTextColor),
            ) {
                Text(stringResource(R.string.Cancel))
            }
        },
        title = {
            Text(stringResource(R.string.Unhide_Chat))
        },
        text = {
            Text(stringResource(R.string.Unhide_Chat_Message))
        },
    )
}
