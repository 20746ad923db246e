/*
 * Builds the AI profile screen as a bottom sheet scaffold whose hidden sheet and main scaffold
 * share one sheet state, one list state and one selected-hashtag holder. AIProfileRootView creates
 * that state, registers two back handlers and a one-time effect, then hands everything to the top
 * bar, content and sheet builders. The view model's bottom sheet type decides which sheet
 * AIProfileSheetContent shows. HashtagItem, ArtificialIntelligenceDialog and
 * hashtagAnnotatedString are smaller building blocks for hashtag chips, a confirm dialog and
 * styled hashtag text.
 */
package aiprofile.root

import actionsheet.ActionBottomSheet
import actionsheet.NavigationBottomSheet
import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.Hashtag
import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import chip.HashtagChip
import header.SheetTopBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import profilesheet.ProfileBottomSheet
import app.ui.components.LoadingPanel
import textfield.HashtagTextField

/**
 * Composable function that displays the AI profile root view.
 *
 * @param navController The navigation controller passed on to the top bar, the content and the sheets.
 * @param uriHandler The URI handler passed on to the content and the sheets.
 * @param coroutineScope The coroutine scope used to launch sheet actions.
 * @param viewModel The [AIProfileViewModel] instance for managing the state and events of the Ai profile screen.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AIProfileRootView(
    navController: androidx.navigation.NavController,
    uriHandler: UriHandler,
    coroutineScope: CoroutineScope,
    viewModel: AIProfileViewModel
) {
    // The cast requires the hosting context to be a MainActivity; composing this view under any
    // other context throws ClassCastException.
    val context = LocalContext.current as MainActivity

    // Same context as above, kept without the cast and passed to the event effect and the content.
    val view = LocalContext.current
    val listState = rememberLazyListState()
    // Starts collapsed, and with the zero peek height set below, collapsed means the sheet is
    // fully hidden.
    val scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberBottomSheetState(BottomSheetValue.Collapsed)
    )
    // Shared hashtag selection handed to both the event effect and the content; null means nothing
    // is selected.
    val hashTag = remember { mutableStateOf<Hashtag?>(null) }
    val focusManager = LocalFocusManager.current

    // Back leaves search mode only while it is on; otherwise this handler is disabled and back
    // passes to the next enabled handler.
    BackHandler(viewModel.uiState.value.isSearchMode) {
        viewModel.setSearchMode(false)
    }

    // Back press while the bottom sheet is expanded
    BackHandler(scaffoldState.bottomSheetState.isExpanded) {
        // Registered after the search handler, so when both are enabled the back dispatcher runs
        // this one first and a single back press runs SheetBackAction instead of leaving search
        // mode.
        coroutineScope.launch(block = SheetBackAction(scaffoldState))
    }

    // The constant key starts the effect once when this view enters composition and keeps it
    // running until it leaves; recompositions do not restart it.
    LaunchedEffect(
        true,
        HashtagCollectEffect(viewModel, view, listState, scaffoldState, hashTag, focusManager)
    )

    // Sheet gestures are off and the peek height is zero, so the sheet cannot be dragged and only
    // opens or closes through code acting on scaffoldState.
    BottomSheetScaffold(
        sheetContent = {
            AIProfileSheetContent(viewModel, scaffoldState, uriHandler, navController, coroutineScope)
        },
        scaffoldState = scaffoldState,
        sheetGesturesEnabled = false,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetPeekHeight = 0.dp
    ) {
        // Built from the view model's launch request with a ProfileResultCallback bound to the
        // view model, and only passed on to the content.
        val launchState = b8.n.c(viewModel.uiState.value.launchRequest, ProfileResultCallback(viewModel))
        // The inner scaffold keeps its own scaffold state, while the top bar and content share
        // listState and so see the same scroll position.
        Scaffold(
            scaffoldState = rememberScaffoldState(),
            topBar = ProfileTopBar(listState, navController, viewModel),
            content = ProfileScaffoldContent(
                viewModel,
                launchState,
                listState,
                navController,
                context,
                coroutineScope,
                scaffoldState,
                uriHandler,
                view,
                hashTag
            )
        )
    }
}

/**
 * Picks the bottom sheet content from the ordinal of the current sheet type.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AIProfileSheetContent(
    viewModel: AIProfileViewModel,
    scaffoldState: BottomSheetScaffoldState,
    uriHandler: UriHandler,
    navController: androidx.navigation.NavController,
    coroutineScope: CoroutineScope
) {
    // Dispatches on the ordinal rather than the enum constant, so reordering the enum's entries
    // changes which sheet appears. Ordinals 0 and 4, and any above 5, fall to the else branch and
    // show the profile sheet, same as ordinal 1.
    when (viewModel.uiState.value.bottomSheetType.ordinal) {
        1 -> ProfileBottomSheet(viewModel, scaffoldState, uriHandler, navController, coroutineScope)
        // Adding a hashtag goes through an AddHashtagAction bound to the view model.
        2 -> AddHashtagSheet(viewModel, scaffoldState, coroutineScope, AddHashtagAction(viewModel))
        3 -> NavigationBottomSheet(navController, viewModel, scaffoldState, coroutineScope)
        5 -> ActionBottomSheet(viewModel, scaffoldState, coroutineScope)
        else -> ProfileBottomSheet(viewModel, scaffoldState, uriHandler, navController, coroutineScope)
    }
}

/**
 * A single hashtag chip; an editable one also shows a trailing icon.
 */
@Composable
fun HashtagItem(
    hashtag: Hashtag,
    isEditable: Boolean,
    onClick: () -> Unit,
    onRemove: () -> Unit
) {
    Row {
        // Both branches share the text, click handler and background; only the editable chip gets
        // a trailing icon, and onRemove is wired up only there.
        if (isEditable) {
            HashtagChip(
                text = hashtag.term,
                onClick = onClick,
                backgroundColor = MaterialTheme.colors.c(),
                trailingIcon = v4.l.a(),
                onTrailingIconClick = onRemove
            )
        } else {
            HashtagChip(
                text = hashtag.term,
                onClick = onClick,
                backgroundColor = MaterialTheme.colors.c()
            )
        }
    }
}

/**
 * Dialog about the given [ArtificialIntelligence].
 */
@Composable
fun ArtificialIntelligenceDialog(
    intelligence: ArtificialIntelligence,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // Tapping outside or pressing back calls onDismiss, the same callback as the dismiss button;
    // the title is fixed while the confirm button and body text depend on the intelligence.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = ConfirmButtonContent(onConfirm, intelligence),
        dismissButton = DismissButtonContent(onDismiss),
        title = DialogTitleContent,
        text = DialogTextContent(intelligence)
    )
}

/**
 * Builds a styled text for a hashtag, or null when there is no text.
 */
fun hashtagAnnotatedString(text: String?): AnnotatedString? {
    // Null and empty text both return null, so callers never get an empty styled string.
    if (text.isNullOrEmpty()) return null
    val length = text.length
    return buildAnnotatedString {
        // The style is added before the text, over the indices the text will fill; for "#ai" the
        // span covers 0 until 3, the whole string, at 18 sp in the fixed colour.
        addStyle(SpanStyle(color = Color(0xFF64B5F6), fontSize = 18.sp), 0, length)
        append(text)
    }
}
