/*
 * Shows a group chat's reply time settings: a screen listing the maximum and minimum reply times,
 * and a bottom sheet with hour, minute and second pickers for editing one of them.
 * ReplyTimeSettingsScreen starts loading the chat's profile when the requested chat differs from
 * the loaded one, and hands each result to FetchCurrentSettingsCollector. Tapping a displayed time
 * sets the view model's picker flags and then expands the sheet. ReplyTimeContent reads those
 * flags to choose which limit to show, and its check button clears them and collapses the sheet.
 * The screen, the back handler and the sheet content share one scaffold state.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.time

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.feature.presentation.feature.profile.group.root.GroupProfileViewModel

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.lifecycle.viewModelScope

import com.chargemap.compose.numberpicker.NumberPicker

import app.ui.components.LoadingPanel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import timeformat.formatDuration
import app.replytime.settings.SetHourLambda
import app.replytime.settings.SetMinuteLambda
import app.replytime.settings.SetSecondLambda

/**
 * The scope passed in launches the sheet's expand and collapse calls, which are suspend functions,
 * while model supplies navigation back.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ReplyTimeSettingsScreen(
    chatId: String?,
    scope: CoroutineScope,
    model: GroupProfileViewModel,
    viewModel: ReplyTimeSettingsViewModel = hiltViewModel(),
) {

    val context = LocalContext.current

    // Load the requested chat when it differs from the one already in the state
    if (!viewModel.uiState.value.isProgress && chatId != null) {
        // Comparing with the loaded profile's id keeps the fetch from starting again once that
        // chat is in the state; the outer check skips it whenever isProgress is set.
        if (chatId != viewModel.uiState.value.chatProfile?.id?.value) {
            // The flow is collected in viewModelScope, so the collection is tied to the view model
            // rather than to this composition.
            viewModel.getChatProfileUseCase(ChatId(chatId))
                .onEach { result -> FetchCurrentSettingsCollector(viewModel, result) }
                .launchIn(viewModel.viewModelScope)
        }
    }

    // The sheet starts collapsed, and with a peek height of 0 it stays out of sight until a time
    // is tapped.
    val scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberBottomSheetState(initialValue = BottomSheetValue.Collapsed)
    )

    BackHandler {
        scope.launch {
            // Back first closes an open sheet; only a back press with the sheet closed clears both
            // picker flags and leaves the screen.
            if (scaffoldState.bottomSheetState.isExpanded) {
                scaffoldState.bottomSheetState.collapse()
            } else {
                viewModel.updateMinMaxPickerState(Pair(false, false))
                model.navigateBack()
            }
        }
    }

    // Keyed on a constant, so the effect starts once when the screen enters composition and is
    // cancelled when it leaves; ReplyTimeSettingsCollector is passed as the effect's block.
    LaunchedEffect(true, ReplyTimeSettingsCollector(model, viewModel, scaffoldState))

    val sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)

    // Sheet gestures are off, so the sheet opens and closes only through the expand and collapse
    // calls in this file.
    BottomSheetScaffold(
        sheetContent = { ReplyTimeContent(viewModel, scaffoldState, scope) },
        scaffoldState = scaffoldState,
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(id = R.string.reply_time_settings)) },
                navigationIcon = {
                    IconButton(onClick = { model.navigateBack() }) {
                        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                    }
                }
            )
        },
        sheetGesturesEnabled = false,
        sheetShape = sheetShape,
        sheetPeekHeight = 0.dp,
    ) { padding ->
        Box(Modifier.fillMaxWidth().padding(padding)) {
            Column(Modifier.padding(padding).fillMaxWidth().padding(12.dp)) {
                Spacer(Modifier.height(24.dp))
                Row(Modifier.fillMaxWidth()) {
                    Text(
                        text = stringResource(id = R.string.reply_time_settings_max),
                        modifier = Modifier.align(Alignment.CenterVertically),
                        fontSize = 16.sp
                    )
                    // The weighted spacer takes the free width between label and value, which
                    // pushes the value to the right edge.
                    Spacer(Modifier.fillMaxWidth().weight(1f, fill = false).align(Alignment.CenterVertically))
                    // The value is drawn only once displayMaxTime is non-null, so there is nothing
                    // to tap before the settings arrive.
                    viewModel.uiState.value.displayMaxTime?.let { seconds ->
                        Text(
                            text = formatDuration(LocalContext.current, seconds),
                            modifier = Modifier.align(Alignment.CenterVertically).clickable {
                                // The maximum row passes (false, true) and the minimum row passes
                                // the flags swapped; they are set before expanding, so the sheet
                                // opens on the right limit.
                                viewModel.updateMinMaxPickerState(Pair(false, true))
                                scope.launch { scaffoldState.bottomSheetState.expand() }
                            },
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
                Spacer(Modifier.height(24.dp))
                Row(Modifier.fillMaxWidth()) {
                    Text(
                        text = stringResource(id = R.string.reply_time_settings_min),
                        modifier = Modifier.align(Alignment.CenterVertically),
                        fontSize = 16.sp
                    )
                    Spacer(Modifier.fillMaxWidth().weight(1f, fill = false).align(Alignment.CenterVertically))
                    viewModel.uiState.value.displayMinTime?.let { seconds ->
                        Text(
                            text = formatDuration(LocalContext.current, seconds),
                            modifier = Modifier.align(Alignment.CenterVertically).clickable {
                                viewModel.updateMinMaxPickerState(Pair(true, false))
                                scope.launch { scaffoldState.bottomSheetState.expand() }
                            },
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
            }
            // Drawn last inside the Box, so the loading panel sits over the rows while isProgress
            // is set.
            if (viewModel.uiState.value.isProgress) {
                LoadingPanel()
            }
        }
    }
}

/**
 * Draws the sheet: a title with a check button, then three pickers that split the edited limit
 * into hours, minutes and seconds.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ReplyTimeContent(
    viewModel: ReplyTimeSettingsViewModel,
    scaffoldState: BottomSheetScaffoldState,
    coroutineScope: CoroutineScope
) {

    // Title and value in seconds of the limit being edited
    val minLimit = if (viewModel.uiState.value.showingMinPicker) {
        // The minimum flag is tested first, so it wins if both are set; a null display time opens
        // the pickers at 0, and with neither flag set the title is empty and every picker reads 0.
        stringResource(id = R.string.reply_time_settings_min) to (viewModel.uiState.value.displayMinTime ?: 0)
    } else if (viewModel.uiState.value.showingMaxPicker) {
        stringResource(id = R.string.reply_time_settings_max) to (viewModel.uiState.value.displayMaxTime ?: 0)
    } else {
        "" to 0
    }
    Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))) {

        Row(Modifier.fillMaxWidth().padding(12.dp)) {
            Text(
                text = minLimit.first,
                modifier = Modifier.align(Alignment.CenterVertically).weight(1f),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
            // Confirming only clears the flags and collapses the sheet; picker changes are handed
            // on through the onValueChange callbacks below, not here.
            IconButton(
                onClick = {
                    viewModel.updateMinMaxPickerState(Pair(false, false))
                    coroutineScope.launch { scaffoldState.bottomSheetState.collapse() }
                },
                modifier = Modifier.align(Alignment.CenterVertically)
            ) {
                Icon(imageVector = Icons.Default.Check, contentDescription = null)
            }
        }
        Row {
            val hourLabel = stringResource(id = R.string.lld_h)
            val minuteLabel = stringResource(id = R.string.lld_m)
            val secondLabel = stringResource(id = R.string.lld_s)
            Spacer(Modifier.weight(1f))

            // Worked example: 3725 seconds gives 3725 / 3600 = 1 hour, 3725 % 3600 / 60 = 125 / 60
            // = 2 minutes and 125 % 60 = 5 seconds.
            val hour = minLimit.second / 3600
            // remember keyed on the label string keeps the same label lambda across recompositions
            // and rebuilds it only when the string changes.
            NumberPicker(
                label = remember(hourLabel) { { value: Int -> "$value $hourLabel" } },
                value = hour,
                onValueChange = SetHourLambda(viewModel),
                range = (0..24),
                textStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
            )

            val minute = minLimit.second % 3600 / 60
            NumberPicker(
                label = remember(minuteLabel) { { value: Int -> "$value $minuteLabel" } },
                value = minute,
                onValueChange = SetMinuteLambda(viewModel),
                range = (0..60),
                textStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
            )

            // Taking % 3600 before % 60 gives the same result as % 60 alone, since 3600 is a
            // multiple of 60.
            val seconds = minLimit.second % 3600 % 60
            NumberPicker(
                label = remember(secondLabel) { { value: Int -> "$value $secondLabel" } },
                value = seconds,
                onValueChange = SetSecondLambda(viewModel),
                range = (0..60),
                textStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
            )

            // Matching weighted spacers on both sides center the three pickers in the row.
            Spacer(Modifier.weight(1f))
        }
    }
}
