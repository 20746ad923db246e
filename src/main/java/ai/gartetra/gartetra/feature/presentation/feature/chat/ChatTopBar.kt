/*
 * Draws one of two top app bars from the view model's state and sends every user action back
 * through the view model. Setting isSearching = true through updateUiState enters search mode.
 * Outside search, the chat profile decides the title and whether the call button appears. The
 * overflowExpanded flag kept in the view model opens and closes the dropdown.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.R
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.style.TextOverflow
import app.linkify.ActionTextField
import timber.log.Timber

// Top bar of the chat screen: a search field while searching, otherwise the profile title and actions (search, call, the menu).
@Composable
fun ChatTopBar(viewModel: ChatViewModel, navController: androidx.navigation.NavController) {
    // The state holder is kept instead of its value, so each click lambda below reads
    // uiState.value when it runs. For example, the overflow toggle reads the flag at click time.
    val uiState = viewModel.uiState
    // Search mode replaces the whole bar, so the title, call button and menu do not exist while
    // isSearching is true.
    if (uiState.value.isSearching) {
        TopAppBar(
            title = {
                ActionTextField(
                    Modifier.fillMaxWidth(),
                    uiState.value.searchText,
                    SearchTextChangeAction(viewModel),
                    { Timber.d("executeSearch.") },
                    "",
                )
            },
            navigationIcon = {
                IconButton(onClick = ClearSearchAction(viewModel)) {
                    // In search mode this arrow runs ClearSearchAction, which passes empty text to
                    // onSearchTextChanged. It does not pop the back stack.
                    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            },
            backgroundColor = MaterialTheme.colors.surface,
        )
    } else {
        TopAppBar(
            title = {
                val profile = uiState.value.chatProfile
                Timber.d("chatProfile = " + profile + " name = " + profile?.name)
                if (profile != null) {
                    // Shows the name on a single line, cut with an ellipsis. A click runs
                    // OpenProfileAction with this profile and the navController. With a null
                    // profile the title stays empty.
                    Text(
                        text = profile.name,
                        modifier = Modifier.clickable(onClick = OpenProfileAction(viewModel, profile, navController)),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            },
            navigationIcon = {
                IconButton(onClick = { navController.popBackStack() }) {
                    // Outside search, the arrow pops the navigation back stack directly.
                    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            },
            actions = {
                IconButton(onClick = { viewModel.updateUiState { copy(isSearching = true) } }) {
                    // copy changes only isSearching, so search text and the other state fields are
                    // kept.
                    Icon(imageVector = Icons.Filled.Search, contentDescription = null)
                }
                // 通話 (ChatTopBarComposables の callActionContent の印)
                val profile = uiState.value.chatProfile
                if (profile != null && profile.isCallFeatureAvailable()) {
                    // Shown only when the profile is non-null and isCallFeatureAvailable returns
                    // true. Otherwise the call button is absent.
                    IconButton(onClick = StartCallAction(viewModel, navController)) {
                        Icon(painter = painterResource(R.drawable.call), contentDescription = stringResource(R.string.Call), modifier = Modifier.size(28.dp))
                    }
                }
                // メニュー: 壁紙、通知のミュート (ChatDropdownMenuContent, MuteMenuItemContent)
                IconButton(onClick = { viewModel.setOverflowExpanded(!uiState.value.overflowExpanded) }) {
                    Icon(imageVector = Icons.Filled.MoreVert, contentDescription = stringResource(R.string.overflow_menu))
                }
                DropdownMenu(expanded = uiState.value.overflowExpanded, onDismissRequest = { viewModel.setOverflowExpanded(false) }) {
                    // A new WallpaperAction is built and invoked on every click.
                    DropdownMenuItem(onClick = { WallpaperAction(viewModel)() }) {
                        Text(text = stringResource(R.string.Wallpaper))
                    }
                    // ToggleMuteAction is built and run on every click, just like the wallpaper
                    // item.
                    DropdownMenuItem(onClick = { ToggleMuteAction(viewModel)() }) {
                        // The label reads the profile again; when it is null, the item shows no
                        // text but stays clickable.
                        val profile = uiState.value.chatProfile
                        if (profile != null) {
                            // The label shows the opposite of the current state: isMute = true
                            // gives Unmute, and false gives Mute.
                            Text(text = stringResource(if (profile.isMute) R.string.Unmute else R.string.Mute))
                        }
                    }
                }
            },
            backgroundColor = MaterialTheme.colors.surface,
        )
    }
}
