/*
 * Renders a scrollable form that edits the AI being created, held in
 * `viewModel.uiState.value.creatingAI`: icon, voice, privacy, name, account name, greeting,
 * categories, language, conversation model, prompt, bio and website. The form sits inside a
 * `BottomSheetScaffold` whose hidden sheet holds the voice configuration screen, and the view
 * model's `isVoiceConfiguration` flag and the sheet's position are kept in step in both
 * directions. A one-time collector sends the view model's `eventFlow` to `CreationEventHandler`,
 * which also receives the scaffold state, the back callback and the `dialogText` holder, so events
 * can act on all of them. Picking an icon runs two activity launchers in turn: the content picker
 * first, then the cropper. A value stored under "id" in the current back stack entry's saved state
 * is handed to `selectConversation` once and then cleared. While `dialogText` is not empty,
 * `ConfirmationDialog` is shown over the form.
 */
package ai.gartetra.gartetra.feature.presentation.feature.chatlist

import ai.gartetra.gartetra.R
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.DropdownMenu
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState
import coil.compose.AsyncImage
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import components.CategorySelector
import app.privacy.showConfirmDialog
import components.PrivateSwitch
import app.privacy.ObserveLifecycle
import validation.ValidationUtils.isValidAccountName
import validation.ValidationUtils.isValidBio
import validation.ValidationUtils.isValidPrompt
import helpers.localizedLanguageName
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import labels.DialogLabels
import fields.ErrorText
import app.linkify.TextField
import app.theme.DialogButtonColor
import app.theme.PrimaryColor
import timber.log.Timber
import app.media.ToastHolder.ToastHelper
import app.ui.relationship.OutlinedTextButton
import app.ui.components.LoadingPanel
import ai.gartetra.gartetra.feature.presentation.voice.creation.VoiceConfigurationOnCreationScreen

/**
 * Stateless apart from remembered UI objects: every field value, error message and flag is read
 * from `viewModel.uiState.value`, and every edit goes back through a handler object built around
 * the view model. `onCompleteToCreateAI` and `onBackButtonClick` are only passed on, to the event
 * handler and to the cancel path.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
@Composable
fun AICreationForm(
    navController: NavController,
    viewModel: CreateAIViewModel,
    onCompleteToCreateAI: (String) -> Unit, onBackButtonClick: () -> Unit
) {
    // Called on every recomposition with the lifecycle of the current `LocalLifecycleOwner`.
    viewModel.ObserveLifecycle(LocalLifecycleOwner.current.lifecycle)

    // Used by the crop failure toast, the language label lookups and the debug log below.
    val context = LocalContext.current

    // `confirmStateChange` mirrors each sheet move into the view model before the move happens and
    // returns true, so a move is never vetoed. Together with the effects in `sheetContent`, this
    // keeps `isVoiceConfiguration` and the sheet position in step whichever side changes first.
    val sheetState = rememberBottomSheetState(
        initialValue = BottomSheetValue.Collapsed,
        confirmStateChange = { value ->
            when (value) {
                // A collapsed sheet means voice configuration is off; an expanded one means it is
                // on.
                BottomSheetValue.Collapsed -> viewModel.setVoiceConfiguration(false)
                BottomSheetValue.Expanded -> viewModel.setVoiceConfiguration(true)
            }
            true
        }
    )
    // This single scaffold state is shared by the scaffold, the event handler and the show and
    // hide sheet effects, so all of them act on the same sheet.
    val scaffoldState = rememberBottomSheetScaffoldState(bottomSheetState = sheetState)

    // Remembered so that both the name and the account name fields get the same instance on every
    // recomposition.
    val focusRequester = remember {
        FocusRequester()
    }
    // Used to force focus off when the user cancels, and handed to the pointer handler on the form
    // column.
    val focusManager = LocalFocusManager.current

    // The confirmation dialog is shown while this text is not empty
    val dialogText = remember {
        // An empty string means no dialog. Any other value shows `ConfirmationDialog`, and each of
        // its three actions receives this holder.
        mutableStateOf("")
    }

    // Keyed on `Unit`, so the collector starts once when the screen enters composition and is not
    // restarted by recomposition. `collectLatest` cancels a handler that is still running when the
    // next event arrives.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collectLatest(
            CreationEventHandler(onCompleteToCreateAI, scaffoldState, onBackButtonClick, dialogText)
        )
    }

    // Read as state, so navigating to a different entry recomposes this screen and re-keys the
    // effect below.
    val chain = navController.currentBackStackEntryAsState().value

    if (chain != null) {
        // Keyed on the entry itself, so this runs again only when the current back stack entry
        // changes, not on every recomposition.
        LaunchedEffect(chain) {
            val savedStateHandle = chain.savedStateHandle
            // "id" is read as a nullable string; when it is absent nothing is selected.
            val value: String? = savedStateHandle.get<String>("id")
            value?.also {
                viewModel.selectConversation(it)
                // The key is cleared after use, so the same id is not selected a second time if
                // this entry's effect runs again.
                savedStateHandle.set<String>("id", null)
            }
        }
    }

    // Receives the cropper's result. On success the cropped `uriContent` replaces the image set
    // when the file was picked. On failure the image set at pick time is left in place.
    val cropLauncher = rememberLauncherForActivityResult(CropImageContract()) { response ->

        when {
            response.isSuccessful -> {
                viewModel.setImageUri(response.uriContent)
            }

            else -> {
                // Only a non-null error is reported to Crashlytics; the toast below is shown in
                // either case.
                response.error?.let { exc ->
                    FirebaseCrashlytics.getInstance().recordException(exc)
                }

                // The message is read from resources when the result arrives, not when the screen
                // is composed.
                val text: String =
                    context.getString(R.string.error_image_crop)
                ToastHelper.showToast(
                    context,
                    text
                )
            }
        }
    }

    // `GetContent` returns null when the user leaves the picker without choosing, and then nothing
    // happens. With a URI, the raw pick is stored first and then the cropper is launched on it.
    val pickLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->

        uri?.also {
            viewModel.setImageUri(it)

            // Default cropper options are used. The crop request carries the picked URI as its
            // source.
            val cropOpts = CropImageOptions()
            val request = CropImageContractOptions(it, cropOpts)

            // The second launcher is started from inside the first one's callback, so cropping
            // always follows a successful pick.
            cropLauncher.launch(request)
        }
    }

    // Order matters here: the parent's back callback runs first, then the form state is reset,
    // then focus is cleared with force so the keyboard closes even if the focused field would not
    // release focus. System back and the top bar's cancel both use this lambda.
    val onCancel: () -> Unit = {
        viewModel.run {
            onBackButtonClick()
            reset()
            focusManager.clearFocus(true)
        }
    }

    // Intercepts the system back gesture while this form is in composition, so back also resets
    // the form instead of only popping.
    BackHandler(onBack = onCancel)

    // `sheetPeekHeight` is 0, so a collapsed sheet is invisible, and sheet gestures are off, so
    // the sheet moves only in code. The top bar's Done is enabled by `isCreateEnabled()`, and its
    // action goes through `CreateDoneAction`.
    BottomSheetScaffold(
        sheetContent = {
            VoiceConfigurationOnCreationScreen(viewModel)
            if (viewModel.uiState.value.isVoiceConfiguration) {
                // Each branch is a different call site, so flipping `isVoiceConfiguration` leaves
                // one `LaunchedEffect` and starts the other. Example: the flag turns true, the
                // show effect launches once, and it does not rerun while the flag stays true.
                LaunchedEffect(Unit, block = ShowBottomSheetEffect(scaffoldState))
            } else {
                LaunchedEffect(Unit, block = HideBottomSheetEffect(scaffoldState))
            }
        },
        modifier = Modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        topBar = {
            showConfirmDialog(
                cancelLabel = stringResource(R.string.Cancel),
                title = stringResource(R.string.Create_AI),
                okLabel = stringResource(R.string.Done),
                enabled = viewModel.isCreateEnabled(),
                onBack = onCancel,
                onAction = CreateDoneAction(viewModel)
            )
        },
        sheetGesturesEnabled = false,
        sheetPeekHeight = 0.dp
    ) { paddingValues ->
        val state = viewModel.uiState.value

        // The scaffold padding keeps the form clear of the top bar.
        Box(modifier = Modifier.padding(paddingValues).fillMaxSize()) {
            // Keyed on `Unit`, so the pointer handler built from `DismissSheetEffect` is installed
            // once and is not restarted by recomposition.
            Column(
                modifier = Modifier
                    .padding(12.dp)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .pointerInput(Unit, DismissSheetEffect(focusManager))
            ) {
                // Icon and voice pickers
                Row(modifier = Modifier.align(Alignment.CenterHorizontally)) {
                    // Icon picker. The `Box` draws its children in order, so the `AsyncImage` sits
                    // on top of the small settings icon, and the icon shows through wherever the
                    // image draws nothing.
                    Column(modifier = Modifier.align(Alignment.CenterVertically)) {
                        Box(
                            modifier = Modifier
                                .height(IntrinsicSize.Max)
                                .width(108.dp)
                                .align(Alignment.CenterHorizontally)
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.icon_setting_change),
                                contentDescription = "",
                                modifier = Modifier.size(32.dp).align(Alignment.Center),
                                tint = PrimaryColor
                            )
                            // `size(80.dp)` followed by `padding(8.dp)` leaves a 64 dp circle (80
                            // − 2×8) for the border and clip. A tap opens the picker through
                            // `PickImageAction`; a long press runs `IconPickAction`.
                            AsyncImage(
                                model = state.creatingAI.icon,
                                contentDescription = stringResource(R.string.AIs),
                                modifier = Modifier
                                    .size(80.dp)
                                    .padding(8.dp)
                                    .align(Alignment.Center)
                                    .border(3.dp, PrimaryColor, CircleShape)
                                    .clip(CircleShape)
                                    .combinedClickable(
                                        onLongClick = IconPickAction(viewModel, pickLauncher),
                                        onClick = PickImageAction(pickLauncher)
                                    ),
                                contentScale = ContentScale.Crop
                            )
                        }
                        // The label under the icon swaps on `icon`: with no icon it offers to pick
                        // one, and once one is set it becomes a red Remove bound to
                        // `ClearIconAction`.
                        if (state.creatingAI.icon == null) {
                            Text(
                                text = stringResource(R.string.Change_Icon),
                                modifier = Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .padding(horizontal = 4.dp)
                                    .clickable(onClick = PickAvatarAction(pickLauncher)),
                                color = PrimaryColor,
                                fontSize = 12.sp
                            )
                        } else {
                            Text(
                                text = stringResource(R.string.Remove),
                                modifier = Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .padding(horizontal = 4.dp)
                                    .clickable(onClick = ClearIconAction(viewModel)),
                                color = MaterialTheme.colors.error,
                                fontSize = 12.sp
                            )
                        }
                    }
                    // Voice picker, laid out like the icon picker: the voice settings icon sits
                    // under an 80 dp circular image.
                    Column(modifier = Modifier.align(Alignment.CenterVertically)) {
                        Box(
                            modifier = Modifier
                                .height(IntrinsicSize.Max)
                                .width(108.dp)
                                .align(Alignment.CenterHorizontally)
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.voice_setting_change),
                                contentDescription = "",
                                modifier = Modifier.size(32.dp).align(Alignment.Center),
                                tint = PrimaryColor
                            )
                            // A tap runs `ShowVoicePickerAction`; a long press runs
                            // `VoiceToggleAction`.
                            AsyncImage(
                                model = null,
                                contentDescription = stringResource(R.string.AIs),
                                modifier = Modifier
                                    .size(80.dp)
                                    .padding(8.dp)
                                    .align(Alignment.Center)
                                    .border(3.dp, PrimaryColor, CircleShape)
                                    .clip(CircleShape)
                                    .combinedClickable(
                                        onLongClick = VoiceToggleAction(viewModel),
                                        onClick = ShowVoicePickerAction(viewModel)
                                    ),
                                contentScale = ContentScale.Crop
                            )
                        }
                        // Chooses the label on `voiceConfig`: when null, Change Voice runs
                        // `ShowVoiceConfigAction`; otherwise a red Remove runs
                        // `HideVoicePickerAction`.
                        if (state.creatingAI.voiceConfig == null) {
                            Text(
                                text = stringResource(R.string.Change_Voice),
                                modifier = Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .padding(horizontal = 4.dp)
                                    .clickable(onClick = ShowVoiceConfigAction(viewModel)),
                                color = PrimaryColor,
                                fontSize = 12.sp
                            )
                        } else {
                            Text(
                                text = stringResource(R.string.Remove),
                                modifier = Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .padding(horizontal = 4.dp)
                                    .clickable(onClick = HideVoicePickerAction(viewModel)),
                                color = MaterialTheme.colors.error,
                                fontSize = 12.sp
                            )
                        }
                    }
                }
                Spacer(Modifier.height(16.dp))
                // Shows `isPrivate`; changes go to the view model through `PrivateToggleHandler`.
                PrivateSwitch(state.creatingAI.isPrivate, PrivateToggleHandler(viewModel))
                Spacer(Modifier.height(16.dp))

                // Name
                Row(modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally)) {
                    Text(
                        text = stringResource(R.string.Name),
                        modifier = Modifier.padding(vertical = 4.dp),
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 12.sp
                    )
                    Spacer(Modifier.weight(1f))
                    // The counter only colours the length; it does not cut input. It stays neutral
                    // for 1 to 50 characters, so an empty name shows "0/50" in red and 51
                    // characters show "51/50" in red.
                    val name = state.creatingAI.name
                    Text(
                        text = "${name.length}/50",
                        modifier = Modifier.padding(vertical = 4.dp),
                        color = if (name.length in 1..50) MaterialTheme.colors.onSurface else Color.Red,
                        fontSize = 12.sp
                    )
                }
                // Edits go through `NameChangeHandler`, and a focus change runs
                // `ValidateFieldsHandler`. The field is marked as an error whenever
                // `nameErrorMessage` is neither null nor empty.
                TextField(
                    modifier = Modifier.fillMaxWidth(),
                    focusRequester = focusRequester,
                    onFocusChanged = ValidateFieldsHandler(viewModel),
                    value = state.creatingAI.name,
                    hint = stringResource(R.string.Name),
                    onValueChanged = NameChangeHandler(viewModel),
                    isError = !state.nameErrorMessage.isNullOrEmpty(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text)
                )
                // Shows the name error message under the field.
                ErrorText(state.nameErrorMessage, false)
                Spacer(Modifier.height(16.dp))

                // Account name
                Row(modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally)) {
                    Text(
                        text = stringResource(R.string.Account_Name),
                        modifier = Modifier.padding(vertical = 4.dp),
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 12.sp
                    )
                    Spacer(Modifier.weight(1f))
                    // The number shows the length out of 22, but the colour comes from
                    // `isValidAccountName` and not from that number.
                    Text(
                        text = "${state.creatingAI.accountName.length}/22",
                        modifier = Modifier.padding(vertical = 4.dp),
                        color = if (isValidAccountName(state.creatingAI.accountName)) {
                            MaterialTheme.colors.onSurface
                        } else {
                            Color.Red
                        },
                        fontSize = 12.sp
                    )
                }
                // A focus change runs `AccountNameCheckHandler`, and edits go through
                // `AccountNameChangeHandler`. Error state follows `accountNameErrorMessage` in the
                // same way as the name field.
                TextField(
                    modifier = Modifier.fillMaxWidth(),
                    focusRequester = focusRequester,
                    onFocusChanged = AccountNameCheckHandler(viewModel),
                    value = state.creatingAI.accountName,
                    hint = stringResource(R.string.your_name),
                    onValueChanged = AccountNameChangeHandler(viewModel),
                    isError = !state.accountNameErrorMessage.isNullOrEmpty(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
                )
                ErrorText(state.accountNameErrorMessage, false)
                // The plain message and the string array of annotations are passed together to
                // `styleText`, which builds the text shown beneath the account name.
                val registrationMessage = stringResource(R.string.account_name_registration_message_1)
                val annotations = LocalContext.current.resources
                    .getStringArray(R.array.annotated_account_name_registration_message)
                Text(
                    text = viewModel.styleText(registrationMessage, annotations),
                    modifier = Modifier.padding(vertical = 4.dp),
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 12.sp
                )
                Spacer(Modifier.height(16.dp))

                // Greeting
                val greeting = state.creatingAI.greeting
                Row(modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally)) {
                    Text(
                        text = stringResource(R.string.Greeting),
                        modifier = Modifier.padding(vertical = 4.dp),
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 12.sp
                    )
                    Spacer(Modifier.weight(1f))
                    // Neutral only for 3 to 500 characters. For example, "Hi" shows "2/500" in
                    // red.
                    Text(
                        text = "${greeting.length}/500",
                        modifier = Modifier.padding(vertical = 4.dp),
                        color = if (greeting.length in 3..500) MaterialTheme.colors.onSurface else Color.Red,
                        fontSize = 12.sp
                    )
                }
                // The greeting hint is a formatted resource filled with the AI's name. With no
                // name the hint is empty.
                val aiName = state.creatingAI.name
                val greetingPlaceholder = if (aiName.isNotEmpty()) {
                    stringResource(R.string.ai_create_form_placeholder_greeting, aiName)
                } else {
                    ""
                }
                // Multi-line, at least 4 lines, and Enter inserts a newline. Edits go through
                // `NameValidator`, and the error state follows `greetingErrorMessage`.
                TextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = greeting,
                    hint = greetingPlaceholder,
                    onValueChanged = NameValidator(viewModel),
                    isError = !state.greetingErrorMessage.isNullOrEmpty(),
                    minLines = 4,
                    singleLine = false,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Default)
                )
                ErrorText(state.greetingErrorMessage, false)
                Text(
                    text = stringResource(R.string.ai_create_form_footnote_greeting),
                    modifier = Modifier.padding(vertical = 4.dp),
                    fontSize = 12.sp
                )
                // Greeting generation is enabled only once a name has been entered; the click runs
                // `GreetingGenerator`.
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    OutlinedTextButton(
                        text = stringResource(R.string.ai_create_form_button_title_generate_greeting),
                        onClick = GreetingGenerator(viewModel),
                        enabled = aiName.isNotEmpty()
                    )
                    Text(
                        text = stringResource(R.string.ai_create_form_footnote_generate_greeting),
                        modifier = Modifier.padding(vertical = 4.dp),
                        fontSize = 12.sp
                    )
                }

                // Categories
                if (state.allCategories.isNotEmpty()) {
                    Spacer(Modifier.height(16.dp))
                    Column {
                        Text(
                            text = stringResource(R.string.Categories),
                            modifier = Modifier.padding(vertical = 4.dp),
                            color = MaterialTheme.colors.onSurface,
                            fontSize = 12.sp
                        )
                        Text(
                            text = stringResource(R.string.ai_create_form_footnote_categories),
                            modifier = Modifier.padding(vertical = 4.dp),
                            color = MaterialTheme.colors.onSurface,
                            fontSize = 12.sp
                        )
                        // The whole categories block, spacer included, is skipped when
                        // `allCategories` is empty. Selection changes go through `TagsUpdater`.
                        CategorySelector(state.allCategories, state.selectedCategories, TagsUpdater(viewModel))
                    }
                }
                Spacer(Modifier.height(16.dp))

                // Language
                if (viewModel.getAvailableLanguages().size > 1) {
                    // Shown only when the view model offers more than one language. With a single
                    // language there is nothing to choose, and the row is left out.
                    Row(modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally)) {
                        Text(
                            text = stringResource(R.string.Language),
                            modifier = Modifier.padding(vertical = 4.dp),
                            color = MaterialTheme.colors.onSurface,
                            fontSize = 12.sp
                        )
                        Spacer(Modifier.weight(1f))
                        Box {
                            // Logs on every recomposition of this box, with the same localized
                            // name the label below shows.
                            Timber.d(
                                "language name = ${state.selectedLanguage} localtext = ${
                                    localizedLanguageName(context, state.selectedLanguage)
                                }"
                            )
                            // Tapping the language name runs `ShowSheetAction`. The dropdown's
                            // visibility is bound to `isLanguageSelectStatus`, so the view model
                            // decides when it opens and closes.
                            Text(
                                text = localizedLanguageName(context, state.selectedLanguage),
                                modifier = Modifier
                                    .padding(vertical = 4.dp)
                                    .clickable(onClick = ShowSheetAction(viewModel)),
                                color = PrimaryColor,
                                fontSize = 16.sp
                            )
                            // Dismissing the menu runs `HideSheetAction`.
                            // `ConversationMenuContent` returns a function that is invoked with
                            // the menu's column scope as its receiver.
                            DropdownMenu(
                                expanded = state.isLanguageSelectStatus,
                                onDismissRequest = HideSheetAction(viewModel),
                                content = { ConversationMenuContent(viewModel, context)(this) }
                            )
                        }
                    }
                    Spacer(Modifier.height(16.dp))
                }

                // Conversation model
                if (state.availableConversationModels.size > 1) {
                    // Shown only when more than one conversation model is available.
                    Row(modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally)) {
                        Text(
                            text = stringResource(R.string.conversation_model),
                            modifier = Modifier.padding(vertical = 4.dp),
                            color = MaterialTheme.colors.onSurface,
                            fontSize = 12.sp
                        )
                        Spacer(Modifier.weight(1f))
                        // With no model selected yet, the label falls back to the selection
                        // screen's title. A tap runs `ConversationSelectAction`, which receives
                        // the nav controller.
                        val localizedDisplayName = state.creatingAI.selectedConversationModel?.localizedDisplayName
                        Text(
                            text = localizedDisplayName
                                ?: stringResource(R.string.conversation_model_selection_navigation_title),
                            modifier = Modifier
                                .padding(vertical = 4.dp)
                                .clickable(onClick = ConversationSelectAction(viewModel, navController)),
                            color = PrimaryColor,
                            fontSize = 16.sp
                        )
                    }
                    Spacer(Modifier.height(16.dp))
                }

                // Prompt, only for models that accept one
                val selectedConversationModel = state.creatingAI.selectedConversationModel
                // The prompt block appears only when a model is selected and that model has
                // `isPromptAvailable`. With no model selected it stays hidden.
                if (selectedConversationModel != null && selectedConversationModel.isPromptAvailable) {
                    Row(modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally)) {
                        Text(
                            text = stringResource(R.string.prompt),
                            modifier = Modifier.padding(vertical = 4.dp),
                            color = MaterialTheme.colors.onSurface,
                            fontSize = 12.sp
                        )
                        Spacer(Modifier.weight(1f))
                        // The number shows the prompt length out of 500; the colour comes from
                        // `isValidPrompt`.
                        Text(
                            text = "${state.creatingAI.prompt.length}/500",
                            modifier = Modifier.padding(vertical = 4.dp),
                            color = if (isValidPrompt(state.creatingAI.prompt)) {
                                MaterialTheme.colors.onSurface
                            } else {
                                Color.Red
                            },
                            fontSize = 12.sp
                        )
                    }
                    // Multi-line like the greeting field; edits go through `DescriptionValidator`,
                    // and the error state follows `promptErrorMessage`.
                    TextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = state.creatingAI.prompt,
                        hint = stringResource(R.string.prompt_input_field_hint),
                        onValueChanged = DescriptionValidator(viewModel),
                        isError = !state.promptErrorMessage.isNullOrEmpty(),
                        minLines = 4,
                        singleLine = false,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Default)
                    )
                    ErrorText(state.promptErrorMessage, false)
                    Column(
                        modifier = Modifier.padding(vertical = 8.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Enabled on the same condition as greeting generation, a non-empty name;
                        // the click runs `PromptGenerator`.
                        OutlinedTextButton(
                            text = stringResource(R.string.ai_create_form_button_title_generate_profile),
                            onClick = PromptGenerator(viewModel),
                            enabled = aiName.isNotEmpty()
                        )
                        Text(
                            text = stringResource(R.string.ai_create_form_footnote_generate_greeting),
                            modifier = Modifier.padding(vertical = 4.dp),
                            fontSize = 12.sp
                        )
                    }
                }
                Spacer(Modifier.height(16.dp))

                // Bio
                Row(modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally)) {
                    Text(
                        text = stringResource(R.string.Bio),
                        modifier = Modifier.padding(vertical = 4.dp),
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 12.sp
                    )
                    Spacer(Modifier.weight(1f))
                    // The number shows the bio length out of 1000; the colour comes from
                    // `isValidBio`.
                    Text(
                        text = "${state.creatingAI.bio.length}/1000",
                        modifier = Modifier.padding(vertical = 4.dp),
                        color = if (isValidBio(state.creatingAI.bio)) {
                            MaterialTheme.colors.onSurface
                        } else {
                            Color.Red
                        },
                        fontSize = 12.sp
                    )
                }
                // Edits go through `PromptValidator`, and the error state follows
                // `bioErrorMessage`.
                TextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = state.creatingAI.bio,
                    hint = stringResource(R.string.bio_input_field_hint),
                    onValueChanged = PromptValidator(viewModel),
                    isError = !state.bioErrorMessage.isNullOrEmpty(),
                    minLines = 4,
                    singleLine = false,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Default)
                )
                ErrorText(state.bioErrorMessage, false)
                Text(
                    text = stringResource(R.string.ai_create_form_footnote_bio),
                    modifier = Modifier.padding(vertical = 4.dp),
                    fontSize = 12.sp
                )
                Spacer(Modifier.height(16.dp))

                // Website
                Row(modifier = Modifier.fillMaxWidth().align(Alignment.CenterHorizontally)) {
                    Text(
                        text = stringResource(R.string.Website),
                        modifier = Modifier.padding(vertical = 4.dp),
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 12.sp
                    )
                    Spacer(Modifier.weight(1f))
                    // The counter shows the website length out of 300.
                    Text(
                        text = "${state.creatingAI.webSite.length}/300",
                        modifier = Modifier.padding(vertical = 4.dp),
                        color = if (isValidBio(state.creatingAI.webSite)) {
                            MaterialTheme.colors.onSurface
                        } else {
                            Color.Red
                        },
                        fontSize = 12.sp
                    )
                }
                // Single-line, with the e-mail keyboard type. Edits go through
                // `WebSiteChangeHandler`, and the error state follows `webSiteErrorMessage`.
                TextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = state.creatingAI.webSite,
                    hint = stringResource(R.string.endpoint_url),
                    onValueChanged = WebSiteChangeHandler(viewModel),
                    isError = !state.webSiteErrorMessage.isNullOrEmpty(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
                )
                ErrorText(state.webSiteErrorMessage, false)
            }
        }

        // Placed after the form's `Box` in the scaffold content, so the loading panel is drawn
        // over the form while `isCreating` is true.
        if (state.isCreating) {
            LoadingPanel()
        }

        // Driven only by `dialogText`. Dismissing goes through `ClearStringAction`, confirming
        // through `SendMessageAction`, and denying through `CloseInputAction`, and each of them
        // receives the holder.
        if (dialogText.value.isNotEmpty()) {
            ConfirmationDialog(
                ClearStringAction(dialogText),
                SendMessageAction(viewModel, dialogText),
                CloseInputAction(viewModel, dialogText)
            )
        }
    }
}

/**
 * Shows only a title plus confirm and deny buttons, with no body text, and all labels come from
 * `DialogLabels`. It holds no visibility state of its own: the caller decides when to compose it,
 * so each callback must change the caller's state for the dialog to go away.
 */
@Composable
fun ConfirmationDialog(
    onDismissRequest: () -> Unit,
    onAction: () -> Unit,
    onDenied: () -> Unit,
) {
    // A tap outside the dialog or a back press calls `onDismissRequest`, not `onDenied`. Both
    // buttons use `DialogButtonColor` as their content colour.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(
                onClick = onAction,
                colors = ButtonDefaults.textButtonColors(contentColor = DialogButtonColor),
                content = DialogLabels.confirmButton
            )
        },
        dismissButton = {
            TextButton(
                onClick = onDenied,
                colors = ButtonDefaults.textButtonColors(contentColor = DialogButtonColor),
                content = DialogLabels.denyButton
            )
        },
        title = DialogLabels.title
    )
}
