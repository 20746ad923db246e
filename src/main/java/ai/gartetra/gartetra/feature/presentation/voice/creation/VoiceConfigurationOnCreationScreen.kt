/*
 * Shows the voice step of AI account creation: a root list of three ways to pick a voice, plus a
 * bottom sheet that holds the panel for the chosen way. The panel shown depends on
 * voiceConfigurationType in the model's uiStateFlow. Row taps, the back button and the panels'
 * Cancel actions switch that type through changeVoiceConfigurationType, using the signed-in user's
 * id and language from createUserVoiceState. The sheet is opened and closed only from code,
 * following the state's isBottomState flag. closeVoiceConfiguration ends the whole step by
 * clearing the root view model's flag and resetting the model's step and candidates.
 */
package ai.gartetra.gartetra.feature.presentation.voice.creation

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import ai.gartetra.gartetra.feature.presentation.feature.chatlist.CreateAIViewModel
import ai.gartetra.gartetra.feature.presentation.voice.BaseVoiceViewModel.AccountInfo
import ai.gartetra.gartetra.feature.presentation.voice.BaseVoiceViewModel.StartMode
import ai.gartetra.gartetra.feature.presentation.voice.BaseVoiceViewModel.VoiceListEntry

import android.Manifest
import android.net.Uri

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBox
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Send
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.google.firebase.crashlytics.FirebaseCrashlytics

import buttons.AppButton
import app.compat.ImageEncoder
import app.privacy.SettingsHelpers
import app.privacy.showConfirmDialog
import app.voice.config2.FollowVoiceClick
import app.ui.components.LoadingPanel
import logging.AppLog
import androidx.compose.foundation.border
import topbar.NavigationTopBar

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun VoiceConfigurationOnCreationScreen(
    rootViewModel: CreateAIViewModel,
    model: VoiceConfigurationOnCreationViewModel = hiltViewModel()
) {
    val rootState = rootViewModel.state
    // This runs during composition rather than in an effect, so the root's selected language is
    // pushed into the model again on every recomposition, not only once.
    model.setTargetLanguage(rootState.value.selectedLanguage)

    // The sheet starts collapsed. With a zero peek height and gestures disabled, a collapsed sheet
    // is fully hidden, and only the effects below can move it.
    val sheetState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberBottomSheetState(initialValue = BottomSheetValue.Collapsed)
    )
    // The constant key means the block built by VoiceConfigStateCollector starts once when the
    // screen enters composition. It is not restarted on recomposition and is cancelled when the
    // screen leaves.
    LaunchedEffect(true, block = VoiceConfigStateCollector(model, rootViewModel, sheetState))
    // Back is intercepted only while the root state says voice configuration is open. When that
    // flag is off, the system back goes to the next handler. While it is on, back is always
    // consumed, even when no action follows.
    BackHandler(
        enabled = rootState.value.isVoiceConfiguration,
        onBack = {
            AppLog.d("backHandler at VoiceConfigOnCreationView. type = ${model.uiStateFlow.value.voiceConfigurationType}")
            when (model.uiStateFlow.value.voiceConfigurationType) {
                StartMode.ROOT -> {
                    // From the root list, back leaves voice configuration entirely instead of
                    // popping to an earlier mode.
                    closeVoiceConfiguration(rootViewModel, model)
                }
                else -> {
                    // From any sub-mode, back returns to ROOT. If no user is signed in,
                    // createUserVoiceState yields null and the press is swallowed with no change.
                    createUserVoiceState(rootViewModel)?.let { aInfo ->
                        model.changeVoiceConfigurationType(aInfo.accountId, aInfo.accountLanguage, StartMode.ROOT)
                    }
                }
            }
        }
    )
    // The top bar's action reads "Done" once creatingAI.voiceConfig is set and "Cancel" otherwise.
    // Either label runs the same closeVoiceConfiguration call.
    BottomSheetScaffold(
        sheetContent = {
            when (model.uiStateFlow.value.voiceConfigurationType) {
                // Each mode gets its own sheet panel. ROOT and any unmatched mode leave the sheet
                // empty.
                StartMode.SIMILAR -> VoiceSelectionTopBar(rootViewModel, model)
                StartMode.MYVOICE -> VoiceUploadScaffold(rootViewModel, model)
                StartMode.RECOMMEND -> VoiceCountBottomBar(rootViewModel, model)
                StartMode.FOLLOWERS -> FollowingAccountVoiceView(rootViewModel, model)
                else -> {}
            }
            // Keep the sheet position in line with the UI state
            when {
                // These branches keep the sheet in step with isBottomState. An effect is placed in
                // composition only while the sheet and the flag disagree. It is dropped once the
                // sheet reaches the wanted state, and it is added again with a fresh run if they
                // disagree later.
                model.uiStateFlow.value.isBottomState -> {
                    when {
                        sheetState.bottomSheetState.isCollapsed -> {
                            LaunchedEffect(true) { sheetState.bottomSheetState.expand() }
                        }
                        else -> {}
                    }
                }
                else -> {
                    when {
                        sheetState.bottomSheetState.isExpanded -> {
                            // This is the mirror case. When the state no longer asks for the sheet
                            // but it is still expanded, it is collapsed, which hides it because
                            // the peek height is zero.
                            LaunchedEffect(true) { sheetState.bottomSheetState.collapse() }
                        }
                        else -> {}
                    }
                }
            }
        },
        scaffoldState = sheetState,
        topBar = {
            NavigationTopBar(
                actionText = if (rootViewModel.state.value.creatingAI.voiceConfig != null) stringResource(
                    id = R.string.Done
                ) else stringResource(id = R.string.Cancel),
                title = stringResource(id = R.string.Voice_Configuration),
                subtitle = "",
                onActionClick = { closeVoiceConfiguration(rootViewModel, model) },
                navigationContent = {}
            )
        },
        sheetGesturesEnabled = false,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetPeekHeight = 0.dp,
    ) { innerPadding ->
        val recommendVoiceList = listOf(
            VoiceListEntry(
                painterResource(id = R.drawable.recording_voice_select),
                stringResource(id = R.string.Record_your_voice_and_choose_a_similar_voice),
                StartMode.SIMILAR
            ),
            VoiceListEntry(
                painterResource(id = R.drawable.multiple_choice),
                stringResource(id = R.string.Choose_a_voice_repeatedly_until_you_get_ideal_voice),
                StartMode.RECOMMEND
            ),
            VoiceListEntry(
                painterResource(id = R.drawable.friend_voice_select),
                stringResource(id = R.string.Choose_a_voice_from_your_following_accounts),
                StartMode.FOLLOWERS
            )
        )
        // The root list's rows each carry the StartMode they switch to. The list is rebuilt on
        // each recomposition because it holds composed painters and strings.
        LazyColumn(modifier = Modifier.padding(innerPadding).fillMaxWidth(1.0f)) {
            items(recommendVoiceList) { entry ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Selecting a row needs a signed-in user. Without one, the tap does
                            // nothing.
                            createUserVoiceState(rootViewModel)?.let { aInfo ->
                                model.changeVoiceConfigurationType(aInfo.accountId, aInfo.accountLanguage, entry.startMode)
                            }
                        }
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(painter = entry.painter, contentDescription = null, modifier = Modifier.size(48.dp))
                    Text(text = entry.title, modifier = Modifier.padding(start = 16.dp))
                }
            }
        }
        // This is a runtime-permission request launcher whose result is ignored. It only exists to
        // be fired by the recovery effect below.
        val webSocketRecoveryLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
            onResult = {}
        )
        // When webSocketRecoveringType is non-null, an effect keyed on that value launches the
        // permission request. A new value restarts the effect, while the same value surviving
        // recomposition does not.
        val webSocketRecoveringType = model.uiStateFlow.value.webSocketRecoveringType
        when {
            webSocketRecoveringType != null -> {
                LaunchedEffect(webSocketRecoveringType) {
                    try {
                        AppLog.i("webSocketRecovery start")
                        webSocketRecoveryLauncher.launch(Manifest.permission.CAMERA)
                    } catch (e: Exception) {
                        // If launching throws, the event is logged and sent to Crashlytics. The
                        // recovering type is then cleared, which removes this effect from
                        // composition on the next pass.
                        AppLog.i("webSocketRecovery failure. ##event")
                        FirebaseCrashlytics.getInstance().recordException(e)
                        // The copy keeps every other field of the current state and only nulls the
                        // recovering type.
                        model._uiState.value =
                            model.uiStateFlow.value.copy(webSocketRecoveringType = null)
                    }
                }
            }
            else -> {}
        }
    }
}

/**
 * Shows the model's voices in a two-column grid with a 1-based label. For example, index 0 becomes
 * "Sample 1" and index 3 becomes "Sample 4". A null voice list draws no grid. Each caller puts
 * this inside a Box, so the loading panel drawn after the grid stacks over it.
 */
@Composable
fun VoiceList(model: VoiceConfigurationOnCreationViewModel) {
    model.voiceList()?.let { voices ->
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.padding(12.dp)
        ) {
            // A tap on the item selects the voice, and its play button plays it. Both go straight
            // to the model with the voice object from this position.
            itemsIndexed(voices) { index, voice ->
                VoiceSampleItem(
                    modifier = Modifier,
                    i = index,
                    imageUrl = voice.fileUrl,
                    sampleLabel = "${stringResource(id = R.string.Sample)} ${index + 1}",
                    scene = "${stringResource(id = R.string.Sample)} ${index + 1}",
                    onClick = { model.selectVoice(voice) },
                    onPlaySample = { model.playVoice(voice) }
                )
            }
        }
    }
    when {
        // This runs after the grid and independently of it, so loading can show even when
        // voiceList() is null.
        model.isLoading() -> LoadingPanel()
        else -> {}
    }
}

/**
 * This is a press-and-hold recorder. The context is cast to MainActivity, so the panel can only be
 * hosted in that activity, and the cast throws anywhere else.
 */
@Composable
fun VoiceRecordPanel(rootViewModel: CreateAIViewModel, model: VoiceConfigurationOnCreationViewModel) {
    val context = LocalContext.current
    val activity = context as MainActivity
    // If the permission is denied, the user is sent to the app's system settings. Nothing happens
    // here when it is granted.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (!isGranted) {
            SettingsHelpers.openAppSettings(activity)
        }
    }
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = stringResource(id = R.string.Press_and_hold_the_microphone_button),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        // The ring and icon turn red while the model reports recording, and use the theme's
        // primary colour otherwise.
        val recordColor = if (model.uiStateFlow.value.isRecording) Color.Red else MaterialTheme.colors.primary
        // The pointerInput key is Unit, so the gesture block is not restarted on recomposition and
        // keeps the context, model and root view model it first captured. Each press starts
        // recording and then suspends in tryAwaitRelease. Stop runs whether the press ends by
        // release or by cancellation, because the returned flag is not checked.
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(24.dp)
                .size(128.dp)
                .clip(CircleShape)
                .border(4.dp, recordColor, CircleShape)
                .pointerInput(Unit) {
                    // Records while the button is held down
                    detectTapGestures(onPress = {
                        model.startRecordingTask(context, permissionLauncher, rootViewModel)
                        tryAwaitRelease()
                        model.stopRecordingTask(context, rootViewModel)
                    })
                }
        ) {
            Icon(
                painter = painterResource(id = R.drawable.recording_voice_select),
                contentDescription = null,
                modifier = Modifier.size(64.dp).align(Alignment.Center),
                tint = recordColor
            )
        }
        Text(
            text = stringResource(id = R.string.uploading_file_policy),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            fontSize = 12.sp
        )
        Spacer(modifier = Modifier.weight(1f))
    }
    when {
        // The loading panel follows the column in the parent Box, so it draws over the recorder
        // while the model is loading.
        model.isLoading() -> LoadingPanel()
        else -> {}
    }
}

/**
 * Offers two pickers and an Upload button. The button is enabled only once a source Uri has been
 * chosen, and its click is passed straight through as createNewAccount.
 */
@Composable
fun UploadSourceSelector(
    modifier: Modifier,
    uploadJpg: () -> Unit,
    uploadMp3: () -> Unit,
    selectedAudioName: Uri?,
    createNewAccount: () -> Unit
) {
    val context = LocalContext.current
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(16.dp)
    ) {
        Spacer(modifier = Modifier.weight(1f))
        Row {
            Column(modifier = Modifier.weight(1f, true)) {
                // The two equal-weight columns split the row in half. Each has a circular button
                // over a caption.
                IconButton(
                    onClick = {
                        uploadJpg.invoke()
                    },
                    modifier = Modifier
                        .size(64.dp)
                        .clip(CircleShape)
                        .align(Alignment.CenterHorizontally)
                        .background(MaterialTheme.colors.secondary, RectangleShape)
                ) {
                    Icon(imageVector = Icons.Default.AccountBox, contentDescription = null)
                }
                Text(
                    text = stringResource(id = R.string.Select_from_Photos),
                    modifier = Modifier.padding(4.dp).align(Alignment.CenterHorizontally)
                )
            }
            Column(modifier = Modifier.weight(1f, true)) {
                IconButton(
                    onClick = {
                        uploadMp3.invoke()
                    },
                    modifier = Modifier
                        .size(64.dp)
                        .clip(CircleShape)
                        .align(Alignment.CenterHorizontally)
                        .background(MaterialTheme.colors.secondary, RectangleShape)
                ) {
                    Icon(imageVector = Icons.Default.List, contentDescription = null)
                }
                Text(
                    text = stringResource(id = R.string.Select_from_Files),
                    modifier = Modifier.padding(4.dp).align(Alignment.CenterHorizontally)
                )
            }
        }
        // The display name comes from ImageEncoder.getFileName for the chosen Uri. A line of text
        // is shown only when that call returns a non-null name.
        val absolutePath = ImageEncoder.getFileName(context, selectedAudioName)
        absolutePath?.let {
            Text(
                text = it,
                modifier = Modifier.padding(12.dp).align(Alignment.CenterHorizontally)
            )
        }
        AppButton(
            modifier = Modifier.align(Alignment.CenterHorizontally).padding(12.dp),
            text = stringResource(id = R.string.Upload),
            onClick = createNewAccount,
            enabled = selectedAudioName != null,
            icon = Icons.Default.Send
        )
        Text(
            text = stringResource(id = R.string.uploading_file_policy),
            modifier = Modifier.align(Alignment.CenterHorizontally).padding(vertical = 12.dp),
            fontSize = 12.sp
        )
        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * A sample tile with a play button pinned to the top and a person button in the centre. The person
 * button runs onClick, and the play button runs onPlaySample. scene becomes the person icon's
 * content description, and the label is cut to one line with an ellipsis.
 */
@Composable
fun VoiceSampleItem(
    modifier: Modifier,
    i: Int,
    imageUrl: String,
    sampleLabel: String = stringResource(id = R.string.Sample),
    scene: String? = null,
    accountId: AccountId? = null,
    onClick: () -> Unit,
    onPlaySample: () -> Unit,
) {
    Box(modifier = modifier) {
        IconButton(
            onClick = { onPlaySample() },
            modifier = Modifier
                .padding(4.dp)
                .size(32.dp)
                .align(Alignment.TopCenter)
        ) {
            Icon(imageVector = Icons.Default.PlayArrow, contentDescription = null)
        }
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(16.dp)
        ) {
            IconButton(
                onClick = onClick,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            ) {
                Icon(imageVector = Icons.Default.Person, contentDescription = scene)
            }
            Text(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(start = 4.dp, top = 8.dp, end = 4.dp),
                text = sampleLabel,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * Voice picking from followed accounts. The confirm dialog serves as the top bar. Its Done action
 * is enabled only once followingSelectedCandidate is set and is handled by FollowVoiceClick. Its
 * back action returns to ROOT when a user is signed in.
 */
@Composable
fun FollowingAccountVoiceView(rootViewModel: CreateAIViewModel, model: VoiceConfigurationOnCreationViewModel) {
    // This debug line is written on every recomposition of the view, not once.
    AppLog.d("VoiceConfigByFollowingAccountVoiceView.")
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            showConfirmDialog(
                cancelLabel = stringResource(id = R.string.Cancel),
                title = stringResource(id = R.string.Select_Voice),
                okLabel = stringResource(id = R.string.Done),
                enabled = model.uiStateFlow.value.followingSelectedCandidate != null,
                onBack = {
                    createUserVoiceState(rootViewModel)?.let { aInfo ->
                        model.changeVoiceConfigurationType(aInfo.accountId, aInfo.accountLanguage, StartMode.ROOT)
                    }
                },
                onAction = FollowVoiceClick(rootViewModel, model)
            )
        }
    ) { innerPadding ->
        Box(modifier = Modifier.padding(innerPadding)) {
            VoiceList(model)
        }
    }
}

/**
 * A step-by-step recommendation panel. The title fills the resource's two placeholders with
 * currentStep and then totalStep. The action label changes only on the last step, but both labels
 * call nextRecommendVoice. For example, step 2 of 3 shows "Next", and step 3 of 3 shows "Done".
 */
@Composable
fun VoiceCountBottomBar(rootViewModel: CreateAIViewModel, model: VoiceConfigurationOnCreationViewModel) {
    val currentCount = model.uiStateFlow.value.currentStep
    val maxCount = model.uiStateFlow.value.totalStep
    val title = String.format(stringResource(id = R.string.Select_Voice_lld_lld), currentCount, maxCount)
    val buttonText = if (currentCount == maxCount) {
        stringResource(id = R.string.Done)
    } else {
        stringResource(id = R.string.Next)
    }
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            NavigationTopBar(
                actionText = buttonText,
                title = title,
                subtitle = "",
                onActionClick = { model.nextRecommendVoice(rootViewModel) },
                navigationContent = {}
            )
        }
    ) { innerPadding ->
        Box(modifier = Modifier.padding(innerPadding)) {
            VoiceList(model)
        }
    }
}

/**
 * Choosing a similar voice after recording. While candidateVoices is null or empty, the title and
 * action text are blank strings. Tapping the action area still calls confirmSelectedVoice in that
 * case.
 */
@Composable
fun VoiceSelectionTopBar(rootViewModel: CreateAIViewModel, model: VoiceConfigurationOnCreationViewModel) {
    val voices = model.uiStateFlow.value.candidateVoices
    val titles = if (voices != null && !voices.isEmpty()) {
        Pair(stringResource(id = R.string.Select_Voice), stringResource(id = R.string.Done))
    } else {
        Pair("", "")
    }
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            NavigationTopBar(
                actionText = titles.second,
                title = titles.first,
                subtitle = "",
                onActionClick = { model.confirmSelectedVoice(rootViewModel) },
                navigationContent = {}
            )
        }
    ) { innerPadding ->
        Box(modifier = Modifier.padding(innerPadding)) {
            VoiceList(model)
        }
    }
}

/**
 * The upload path, with the recorder on the top half and file pickers on the bottom half, split by
 * equal weights.
 */
@Composable
fun VoiceUploadScaffold(rootViewModel: CreateAIViewModel, model: VoiceConfigurationOnCreationViewModel) {
    // GetContent takes a MIME string and OpenDocument takes an array of MIME types, which is why
    // the two launches below pass different argument shapes. Both results, including a null Uri
    // when the picker is dismissed, go to selectUploadUri.
    val pickImageLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri -> model.selectUploadUri(uri) }
    val pickAudioLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.OpenDocument()
    ) { uri -> model.selectUploadUri(uri) }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            NavigationTopBar(
                actionText = stringResource(id = R.string.Cancel),
                title = "",
                subtitle = "",
                onActionClick = {
                    createUserVoiceState(rootViewModel)?.let { aInfo ->
                        model.changeVoiceConfigurationType(aInfo.accountId, aInfo.accountLanguage, StartMode.ROOT)
                    }
                },
                navigationContent = {}
            )
        }
    ) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding)) {
            Box(modifier = Modifier.weight(1f)) {
                VoiceRecordPanel(rootViewModel, model)
            }
            // Upload passes the model's current target language along with the fixed id, type and
            // null arguments written here. Those values are read at click time, not at
            // composition.
            UploadSourceSelector(
                modifier = Modifier.weight(1f),
                uploadJpg = { pickImageLauncher.launch("image/*") },
                uploadMp3 = { pickAudioLauncher.launch(arrayOf("audio/*")) },
                selectedAudioName = model.uiStateFlow.value.selectedUploadUri,
                createNewAccount = { model.executeUpload(AccountId(""), AccountType.ai, model.uiStateFlow.value.targetLanguage, null) }
            )
        }
    }
}

/**
 * A full-width bordered row whose whole surface runs onClick. A check icon marks the selected row,
 * and an empty outlined circle marks the others. The play button in the centre runs onPlaySample,
 * and scene is its content description.
 */
@Composable
fun VoiceSampleRow(
    i: Int,
    imageUrl: String,
    sampleLabel: String = stringResource(id = R.string.Sample),
    selected: Boolean,
    scene: String? = null,
    accountId: AccountId? = null,
    onClick: () -> Unit,
    onPlaySample: () -> Unit,
    onOptionClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth(1.0f)
            .padding(8.dp)
            .border(1.dp, MaterialTheme.colors.primary, RoundedCornerShape(4.dp))
            .clickable(onClick = { onClick() })
    ) {
        if (selected) {
            Icon(
                imageVector = Icons.Default.CheckCircle,
                contentDescription = null,
                modifier = Modifier
                    .padding(4.dp)
                    .size(24.dp)
                    .align(Alignment.TopCenter)
            )
        } else {
            Box(
                modifier = Modifier
                    .padding(6.dp)
                    .size(20.dp)
                    .clip(CircleShape)
                    .border(2.dp, MaterialTheme.colors.primary, CircleShape)
                    .align(Alignment.TopCenter)
            )
        }
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(16.dp)
        ) {
            IconButton(
                onClick = onPlaySample,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            ) {
                Icon(imageVector = Icons.Default.PlayArrow, contentDescription = scene)
            }
            Text(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(start = 4.dp, top = 8.dp, end = 4.dp),
                text = sampleLabel,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * Ends voice configuration. Turning off the root flag also disables the back handler above. The
 * model's step, recommendVoices and selectedCandidate are reset, while voiceConfigurationType and
 * other fields are kept by the copy.
 */
fun closeVoiceConfiguration(rootViewModel: CreateAIViewModel, model: VoiceConfigurationOnCreationViewModel) {
    rootViewModel.setVoiceConfiguration(false)
    model._uiState.value = model.uiStateFlow.value.copy(
        currentStep = 0,
        recommendVoices = null,
        selectedCandidate = null
    )
}

/**
 * Builds the account info used for mode switches from the signed-in user, with AccountType.user
 * and the root's selected language. It returns null when no user is signed in, and every caller
 * then skips its action.
 */
fun createUserVoiceState(rootViewModel: CreateAIViewModel): AccountInfo? {
    val user = rootViewModel.state.value.signedInUser
    var accountInfo: AccountInfo? = null
    if (user != null) {
        accountInfo = AccountInfo(
            AccountId(user.id),
            AccountType.user,
            null,
            AccountLanguage.valueOf(rootViewModel.state.value.selectedLanguage)
        )
    }
    return accountInfo
}
