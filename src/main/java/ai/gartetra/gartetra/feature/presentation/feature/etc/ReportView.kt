/*
 * Builds the report screen: a Scaffold whose top bar offers cancel and send, over a card where the
 * user picks a report type from a dropdown and types details. ReportView connects the view model
 * to its host by observing the lifecycle, starting event collection once, and sharing one
 * ScaffoldState between the collector and the Scaffold. ReportContent draws only from
 * model.uiStateFlow and passes every input to action objects built with the model, so visible
 * changes come back through the model's state. A loading panel covers the card while that state
 * reports processing.
 */
package ai.gartetra.gartetra.feature.presentation.feature.etc

import app.report.ui.DescriptionChangeAction
import app.report.ui.ResetBooleanAction
import app.report.ui.ToggleBooleanAction
import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.ReportType
import androidx.activity.ComponentActivity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.privacy.ObserveLifecycle
import app.privacy.showConfirmDialog
import kotlinx.coroutines.launch
import app.ui.components.LoadingPanel
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.ui.graphics.Color
import app.report.ui.SelectReportTypeAction
import app.linkify.TextField

@Composable
fun ReportView(navController: NavController, model: ReportViewModel = hiltViewModel()) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Called on every recomposition of ReportView with the lifecycle of the current
    // LocalLifecycleOwner.
    model.ObserveLifecycle(lifecycle)

    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // The cast requires the composition's context to be a ComponentActivity; any other context
    // throws ClassCastException here.
    val activity = context as ComponentActivity
    val scaffoldState = rememberScaffoldState()

    // View model events are collected on the composition's scope, not the effect's
    LaunchedEffect(true) {
        // ReportViewCollector is passed as launch's block. Because the effect key is the constant
        // true, this launch runs once each time ReportView enters composition. The job then lives
        // until coroutineScope is cancelled when ReportView leaves composition.
        coroutineScope.launch(block = ReportViewCollector(model, context, scaffoldState))
    }

    // scaffoldState is the same instance handed to the collector above, so any snackbar shown
    // through it appears in this Scaffold.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            showConfirmDialog(
                modifier = Modifier.fillMaxWidth(),
                cancelLabel = stringResource(id = R.string.Cancel),
                title = stringResource(id = R.string.Report),
                okLabel = stringResource(id = R.string.Send),
                onBack = ReportViewBackAction(activity),
                onAction = ReportViewSaveAction(activity, model, navController)
            )
        }
    ) {
        // The Scaffold's inner padding is applied before the background, so the colour fills only
        // the area below the top bar.
        ReportContent(
            model, Modifier
                .padding(it)
                .background(MaterialTheme.colors.background)
        )
    }
}

/**
 * Stateless about the report itself: the type, comment, error and processing flag all come from
 * uiState, and only the menu's open flag is held locally.
 */
@Composable
fun ReportContent(model: ReportViewModel, modifier: Modifier) {
    // Kept with remember, not rememberSaveable, so the menu starts closed again after the activity
    // is recreated. The same holder goes to the button, the menu's dismissal and every menu item.
    val expanded = remember { mutableStateOf(false) }
    val context = LocalContext.current
    // Read through Compose's State delegate, so this composable recomposes when the model
    // publishes a new state.
    val uiState by model.uiStateFlow

    // The outer Box stacks its children in order, which lets the LoadingPanel at the end draw over
    // the card.
    Box(modifier = modifier.fillMaxSize()) {
        // Padding comes before clip, so it acts as an outer margin. Clip comes before background,
        // so the surface colour gets the 12dp rounded corners.
        Box(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 24.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colors.surface)
        ) {
            Column {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                ) {
                    Text(
                        text = stringResource(id = R.string.Type),
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(start = 8.dp, end = 12.dp),
                        fontWeight = FontWeight.SemiBold
                    )
                    // With fill = false the spacer takes up to its weighted share of the leftover
                    // width but never less than 48dp. This pushes the type button toward the row's
                    // end.
                    Spacer(
                        Modifier
                            .fillMaxWidth()
                            .weight(1f, fill = false)
                            .widthIn(min = 48.dp)
                    )
                    // IntrinsicSize.Max sizes the button to its content. The label's weight(1f,
                    // false) lets a long label shrink instead of pushing the arrow icon out.
                    TextButton(
                        onClick = ToggleBooleanAction(expanded),
                        modifier = Modifier.width(IntrinsicSize.Max),
                        content = {
                        // 選んでいる報告の種類と、メニューを開く矢印
                        Text(getReportTypeLabel(context, uiState.reportType), Modifier.weight(1f, false))
                        Icon(Icons.Filled.ArrowDropDown, null)
                        }
                    )
                    // The menu is shown exactly while expanded.value is true. Every item's action
                    // receives the same holder as the button and onDismissRequest.
                    DropdownMenu(
                        expanded = expanded.value,
                        onDismissRequest = ResetBooleanAction(expanded),
                        content = {
                        // bug と feature_reaquest はメニューに出さない
                        ReportType.values().filter { it.name != "bug" && it.name != "feature_reaquest" }.forEach { reportType ->
                            DropdownMenuItem(onClick = SelectReportTypeAction(model, reportType, expanded)) {
                                // Uses the same mapping as the button label, so a selected item
                                // reads identically in both places.
                                Text(getReportTypeLabel(context, reportType))
                            }
                        }
                        }
                    )
                }
                Divider(
                    Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(MaterialTheme.colors.onSurface)
                        .padding(16.dp)
                )
                Spacer(Modifier.height(12.dp))
                // Header of the details field: the label, then a counter built from
                // uiState.comment.length, so a 150-character comment shows 150/2000. The counter's
                // colour condition reduces to errorMessage being null or empty, or the length
                // being within 0..2000. It is therefore red only when there is an error message
                // and the length is out of range.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 4.dp)
                ) {
                    // Takes up to the remaining width without forcing it, leaving room at the end
                    // for the counter, which aligns to the row's bottom.
                    Text(
                        text = stringResource(id = R.string.Details),
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f, fill = false),
                        fontSize = 14.sp
                    )

                    // 文字数 (0〜2000 の外ならエラーの色)
                    Text(
                        "${uiState.comment.length}/2000",
                        Modifier
                            .padding(start = 12.dp)
                            .align(Alignment.Bottom),
                        color = if (!uiState.errorMessage.isNullOrEmpty().not() || uiState.comment.length in 0..2000) MaterialTheme.colors.onSurface else Color.Red,
                        fontSize = 12.sp
                    )
                }

                // A controlled field that shows only uiState.comment and hands each edit to
                // DescriptionChangeAction with the model, so typed text appears only once the
                // model's state includes it. isError is true whenever errorMessage is non-null and
                // non-empty.
                TextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 12.dp, end = 12.dp, bottom = 32.dp),
                    value = uiState.comment,
                    hint = "",
                    onValueChanged = DescriptionChangeAction(model),
                    isError = uiState.errorMessage.isNullOrEmpty().not(),
                    singleLine = false,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Default
                    )
                )
            }
        }
        // Drawn after the card inside the full-size Box, so while isProcessing is true it overlays
        // the whole content area.
        if (uiState.isProcessing) {
            LoadingPanel()
        }
    }
}

/**
 * Maps seven report types to string resources. Any other type falls to else and gets an empty
 * label, which would show as a blank button or menu item if such a type were selected or not
 * filtered out of the menu.
 */
fun getReportTypeLabel(context: Context, reportType: ReportType): String {
    return when (reportType) {
        ReportType.spam -> context.getString(R.string.spam)
        ReportType.hateSpeechOrSymbols -> context.getString(R.string.hate_speech_or_symbols)
        ReportType.nudityOrSexualActivity -> context.getString(R.string.nudity_or_sexual_activity)
        ReportType.falseInformation -> context.getString(R.string.false_information)
        ReportType.justDontLike -> context.getString(R.string.just_dont_like)
        ReportType.bullyingOrHarassment -> context.getString(R.string.bullying_or_harassment)
        ReportType.infringementOfCopyrightsOrPortraitRights -> context.getString(R.string.infringement_of_copyrights_or_portrait_rights)
        else -> ""
    }
}
