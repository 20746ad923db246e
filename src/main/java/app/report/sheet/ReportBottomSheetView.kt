/*
 * Shows a bottom sheet for reporting an item: a header with close and send actions, a report-type
 * dropdown, and a free-text reason field with a length indicator and error line. The view model's
 * event flow is turned into snackbars, and a loading panel covers the sheet while a submission
 * runs. Every value shown is read from viewModel.state.value, and text edits write a modified copy
 * back through viewModel.mutableState. Sending builds a flow from sendReportUseCase and passes
 * each emission to ExecuteReportCollector, run in viewModelScope. Closing clears the selected
 * target and collapses the sheet.
 */
package app.report.sheet

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.ReportCategory
import ai.gartetra.gartetra.domain.model.ReportType
import ai.gartetra.gartetra.feature.presentation.feature.etc.getReportTypeLabel
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import components.TextLengthIndicator
import components.ErrorMessage
import app.linkify.TextField
import app.privacy.showConfirmDialog
import app.theme.DividerColor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.ui.components.LoadingPanel

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ReportBottomSheetView(
    viewModel: AbsDataViewModel,
    scaffoldState: BottomSheetScaffoldState,
    coroutineScope: CoroutineScope
) {
    // Captured once so getReportTypeLabel, which takes a Context, can be called from the button
    // and from every menu item.
    val myContext = LocalContext.current

    // The key is the constant true, so the collector starts once per entry into composition. It is
    // launched into the caller's coroutineScope rather than the effect's own scope, so its
    // lifetime follows that scope. collectLatest cancels a snackbar still waiting to be dismissed
    // as soon as a newer event arrives.
    LaunchedEffect(key1 = true) {
        coroutineScope.launch {
            viewModel.events.collectLatest { event ->
                when (event) {
                    is AbsDataViewModel.UiEvent.ShowErrorMessage, is AbsDataViewModel.UiEvent.ShowWarningMessage -> {
                        // Errors and warnings share this branch and use the default snackbar
                        // duration.
                        scaffoldState.snackbarHostState.showSnackbar(
                            event.message
                        )
                    }
                    is AbsDataViewModel.UiEvent.ShowSuccessMessage -> {
                        scaffoldState.snackbarHostState.showSnackbar(
                            event.message
                        )
                    }
                    is AbsDataViewModel.UiEvent.ShowReportErrorMessage -> {
                        // Report errors are the only events shown with SnackbarDuration.Long.
                        scaffoldState.snackbarHostState.showSnackbar(
                            event.message,
                            duration = SnackbarDuration.Long
                        )
                    }
                }
            }
        }
    }
    // The State object itself is kept, not only the delegated var, so it can be handed to
    // ReportTypeSelectAction, which can close the menu after a pick.
    val expandedState = remember { mutableStateOf(false) }
    var expanded by expandedState

    // The sheet fills 98 percent of the available height.
    Box(
        Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.98f)
    ) {
        Column(modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))) {
            showConfirmDialog(
                cancelLabel = stringResource(id = R.string.Close),
                title = stringResource(id = R.string.Report),
                okLabel = stringResource(id = R.string.Send),
                enabled = true,
                onBack = {
                    viewModel.selectTarget(
                        null,
                        null
                    )
                    coroutineScope.launch {
                        scaffoldState.bottomSheetState.collapse()
                    }
                },
                onAction = {
                    val data = viewModel.state.value
                    if (!data.isSubmitting && data.aiData != null) {
                        // The returned flow does nothing until launchIn. It runs in
                        // viewModelScope, so the request keeps going even if the sheet collapses
                        // or leaves composition.
                        viewModel.sendReportUseCase.sendReport(
                            reportCategory = ReportCategory.data,
                            reportType = data.reportType,
                            id = data.aiData!!.dataId.value,
                            comment = data.reason
                        ).onEach(
                            ExecuteReportCollector(
                                viewModel = viewModel
                            )::emit
                        ).launchIn(viewModel.viewModelScope)
                    }
                }
            )
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 4.dp)) {
                Text(
                    text = stringResource(id = R.string.Type),
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(
                            start = 8.dp,
                            end = 12.dp
                        ),
                    fontWeight = FontWeight.SemiBold
                )
                // With fill set to false the spacer can shrink but keeps at least 48dp, which
                // pushes the dropdown button to the end of the row.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, false)
                        .widthIn(min = 48.dp)
                )
                // Dropdown Button
                Button(
                    onClick = { expanded = !expanded},
                    modifier = Modifier.width(IntrinsicSize.Max)
                ) {
                    // The label reads reportType from state, so it shows the new choice once a
                    // selection updates the view model.
                    Text(
                        text = getReportTypeLabel(myContext, viewModel.state.value.reportType),
                        modifier = Modifier.weight(1f, false)
                    )
                    Icon(imageVector = Icons.Filled.ArrowDropDown, contentDescription = null)
                }

                // Dropdown Menu
                DropdownMenu(
                    expanded = expanded,
                    onDismissRequest = { expanded = false },
                ) {
                    // Every ReportType except the two named "bug" and "feature_reaquest" is
                    // offered, in declaration order.
                    ReportType.values().filter { it.name != "bug" && it.name != "feature_reaquest" }.forEach { reportType ->
                        DropdownMenuItem(
                            onClick = ReportTypeSelectAction(
                                viewModel = viewModel,
                                reportType = reportType,
                                visibleState = expandedState
                            )
                        ) {
                            Text(text = getReportTypeLabel(myContext, reportType))
                        }
                    }
                }
            }
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(DividerColor)
                    .padding(16.dp)
            )
            Spacer(modifier = Modifier.height(12.dp))

            // This one snapshot feeds the indicator, the text field and the error message below.
            val data = viewModel.state.value
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 4.dp)) {
                Text(
                    text = stringResource(id = R.string.Details),
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, false),
                    fontSize = 14.sp
                )
                // The counter is measured against a 2000-character limit and switches to its error
                // look whenever reasonError is non-empty.
                TextLengthIndicator(
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .align(Alignment.Bottom),
                    text = data.reason,
                    minLength = 0,
                    maxLength = 2000,
                    isError = !data.reasonError.isNullOrEmpty()
                )
            }
            // Each edit replaces the whole state with a copy. The text is never truncated; only
            // reasonError changes. A 1001-character reason stores the too_long message, while 1000
            // characters clear it to null.
            TextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, end = 12.dp, bottom = 32.dp),
                value = data.reason,
                hint = "",
                isError = !data.reasonError.isNullOrEmpty(),
                minLines = 4,
                singleLine = false,
                onValueChanged = {
                    viewModel.mutableState.value =
                        viewModel.state.value.copy(
                            reason = it,
                            reasonError = if (it.length > 1000) {
                                viewModel.context().getString(R.string.too_long)
                            } else {
                                null
                            }
                        )
                }
            )
            // Shows the same reasonError that drives the error styling above.
            ErrorMessage(
                message = data.reasonError,
                isCenter = false
            )

        }
        // Drawn last inside the Box, the loading panel sits on top of the whole column while
        // isSubmitting is true.
        if(viewModel.state.value.isSubmitting){
            LoadingPanel()
        }
    }
}
