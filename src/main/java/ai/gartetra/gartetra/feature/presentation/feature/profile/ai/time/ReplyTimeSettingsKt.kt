/*
 * Shows a screen for editing a maximum and a minimum reply time, held as a number of seconds.
 * Tapping either value tells the view model which picker to show and expands a bottom sheet with
 * hour, minute and second pickers. Each picker change goes to
 * ReplyTimeSettingsViewModel.updateTimePicker. The check button, or a back press while the sheet
 * is open, clears the picker flags and collapses the sheet. Back with the sheet closed, or the
 * top-bar arrow, sets the root view model's menu to AIProfileMenu.ROOT, and view model events are
 * collected through ReplyTimeSettingsEventCollector.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai.time

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileMenu
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.chargemap.compose.numberpicker.NumberPicker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.components.LoadingPanel
import timeformat.formatDuration

/**
 * Builds the screen from the view model's uiState, which supplies the two display times in
 * seconds, the picker flags and the progress flag that shows the loading panel.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ReplyTimeSettingsScreen(
    chatId: String?,
    coroutineScope: CoroutineScope,
    rootViewModel: AIProfileViewModel,
    viewModel: ReplyTimeSettingsViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    viewModel.fetchCurrentSettings(chatId)
    val scaffoldState =
        rememberBottomSheetScaffoldState(
            bottomSheetState = rememberBottomSheetState(initialValue = BottomSheetValue.Collapsed),
        )
    // Back closes an open sheet first, so a single press leaves the duration picker without
    // leaving the screen; only a press with the sheet collapsed goes back to the profile root
    // menu.
    BackHandler {
        coroutineScope.launch {
            if (scaffoldState.bottomSheetState.isExpanded) {
                // In this file the pair is (true, false) for the minimum row and (false, true) for
                // the maximum row, so (false, false) shows neither picker and the sheet title
                // falls back to empty.
                viewModel.updateMinMaxPickerState(Pair(false, false))
                scaffoldState.bottomSheetState.collapse()
            } else {
                rootViewModel.setAiProfileMenu(AIProfileMenu.ROOT)
            }
        }
    }
    // The constant key means the collector starts once when the screen enters composition and is
    // not restarted on recomposition. It gets the scaffold state so collected events can act on
    // the sheet.
    LaunchedEffect(
        key1 = true,
        block = ReplyTimeSettingsEventCollector(rootViewModel, viewModel, scaffoldState),
    )
    // Zero peek height and disabled sheet gestures keep the sheet hidden until the code expands
    // it, and the user cannot drag it open or shut.
    BottomSheetScaffold(
        sheetContent = {
            ReplyTimeDurationPicker(viewModel, scaffoldState, coroutineScope)
        },
        scaffoldState = scaffoldState,
        topBar = {
            TopAppBar(
                title = {
                    Text(text = stringResource(R.string.reply_time_settings))
                },
                navigationIcon = {
                    IconButton(onClick = { rootViewModel.setAiProfileMenu(AIProfileMenu.ROOT) }) {
                        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
        sheetGesturesEnabled = false,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetPeekHeight = 0.dp,
    ) {
        Box(modifier = Modifier.fillMaxSize().padding(it)) {
            Column(
                modifier = Modifier.padding(it).fillMaxWidth().padding(12.dp),
            ) {
                Spacer(modifier = Modifier.height(24.dp))
                Row(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = stringResource(R.string.reply_time_settings_max),
                        modifier = Modifier.align(Alignment.CenterVertically),
                        fontSize = 16.sp,
                    )
                    // A weight with fill = false takes the free space between label and value,
                    // pushing the value to the right edge of the row.
                    Spacer(
                        modifier =
                            Modifier.fillMaxWidth().weight(1f, fill = false).align(Alignment.CenterVertically),
                    )
                    // While displayMaxTime is null no value text is drawn, so the row cannot be
                    // tapped to open the picker until a value is present.
                    viewModel.uiState.value.displayMaxTime?.let { seconds ->
                        Text(
                            text = formatDuration(LocalContext.current as Context, seconds),
                            modifier =
                                Modifier.align(Alignment.CenterVertically).clickable {
                                    viewModel.updateMinMaxPickerState(Pair(false, true))
                                    // The flag is set before the sheet expands, so the picker
                                    // already shows the maximum title and value when it slides in.
                                    coroutineScope.launch { scaffoldState.bottomSheetState.expand() }
                                },
                            fontSize = 16.sp,
                            fontWeight = FontWeight.W600,
                        )
                    }
                }
                Spacer(modifier = Modifier.height(24.dp))
                Row(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = stringResource(R.string.reply_time_settings_min),
                        modifier = Modifier.align(Alignment.CenterVertically),
                        fontSize = 16.sp,
                    )
                    Spacer(
                        modifier =
                            Modifier.fillMaxWidth().weight(1f, fill = false).align(Alignment.CenterVertically),
                    )
                    // Same as the maximum row, but the pair (true, false) makes the sheet edit the
                    // minimum time.
                    viewModel.uiState.value.displayMinTime?.let { seconds ->
                        Text(
                            text = formatDuration(LocalContext.current as Context, seconds),
                            modifier =
                                Modifier.align(Alignment.CenterVertically).clickable {
                                    viewModel.updateMinMaxPickerState(Pair(true, false))
                                    coroutineScope.launch { scaffoldState.bottomSheetState.expand() }
                                },
                            fontSize = 16.sp,
                            fontWeight = FontWeight.W600,
                        )
                    }
                }
            }
            // Drawn after the column in the same Box, so the loading panel sits on top of the rows
            // while isProgress is true.
            if (viewModel.uiState.value.isProgress) {
                LoadingPanel()
            }
        }
    }
}

/**
 * Fills the bottom sheet: a title with a check button, then three pickers fed from the selected
 * time in seconds.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ReplyTimeDurationPicker(
    viewModel: ReplyTimeSettingsViewModel,
    scaffoldState: BottomSheetScaffoldState,
    coroutineScope: CoroutineScope,
) {
    // The minimum flag is checked first, so it wins if both flags are set. With neither set, the
    // title is empty and the pickers show 0. A null display time also reads as 0 seconds.
    val (title, selectedValue) =
        when {
            viewModel.uiState.value.showingMinPicker ->
                stringResource(R.string.reply_time_settings_min) to
                    (viewModel.uiState.value.displayMinTime ?: 0)
            viewModel.uiState.value.showingMaxPicker ->
                stringResource(R.string.reply_time_settings_max) to
                    (viewModel.uiState.value.displayMaxTime ?: 0)
            else -> "" to 0
        }
    Column(
        modifier =
            Modifier.fillMaxWidth().clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
    ) {
        Row(modifier = Modifier.fillMaxWidth().padding(12.dp)) {
            Text(
                text = title,
                modifier = Modifier.align(Alignment.CenterVertically).weight(1f),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
            )
            // Picker values already reach the view model on every change, so the check button only
            // clears the picker flags and collapses the sheet.
            IconButton(
                onClick = {
                    viewModel.updateMinMaxPickerState(Pair(false, false))
                    coroutineScope.launch { scaffoldState.bottomSheetState.collapse() }
                },
                modifier = Modifier.align(Alignment.CenterVertically),
            ) {
                Icon(imageVector = Icons.Default.Check, contentDescription = null)
            }
        }
        Row {
            // Unit suffixes are read from string resources and appended straight after the number
            // in each picker label.
            val hourUnit = stringResource(R.string.lld_h)
            val minuteUnit = stringResource(R.string.lld_m)
            val secondUnit = stringResource(R.string.lld_s)
            Spacer(modifier = Modifier.weight(1f))
            // The selected value is a number of seconds, split into hours, minutes and seconds
            NumberPicker(
                label = remember(hourUnit) { { value: Int -> "$value$hourUnit" } },
                value = selectedValue / 3600,
                onValueChange = { ReplyTimeSettingsViewModel.updateTimePicker(viewModel, hour = it) },
                range = 0..24,
                textStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.W600),
            )
            // The minutes come from the seconds left after whole hours. For 3725 seconds: 3725 %
            // 3600 = 125, and 125 / 60 = 2 minutes. The ranges include both ends, so 60 can be
            // chosen here and in the seconds picker.
            NumberPicker(
                label = remember(minuteUnit) { { value: Int -> "$value$minuteUnit" } },
                value = selectedValue % 3600 / 60,
                onValueChange = { ReplyTimeSettingsViewModel.updateTimePicker(viewModel, min = it) },
                range = 0..60,
                textStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.W600),
            )
            // Taking % 3600 and then % 60 leaves the same result as % 60. For 3725 seconds: 125 %
            // 60 = 5 seconds, giving 1 h 2 m 5 s.
            NumberPicker(
                label = remember(secondUnit) { { value: Int -> "$value$secondUnit" } },
                value = selectedValue % 3600 % 60,
                onValueChange = { ReplyTimeSettingsViewModel.updateTimePicker(viewModel, sec = it) },
                range = 0..60,
                textStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.W600),
            )
            // Matches the leading spacer's weight, so the three pickers stay centred in the row.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
