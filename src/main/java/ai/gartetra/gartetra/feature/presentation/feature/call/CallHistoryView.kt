package ai.gartetra.gartetra.feature.presentation.feature.call

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.call.CallMessage
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * 通話の履歴 (route `call_history/{chat_id}/{call_id}`)。通話中に交わしたメッセージを並べ、
 * 音声のあるメッセージは再生できる。最後まで読むと前のページを読む。
 */
@Composable
fun CallHistoryView(viewModel: CallHistoryViewModel = hiltViewModel()) {
    val scaffoldState = rememberScaffoldState()
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val uiState = viewModel.uiState.value

    // The constant key starts collection once when the view enters composition and does not
    // restart it on recomposition.
    LaunchedEffect(true) {
        viewModel.effectFlow.collect { effect ->
            when (effect) {
                is CallHistoryViewModel.CallHistoryEffect.ShowErrorEffect ->
                    scaffoldState.snackbarHostState.showSnackbar(effect.message)
            }
        }
    }

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.Call)) },
                navigationIcon = {
                    IconButton(onClick = { backDispatcher?.onBackPressed() }) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            // Null means nothing is loaded yet, so no list is drawn. An empty list draws an empty
            // LazyColumn.
            val messages = uiState.callMessageList
            if (messages != null) {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // Rows are keyed by message id, so ids must be unique within the list.
                    // LazyColumn throws on duplicate keys.
                    itemsIndexed(messages, key = { _, message -> message.id }) { index, message ->
                        CallHistoryItem(
                            message = message,
                            isPlaying = uiState.currentPlayingMessage?.id == message.id,
                            onPlay = { viewModel.playVoice(message) },
                        )
                        // Composing the last row while more pages exist loads the next page with
                        // false. The effect is keyed on the list size, so a page that adds no rows
                        // does not trigger another load.
                        if (index == messages.lastIndex && uiState.canFetchNext) {
                            LaunchedEffect(messages.size) { viewModel.fetchCallMessage(uiState.callId, false) }
                        }
                    }
                }
            }
            // The spinner is drawn centred over the list, both for a refresh and for paging.
            if (uiState.isRefreshing || uiState.isPaging) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
    }
}

@Composable
private fun CallHistoryItem(message: CallMessage, isPlaying: Boolean, onPlay: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Column(modifier = Modifier.weight(1f)) {
            // A missing speaker shows an empty name.
            Text(text = message.speaker?.name ?: "", fontWeight = FontWeight.Bold, fontSize = 12.sp)
            Text(text = message.text, fontSize = 14.sp)
        }
        // Only messages with a voice URL get a button. It shows stop while this message is the one
        // playing.
        if (message.voiceUrl != null) {
            IconButton(onClick = onPlay) {
                Icon(if (isPlaying) Icons.Filled.Stop else Icons.Filled.PlayArrow, contentDescription = null)
            }
        }
    }
}
