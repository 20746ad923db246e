/*
 * Builds the notification settings screen: a heading above a rounded card holding three toggle
 * rows, for ringtone in the current chat, ringtone in other chats and vibration, with dividers
 * between the rows. Each Switch takes its position from
 * viewModel.uiStateView.value.notificationSettingState and shows off while that state is null.
 * Each switch hands the new value to the matching view model setter, and the screen keeps no
 * toggle state of its own. The view model comes from Hilt by default, is given the current
 * lifecycle, and has its events collected and ignored.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings

import ai.gartetra.gartetra.R
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.flow.collectLatest
import app.theme.switchColors
import app.privacy.ObserveLifecycle
import app.privacy.showTopBar

@Composable
fun NotificationSettingsView(viewModel: NotificationSettingsViewModel = hiltViewModel()) {
    // Passes the lifecycle of the composition's current lifecycle owner to the view model's
    // ObserveLifecycle extension.
    viewModel.ObserveLifecycle(LocalLifecycleOwner.current.lifecycle)
    // This is a safe cast, so a context that is not a ComponentActivity, such as a wrapped
    // context, gives null. The top bar's back action then does nothing instead of crashing.
    val activity = LocalContext.current as? ComponentActivity
    val scaffoldState = rememberScaffoldState()

    // The key is a constant, so the collector starts once when the screen enters composition and
    // is cancelled when it leaves. collectLatest cancels the handling of one event when the next
    // arrives, and the handler is empty anyway.
    LaunchedEffect(true) {
        viewModel.events.collectLatest {
            // Events have no effect on this screen
        }
    }

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            showTopBar(stringResource(R.string.Notifications)) {
                // Sends the back press through the activity's dispatcher, so any registered back
                // callbacks run before the default back handling.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        },
        backgroundColor = MaterialTheme.colors.background
    ) {
        // The content lambda's parameter, used below as it, is the Scaffold's inner PaddingValues.
        Column(modifier = Modifier.fillMaxWidth().padding(12.dp)) {
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.notification_settings_section_title_new_messages),
                modifier = Modifier.padding(horizontal = 3.dp, vertical = 6.dp),
                fontSize = 12.sp
            )
            // Box's content lambda takes no parameter, so it is still the Scaffold's
            // PaddingValues. The same padding is applied here, outside the card, and again on the
            // inner Column.
            Box(
                modifier = Modifier
                    .padding(it)
                    .clip(RoundedCornerShape(16.dp))
                    .background(MaterialTheme.colors.surface)
            ) {
                Column(modifier = Modifier.padding(it)) {
                    // The three rows share one layout: a label centred vertically, a spacer, then
                    // a switch.
                    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 6.dp, vertical = 2.dp)) {
                        Text(
                            text = stringResource(R.string.notification_settings_toggle_ringtone_in_current_chat),
                            modifier = Modifier.align(Alignment.CenterVertically).padding(horizontal = 6.dp),
                            fontSize = 16.sp
                        )
                        // fillMaxWidth inside weight(1f, fill = false) makes the spacer take the
                        // width the label and switch leave over. This pushes the switch to the
                        // row's end without forcing the spacer wider than that space.
                        Spacer(
                            modifier = Modifier.fillMaxWidth().weight(1f, fill = false)
                                .align(Alignment.CenterVertically)
                        )
                        // This Switch is controlled: tapping it only calls
                        // setRingtoneInCurrentChat. The thumb moves only when a recomposition
                        // reads an updated ringtoneInCurrentChat, and while
                        // notificationSettingState is null it stays off.
                        Switch(
                            checked = viewModel.uiStateView.value.notificationSettingState?.ringtoneInCurrentChat ?: false,
                            onCheckedChange = { viewModel.setRingtoneInCurrentChat(it) },
                            colors = switchColors(
                                MaterialTheme.colors.primary,
                                MaterialTheme.colors.primary.copy(alpha = 0.5f),
                                MaterialTheme.colors.secondary,
                                MaterialTheme.colors.secondary.copy(alpha = 0.5f),
                                MaterialTheme.colors.secondary,
                                MaterialTheme.colors.secondary.copy(alpha = 0.5f),
                                MaterialTheme.colors.secondary,
                                MaterialTheme.colors.secondary.copy(alpha = 0.5f)
                            )
                        )
                    }
                    // A 1 dp line in the onSurface colour that separates the rows inside the card.
                    Divider(
                        modifier = Modifier.fillMaxWidth().height(1.dp),
                        color = MaterialTheme.colors.onSurface
                    )
                    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 6.dp, vertical = 2.dp)) {
                        Text(
                            text = stringResource(R.string.notification_settings_toggle_ringtone_in_other_chat),
                            modifier = Modifier.align(Alignment.CenterVertically).padding(horizontal = 6.dp),
                            fontSize = 16.sp
                        )
                        Spacer(
                            modifier = Modifier.fillMaxWidth().weight(1f, fill = false)
                                .align(Alignment.CenterVertically)
                        )
                        // Same pattern as the first switch, bound to ringtoneInOtherChats and its
                        // setter.
                        Switch(
                            checked = viewModel.uiStateView.value.notificationSettingState?.ringtoneInOtherChats ?: false,
                            onCheckedChange = { viewModel.setRingtoneInOtherChats(it) },
                            colors = switchColors(
                                MaterialTheme.colors.primary,
                                MaterialTheme.colors.primary.copy(alpha = 0.5f),
                                MaterialTheme.colors.secondary,
                                MaterialTheme.colors.secondary.copy(alpha = 0.5f),
                                MaterialTheme.colors.secondary,
                                MaterialTheme.colors.secondary.copy(alpha = 0.5f),
                                MaterialTheme.colors.secondary,
                                MaterialTheme.colors.secondary.copy(alpha = 0.5f)
                            )
                        )
                    }
                    Divider(
                        modifier = Modifier.fillMaxWidth().height(1.dp),
                        color = MaterialTheme.colors.onSurface
                    )
                    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 6.dp, vertical = 2.dp)) {
                        Text(
                            text = stringResource(R.string.notification_settings_toggle_vibration),
                            modifier = Modifier.align(Alignment.CenterVertically).padding(horizontal = 6.dp),
                            fontSize = 16.sp
                        )
                        Spacer(
                            modifier = Modifier.fillMaxWidth().weight(1f, fill = false)
                                .align(Alignment.CenterVertically)
                        )
                        // Same pattern again for vibration. As with the others, the checked value
                        // is false whenever notificationSettingState has not yet been provided.
                        Switch(
                            checked = viewModel.uiStateView.value.notificationSettingState?.vibration ?: false,
                            onCheckedChange = { viewModel.setVibration(it) },
                            colors = switchColors(
                                MaterialTheme.colors.primary,
                                MaterialTheme.colors.primary.copy(alpha = 0.5f),
                                MaterialTheme.colors.secondary,
                                MaterialTheme.colors.secondary.copy(alpha = 0.5f),
                                MaterialTheme.colors.secondary,
                                MaterialTheme.colors.secondary.copy(alpha = 0.5f),
                                MaterialTheme.colors.secondary,
                                MaterialTheme.colors.secondary.copy(alpha = 0.5f)
                            )
                        )
                    }
                }
            }
        }
    }
}
