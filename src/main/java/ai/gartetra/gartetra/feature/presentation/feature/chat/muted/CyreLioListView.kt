/*
 * Draws the muted-chats screen: a scaffold with a back-navigating top bar, a pull-to-refresh list
 * that pages in more chats, and an unmute confirmation dialog. Everything drawn comes from
 * model.uiState, while one-shot messages from model.eventFlow go to the scaffold's snackbar.
 * Tapping a row selects that chat, which makes uiState.muteChat non-null and opens the dialog;
 * Cancel or an outside tap clears the selection. Confirming runs muteChatUseCase with isMute =
 * false and writes each Loading, Failure or Success result straight into model.mutableUiState,
 * removing the chat from the list on success.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat.muted

import ai.gartetra.gartetra.R
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.AlertDialog
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import resource.Resource
import ai.gartetra.gartetra.domain.model.chat.ChatId
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.theme.AccentColor
import app.privacy.ObserveLifecycle
import app.privacy.showTopBar
import scroll.isScrolledToEnd
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextButton
import androidx.compose.material.ButtonDefaults
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.ui.components.LoadingRow
import app.ui.items.ChatItem

@Composable
@OptIn(ExperimentalMaterialApi::class)
fun CyreLioListView(
    model: CyreLioListViewModel = hiltViewModel()
) {

    // Null when the context is not a ComponentActivity, and then the top bar's back action does
    // nothing.
    val ctx = LocalContext.current

    val activity = when(ctx) {

        is ComponentActivity -> ctx
        else -> null
    }

    model.ObserveLifecycle(LocalLifecycleOwner.current.lifecycle)

    val scaffoldState =
        rememberScaffoldState()

    // The constant key starts this collector once, when the screen enters composition, and keeps
    // it across recompositions; collectLatest cancels a snackbar still on screen when a newer
    // event arrives.
    LaunchedEffect(key1 = true) {

        model.eventFlow.collectLatest {

            scaffoldState.CyreLioEventCollector(it)

        }

    }

    // Reading through the delegate makes every replacement of uiState's value recompose this
    // screen.
    val uiState by model.uiState

    // A pull calls fetchCyreLioList(true), while reaching the list end calls it with false, so the
    // two callers differ only in this flag.
    val pullRefreshState =
        rememberPullRefreshState(
            refreshing = uiState.isListRefreshing,
            onRefresh = {
                model.fetchCyreLioList(true)
            }
        )


    Scaffold(
        modifier = Modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        topBar = {

            showTopBar(stringResource(
                R.string.Muted_Chats
            ),
                {

                    // Routes the top bar's back tap through the activity's dispatcher, so
                    // registered back callbacks run before the default back handling.
                    activity?.onBackPressedDispatcher?.onBackPressed()

                }
            )

        },
        content = { pad ->

            val listState = rememberLazyListState()

            val chatList = uiState.muteChatList

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pullRefresh(pullRefreshState)
                    .padding(pad)
            ) {

                // While muteChatList is null, neither the list nor the empty text is drawn; only
                // the overlay, the indicator and the dialog below can show.
                if(chatList != null) {

                    if(chatList.isEmpty()) {

                        Text(
                            text = stringResource(R.string.No_Chats),
                            modifier = Modifier
                                .align(
                                    Alignment.Center
                                )
                        )

                    } else {

                        LazyColumn(
                            modifier = Modifier
                                .fillMaxSize(),
                            state = listState
                        ) {

                            // Each row's click handler selects its chat, and that selection is
                            // what opens the unmute dialog further down.
                            items(chatList) { chat ->

                                ChatItem(
                                    chat = chat,
                                    onItemClick = UnmuteChatAction(model, chat),
                                )

                            }

                            // The loading row and the next-page request exist only while
                            // canFetchNext holds, so paging stops once the model clears it.
                            if (uiState.canFetchNext) {

                                item {

                                    LoadingRow()

                                }

                                // Request the next page once the end of the list is reached
                                if (listState.isScrolledToEnd()) {
                                    model.fetchCyreLioList(false)
                                }

                            }

                        }

                    }

                }

                // A layer of the background colour at 60% opacity fades in over the content during
                // a refresh.
                AnimatedVisibility(
                    visible = uiState.isListRefreshing,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {

                    Box(Modifier.fillMaxWidth().background(MaterialTheme.colors.background.copy(alpha = 0.6f)))

                }

                // It is placed after the list and the overlay so it draws above both, pinned to
                // the top centre.
                PullRefreshIndicator(
                    refreshing = uiState.isListRefreshing,
                    state = pullRefreshState,
                    modifier = Modifier.align(
                        Alignment.TopCenter
                    ),
                    contentColor = AccentColor
                )

                // The dialog exists exactly while a chat is selected; clearing muteChat, by
                // dismissal or by a successful unmute, removes it.
                if (uiState.muteChat != null) {

                    CyreLioScreen(
                        onDismissScreen = {
                            model.setSelectedChat(null)
                        },
                        onConfirmScreen = {

                            val c = uiState.muteChat

                            if (c != null) {

                                // c is the selected chat read at click time, so the later removal
                                // targets that chat even if the selection changes in the meantime.
                                // The flow runs in viewModelScope, so it keeps going after this
                                // dialog or screen leaves composition.
                                model.muteChatUseCase.invoke(
                                    chatId = ChatId(c.id),
                                    isMute = false
                                ).onEach {

                                    // Every branch writes a copy of the current uiState.value, so
                                    // fields it does not name are kept.
                                    when (it) {

                                        is Resource.Loading -> {

                                            // isUpdating stays true until Failure or Success
                                            // resets it.
                                            model.mutableUiState.value =
                                                model.uiState.value.copy(
                                                    isUpdating = true
                                                )

                                        }

                                        is Resource.Failure -> {

                                            model.mutableUiState.value =
                                                model.uiState.value.copy(
                                                    isUpdating = false
                                                )

                                            // toErrorMessage can yield null, and then the failure
                                            // only resets isUpdating and no message is emitted.
                                            model.toErrorMessage(it.throwable)?.let { msg ->
                                                model.events.emit(
                                                    CyreLioListViewModel.UiEvent.ShowMessage(
                                                        msg
                                                    )
                                                )
                                            }

                                        }

                                        is Resource.Success -> {

                                            // Despite its name, this holds the whole UiState, not
                                            // a chat.
                                            val chat = model.uiState.value

                                            // The list is copied before removal; if muteChatList
                                            // is null, the block is skipped and this Success
                                            // writes no state.
                                            chat.muteChatList?.toMutableList()?.apply {
                                                // remove drops the first element equal to c, so it
                                                // relies on Chat's equality matching the listed
                                                // instance.
                                                remove(c)
                                                // One write replaces the list, ends updating and
                                                // clears muteChat, which closes the dialog.
                                                model.mutableUiState.value =
                                                    model.uiState.value.copy(
                                                        muteChatList = this,
                                                        isUpdating = false,
                                                        muteChat = null
                                                    )
                                            }

                                        }
                                    }

                                }.launchIn(model.viewModelScope)

                            }

                            model.mutableUiState.value =
                                model.uiState.value.copy()

                        }
                    )

                }

            }

        })

}

/**
 * The dialog never closes itself: the back key, an outside tap and Cancel all call
 * onDismissScreen, Unmute calls onConfirmScreen, and the caller hides it by dropping its own
 * state.
 */
@Composable
fun CyreLioScreen(
    onDismissScreen: () -> Unit,
    onConfirmScreen: () -> Unit
) = AlertDialog(
    onDismissRequest = {

        onDismissScreen()

    },
    confirmButton = {

        TextButton(onClick = onConfirmScreen, colors = ButtonDefaults.textButtonColors(contentColor = AppColors.textButtonColor)) {
            // The same Unmute string labels both the confirm button and the title.
            Text(stringResource(R.string.Unmute))
        }

    },
    dismissButton = {

        TextButton(onClick = onDismissScreen, colors = ButtonDefaults.textButtonColors(contentColor = AppColors.textButtonColor)) {
            Text(stringResource(R.string.Cancel))
        }

    },
    title = {

            Text(stringResource(R.string.Unmute), fontSize = 18.sp, fontWeight = FontWeight.Bold)

    },
    text = {

        Text(stringResource(R.string.unmute_chat_explain), fontSize = 16.sp)

    }
)
