/*
 * Builds the Compose screen where an account's voice is shown, played, deleted or set by one of
 * four methods. The main list offers the methods, and picking one calls startVoiceConfiguration. A
 * hidden bottom sheet then shows the view for the StartMode stored in the view model's uiState,
 * and the sheet opens or closes to follow isBottomState. The host screen's ViewModel is passed in
 * and turned into an AccountInfo through toAccountInfo, which is read again at each use.
 * resetRootState gives control back to that host on back or on the top bar's back action.
 */
package ai.gartetra.gartetra.feature.presentation.voice

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import ai.gartetra.gartetra.domain.model.account.UserAccount
import ai.gartetra.gartetra.feature.presentation.feature.account.AccountRegistrationViewModel
import ai.gartetra.gartetra.feature.presentation.feature.profile.user.UserProfileViewModel
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import ai.gartetra.gartetra.feature.presentation.voice.BaseVoiceViewModel.AccountInfo
import ai.gartetra.gartetra.feature.presentation.voice.BaseVoiceViewModel.StartMode
import ai.gartetra.gartetra.feature.presentation.voice.BaseVoiceViewModel.VoiceListEntry as VoiceOption
import ai.gartetra.gartetra.domain.model.VoiceSettingMethod
import ai.gartetra.gartetra.domain.model.voice.Voice
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Photo
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Upload
import androidx.compose.ui.text.font.FontWeight

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.net.Uri

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel

import buttons.AppButton
import app.compat.ImageEncoder as UriUtils
import menu.UserProfileMenu
import app.theme.AppColors
import app.privacy.showTopBar as BackTopBar
import timber.log.Timber
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.ui.components.LoadingPanel
import app.voice.config.PlayVoiceAction
import app.voice.config.SelectFollowingVoiceAction
import app.voice.config.SelectVoiceAction2

/**
 * Needs a host ViewModel that toAccountInfo and resetRootState know: UserProfileViewModel,
 * AIProfileViewModel or AccountRegistrationViewModel. With any other type, toAccountInfo gives
 * null, so nothing that needs an account runs, and resetRootState does nothing on back.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun VoiceConfigurationView(
    rootViewModel: ViewModel,
    viewModel: VoiceConfigurationViewModel = hiltViewModel()
) {
    // The sheet starts collapsed, and sheetPeekHeight is 0 further down, so a collapsed sheet is
    // fully hidden. Opening and closing it are driven only by the effects in sheetContent.
    val bottomSheetScaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberBottomSheetState(
            initialValue = BottomSheetValue.Collapsed
        )
    )
    // Local flag for the delete confirmation. CurrentVoiceRow sets it, and the dialog's confirm
    // and dismiss actions clear it.
    var deleteAlert by remember { mutableStateOf(false) }

    // Registered before the sheet views' own BackHandlers. While one of those is enabled it takes
    // the back press, so this one only runs when no mode-specific handler is enabled.
    BackHandler {
        resetRootState(
            rootViewModel, viewModel
        )
    }

    // Keyed on the constant true, so it runs once when the view enters composition and does not
    // run again on recomposition.
    LaunchedEffect(true) {
        val accountInfo = rootViewModel.toAccountInfo()
        if (accountInfo != null){
            // Loads the current voice only when the account already has a speaker id.
            // toAccountInfo always gives null here for AccountRegistrationViewModel, so a
            // registering account never calls getVoice.
            if (accountInfo.voiceSpeakerId != null){
                viewModel.getVoice(
                    false,
                    accountInfo.accountId,
                    accountInfo.accountType
                )
            }
        }
    }

    // Also keyed on true, so the block that VoiceEventCollector gives starts once for this
    // composition and is cancelled when the view leaves it.
    LaunchedEffect(true, VoiceEventCollector(viewModel, rootViewModel, bottomSheetScaffoldState))

    BottomSheetScaffold(
        sheetContent = {
            val accountInfo = rootViewModel.toAccountInfo()

            if (accountInfo != null){
                // Picks the sheet body from the mode in uiState. Any other value, including no
                // mode, leaves the sheet empty. Each body has its own back handler, enabled only
                // while the mode matches.
                when(viewModel.uiState.value.voiceConfigurationType){
                    StartMode.SIMILAR -> {
                        SimilarVoiceView(
                            accountInfo = accountInfo,
                            onBack = BackToRootReference(viewModel),
                            viewModel = viewModel
                        )
                    }
                    StartMode.UPLOAD ->{
                        UploadVoiceView(
                            accountInfo = accountInfo,
                            onBack = BackToRootReferenceAlt(viewModel),
                            viewModel = viewModel
                        )
                    }
                    StartMode.FOLLOWERS ->{
                        FollowingAccountVoiceView(
                            accountInfo = accountInfo,
                            onBack = BackToRootReferenceSecond(viewModel),
                            viewModel = viewModel
                        )
                    }
                    StartMode.RECOMMEND ->{
                        RecommendVoiceView(
                            accountInfo = accountInfo,
                            onBack = BackToRootReferenceThird(viewModel),
                            viewModel = viewModel
                        )
                    }
                    else ->{

                    }
                }
            }

            if (viewModel.uiState.value.isBottomState){
                // The LaunchedEffect is only in composition while this branch holds. It starts the
                // expand animation when isBottomState becomes true while the sheet is collapsed,
                // and it is cancelled if the branch leaves composition before the animation ends.
                if (bottomSheetScaffoldState.bottomSheetState.isCollapsed){
                    LaunchedEffect(true){
                        bottomSheetScaffoldState.bottomSheetState.expand()
                    }
                }
            }else{
                // The mirror case: once isBottomState is false, an expanded sheet is collapsed,
                // which hides it because the peek height is 0.
                if (bottomSheetScaffoldState.bottomSheetState.isExpanded){
                    LaunchedEffect(true){
                        bottomSheetScaffoldState.bottomSheetState.collapse()
                    }
                }
            }
        },
        scaffoldState = bottomSheetScaffoldState,
        topBar = {
            BackTopBar(
                stringResource(id = R.string.Voice_Configuration),
                { resetRootState(rootViewModel, viewModel) }
            )
        },
        sheetGesturesEnabled = false,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetPeekHeight = 0.dp
    ) { paddingValues ->

        val options = arrayListOf(
            VoiceOption(
                painterResource(id = R.drawable.recording_voice_select),
                stringResource(id = R.string.Record_your_voice_and_choose_a_similar_voice),
                StartMode.SIMILAR
            ),
            VoiceOption(
                painterResource(id = R.drawable.multiple_choice),
                stringResource(id = R.string.Choose_a_voice_repeatedly_until_you_get_ideal_voice),
                StartMode.RECOMMEND
            )
        )
        // Accounts being registered have no following accounts to pick a voice from
        if (rootViewModel !is AccountRegistrationViewModel){
            // The following-accounts option is added last and only for hosts other than
            // AccountRegistrationViewModel. A user profile therefore sees three options, and
            // registration sees two.
            options.add(
                VoiceOption(
                    painterResource(id = R.drawable.friend_voice_select),
                    stringResource(id = R.string.Choose_a_voice_from_your_following_accounts),
                    StartMode.FOLLOWERS
                )
            )
        }

        LazyColumn(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxWidth()
        ) {
            // The current-voice row comes first. CurrentVoiceRow emits nothing when there is no
            // current voice, so the option rows then start at the top.
            item {
                CurrentVoiceRow(viewModel = viewModel, onDelete = { deleteAlert = true })
            }
            items(options) { option ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // Starting a method needs account id, type and language. When the host
                            // gives no AccountInfo the click does nothing.
                            rootViewModel.toAccountInfo()?.let {
                                viewModel.startVoiceConfiguration(it.accountId, it.accountType, it.accountLanguage, option.startMode)
                            }
                        }
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = option.painter,
                        contentDescription = null
                    )
                    Text(text = option.title)
                }
            }
        }

        // Both actions close the dialog. On confirm, the flag is cleared before deleteVoice, and
        // without an AccountInfo nothing is deleted.
        if (deleteAlert){
            DeleteItemAlert(
                onDelete = {
                    deleteAlert = false
                    val accountInfo = rootViewModel.toAccountInfo()
                    if (accountInfo != null){
                        viewModel.deleteVoice(
                            accountType = accountInfo.accountType,
                            accountId = accountInfo.accountId
                        )
                    }
                },
                onDismiss = { deleteAlert = false }
            )
        }

        Timber.d("VoiceConfigurationView. recovering = ${viewModel.uiState.value.webSocketRecoveringType}")

        // The permission result is ignored. This launcher exists only so the recovery effect below
        // can start a request.
        val audioLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission()
        ) {

        }

        val webSocketRecovery = viewModel.uiState.value.webSocketRecoveringType

        // Keyed on the recovery value, so the effect runs again only when webSocketRecoveringType
        // changes to a different non-null value. If the value goes back to null, the effect leaves
        // composition.
        if (webSocketRecovery != null) LaunchedEffect(webSocketRecovery) {
            try {
                Timber.e("webSocketRecovery start")
                audioLauncher.launch(Manifest.permission.CAMERA)
            }catch (e: Exception){
                Timber.e("webSocketRecovery failure. ##event")
                FirebaseCrashlytics.getInstance().recordException(e)
                // If launching throws, the exception goes to Crashlytics and the recovery type is
                // cleared straight on _uiState. That removes this branch, so the effect is not
                // left keyed on a value whose request failed.
                viewModel._uiState.value = viewModel.uiState.value.copy(
                    webSocketRecoveringType = null
                )
            }
        }


    }

}




/**
 * プロフィール画面が `VoiceConfigurationView(viewModel = viewModel)` と呼ぶ形 (viewModel はその画面の ViewModel で、
 * 声の設定の ViewModel は Hilt から得る)。
 */
@Composable
fun VoiceConfigurationView(viewModel: ViewModel) {
    // The Hilt default is resolved in the called overload, so the voice view model is scoped to
    // the current ViewModelStoreOwner.
    VoiceConfigurationView(rootViewModel = viewModel)
}

/**
 * Shows the candidate voices for the current mode as a two-column grid, with a loading panel on
 * top while any of the four progress flags is set.
 */
@Composable
fun VoiceList(
    viewModel: VoiceConfigurationViewModel
){
    val state = viewModel.uiState.value
    // RECOMMEND shows recommendVoices and FOLLOWERS shows the following accounts' voices. Every
    // other mode, including SIMILAR and UPLOAD, shows candidateVoices. A null list shows no grid
    // at all.
    val candidates = when (state.voiceConfigurationType) {
        StartMode.RECOMMEND -> state.recommendVoices
        // Following entries are turned into Voice values from their speakerId and fileUrl, so the
        // same play action works for them.
        StartMode.FOLLOWERS -> state.followingsVoices?.map { Voice(it.speakerId, it.fileUrl) }
        else -> state.candidateVoices
    }
    candidates?.let { voices ->
        LazyVerticalGrid(
            GridCells.Fixed(2),
            Modifier
                .padding(12.dp)
        ) {
            // For each voice, a following entry is looked up by speakerId in every mode, so a
            // candidate whose speaker belongs to a followed account is shown under that account's
            // name.
            items(voices) { voice ->
                val following = state.followingsVoices?.firstOrNull { it.speakerId == voice.speakerId }
                // Selection is checked against a different field in FOLLOWERS mode, because the
                // following flow keeps its own selected candidate.
                val isSelected = if (state.voiceConfigurationType == StartMode.FOLLOWERS) {
                    state.followingSelectedCandidate?.speakerId == voice.speakerId
                } else {
                    state.selectedCandidate?.speakerId == voice.speakerId
                }
                // Entries with no matching following get a numbered title from indexOf. For
                // example, the third voice becomes the Sample string plus " 3". indexOf finds the
                // first equal entry, so entries that compare equal share a number. isPlaying gets
                // the selection state, which VoiceOptionItem draws as a check mark.
                VoiceOptionItem(
                    index = voices.indexOf(voice),
                    name = following?.name ?: stringResource(R.string.Sample),
                    onTitle = following?.name ?: "${stringResource(R.string.Sample)} ${voices.indexOf(voice) + 1}",
                    isPlaying = isSelected,
                    onItemSelect = if (following != null && state.voiceConfigurationType == StartMode.FOLLOWERS) {
                        // The following-specific action is used only when both a following matched
                        // and the mode is FOLLOWERS. Otherwise SelectVoiceAction2 is used, even
                        // for voices with a matched name.
                        SelectFollowingVoiceAction(viewModel, following)
                    } else {
                        SelectVoiceAction2(viewModel, voice)
                    },
                    onPlayClick = PlayVoiceAction(viewModel, voice),
                    onStopClick = {}
                )
            }
        }
    }

    // Any one of the progress flags covers the grid with LoadingPanel. The same four-flag check
    // appears in RecordVoiceView.
    if (viewModel.uiState.value.isProgress || viewModel.uiState.value.isRecordProgress || viewModel.uiState.value.isRecommendProgress || viewModel.uiState.value.isFollowingProgress){
        LoadingPanel()
    }

}


/**
 * Press-and-hold recorder for the SIMILAR flow. Recording starts when the circle is pressed and
 * stops when it is released.
 */
@Composable
fun RecordVoiceView(
    accountInfo: AccountInfo?,
    viewModel: VoiceConfigurationViewModel
){
    val context = LocalContext.current
    // Its result is ignored, so after permission is granted the user must press again to start
    // recording.
    val launcher = rememberLauncherForActivityResult(contract = ActivityResultContracts.RequestPermission()){
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
    ) {
        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = stringResource(R.string.Press_and_hold_the_microphone_button),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )

        // One colour is used for both the ring and the icon, so both show whether recording is in
        // progress.
        val imageTint = if (viewModel.uiState.value.isRecording){
            AppColors.Recording
        }else{
            MaterialTheme.colors.onSurface
        }

        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(24.dp)
                .size(128.dp)
                .clip(CircleShape)
                .border(4.dp, imageTint, CircleShape)
                .pointerInput(Unit) {
                    detectTapGestures(
                        onPress = {
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                                // Without the audio permission, a press only asks for it and
                                // recording does not start on that press.
                                launcher.launch(Manifest.permission.RECORD_AUDIO)
                            } else {
                                // A null accountInfo ends the press handler here, before recording
                                // starts, so start and stop are only ever called as a pair.
                                viewModel.controlRecording(accountInfo ?: return@detectTapGestures, true)
                                // Suspends until the finger is lifted or the gesture is cancelled.
                                // The result is ignored, so recording is stopped in both cases.
                                tryAwaitRelease()
                                viewModel.controlRecording(accountInfo, false)
                            }
                        }
                    )
                }
        ) {
            Icon(
                painter = painterResource(id = R.drawable.recording_voice_select),
                contentDescription = null,
                modifier = Modifier
                    .size(64.dp)
                    .align(Alignment.Center),
                tint = imageTint
            )
        }

        Text(
            text = stringResource(R.string.uploading_file_policy),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            fontSize = 12.sp,
        )

        Spacer(modifier = Modifier.weight(1f))
    }

    if (viewModel.uiState.value.isProgress || viewModel.uiState.value.isRecordProgress || viewModel.uiState.value.isRecommendProgress || viewModel.uiState.value.isFollowingProgress){
        LoadingPanel()
    }

}




/**
 * Confirmation dialog with OK and Cancel buttons and empty title and text. Tapping outside or
 * pressing back calls onDismiss, the same as Cancel.
 */
@Composable
fun DeleteItemAlert(
    onDelete: () -> Unit,
    onDismiss: () -> Unit
){
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            TextButton(onClick = onDelete) {
                Text(text = stringResource(id = android.R.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = stringResource(id = android.R.string.cancel))
            }
        },
        title = {
        },
        text = {
        }
    )
}

/**
 * Stateless upload form: two source buttons, the chosen file's name and an upload button. The
 * caller owns the Uri and all actions.
 */
@Composable
fun UploadVoiceContent(
    modifier: Modifier,
    onSelectPhotos: () -> Unit,
    onSelectFiles: () -> Unit,
    uri: Uri?,
    onUpload: () -> Unit
){
    val context = LocalContext.current
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(16.dp)
    ) {
        Spacer(modifier = Modifier.weight(1f))

        Row {
            Column(
                modifier = Modifier.weight(1f)
            ) {
                IconButton(
                    onClick = { onSelectPhotos() },
                    modifier = Modifier
                        .size(64.dp)
                        .clip(CircleShape)
                        .align(Alignment.CenterHorizontally)
                        .background(MaterialTheme.colors.primary)
                ) {
                    Icon(imageVector = Icons.Filled.Photo, contentDescription = null, tint = MaterialTheme.colors.onPrimary)
                }
                Text(
                    text = stringResource(R.string.Select_from_Photos),
                    modifier = Modifier
                        .padding(4.dp)
                        .align(Alignment.CenterHorizontally)
                )
            }

            Column(
                modifier = Modifier.weight(1f)
            ) {
                IconButton(
                    onClick = { onSelectFiles() },
                    modifier = Modifier
                        .size(64.dp)
                        .clip(CircleShape)
                        .align(Alignment.CenterHorizontally)
                        .background(MaterialTheme.colors.primary)
                ) {
                    Icon(imageVector = Icons.Filled.Description, contentDescription = null, tint = MaterialTheme.colors.onPrimary)
                }
                Text(
                    text = stringResource(R.string.Select_from_Files),
                    modifier = Modifier
                        .padding(4.dp)
                        .align(Alignment.CenterHorizontally)
                )
            }
        }

        // The name is looked up from the Uri on every recomposition. When no name is found, for
        // example because the Uri is null, the text is left out.
        val fileName = UriUtils.getFileName(context, uri)

        if (fileName != null){
            Text(
                text = fileName,
                modifier = Modifier
                    .padding(12.dp)
                    .align(Alignment.CenterHorizontally)
            )
        }

        // Upload stays disabled until a Uri has been chosen.
        AppButton(
            Modifier
                .align(Alignment.CenterHorizontally)
                .padding(12.dp),
            stringResource(R.string.Upload),
            onUpload,
            enabled = uri != null,
            icon = Icons.Filled.Upload
        )

        Text(
            text = stringResource(R.string.uploading_file_policy),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = 12.dp),
            fontSize = 12.sp
        )

        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * Card with a play button in the top-end corner and a centred select button over a one-line title.
 * Both buttons have empty content, and of the parameters only modifier, onTitle and the two
 * callbacks reach the layout.
 */
@Composable
fun VoiceOptionCard(
    modifier: Modifier,
    index: Int,
    name: String,
    onTitle: String = stringResource(id = R.string.Sample),
    onSubTitle: String? = null,
    fileId: AccountId? = null,
    onItemSelect: () -> Unit,
    onPlayClick: () -> Unit
){
    Box(
        modifier = modifier
    ) {
        IconButton(
            onClick = { onPlayClick() },
            modifier = Modifier
                .padding(4.dp)
                .size(32.dp)
                .align(Alignment.TopEnd)
        ) {
        }

        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(16.dp)
        ) {
            IconButton(
                onClick = onItemSelect,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            ) {
            }

            Text(
                text = onTitle,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(start = 4.dp, top = 8.dp, end = 4.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}


/**
 * Sheet body for picking a voice from followed accounts. Done is enabled only after a following
 * candidate is selected.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun FollowingAccountVoiceView(
    accountInfo: AccountInfo,
    viewModel: VoiceConfigurationViewModel,
    onBack: () -> Unit
){
    Timber.d("VoiceConfigByFollowingAccountVoiceView.")

    // Enabled only while the mode is FOLLOWERS, so it takes back presses from the screen's own
    // handler only in this state.
    BackHandler(viewModel.uiState.value.voiceConfigurationType == StartMode.FOLLOWERS) {
        onBack()
    }
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(R.string.Select_Voice)) },
                actions = { DoneAction(viewModel.uiState.value.followingSelectedCandidate != null, onClick = FollowVoiceAction(accountInfo, viewModel)) }
            )
        },
        content = {
            VoiceList(viewModel = viewModel)
        }
    )
}

/**
 * Multi-step recommendation picker: each step shows recommended voices, and Done moves to the next
 * step or decides the voice at the last one.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun RecommendVoiceView(
    accountInfo: AccountInfo,
    viewModel: VoiceConfigurationViewModel,
    onBack: () -> Unit
){
    // Both values are read at composition, and the Done click below uses these copies.
    val total = viewModel.uiState.value.totalStep
    val index = viewModel.uiState.value.currentStep
    // Format arguments are given as total, then current step.
    val title = String.format(stringResource(R.string.Select_Voice_lld_lld), total, index)
    // The top-bar text is plain Text with no click action. For example, totalStep 3 and
    // currentStep 1 show Next, and currentStep 3 shows Done.
    val rightText = if (total == index){
        stringResource(R.string.Done)
    }else{
        stringResource(R.string.Next)
    }

    BackHandler(viewModel.uiState.value.voiceConfigurationType == StartMode.RECOMMEND) {
        onBack()
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = { Text(text = title) },
                actions = { Text(text = rightText) }
            )
        },
        content = {
            // 右上: 最後の段階なら選んだ声に決め、それまでは選んだ声をもとに次の候補を出す
            Box(modifier = Modifier.fillMaxSize()) {
                VoiceList(viewModel = viewModel)
                // Enabled only with a selected candidate, and the selected speaker id is passed on
                // to the next step.
                DoneAction(viewModel.uiState.value.selectedCandidate != null, Modifier.align(Alignment.BottomCenter)) {
                    if (total == index) {
                        decideSelectedVoice(accountInfo, viewModel, VoiceSettingMethod.repeat)
                    } else {
                        // Requests step index + 1 with the selected speaker id. With 3 steps at
                        // step 1, this asks for step 2.
                        viewModel.getRecommendationVoice(index + 1, accountInfo.accountLanguage, accountInfo.accountId, accountInfo.accountType, viewModel.uiState.value.selectedCandidate?.speakerId)
                    }
                }
            }
        }
    )
}

/**
 * Sheet body for the record-and-match flow. It shows the recorder until candidates exist, then the
 * candidate list.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun SimilarVoiceView(
    accountInfo: AccountInfo?,
    viewModel: VoiceConfigurationViewModel,
    onBack: () -> Unit
){
    // Title and action text stay blank while the recorder is shown. Both are filled once
    // candidateVoices has entries.
    val (title, rightText) = if (viewModel.uiState.value.candidateVoices.isNullOrEmpty()){
        "" to ""
    }else{
        stringResource(R.string.Select_Voice) to stringResource(R.string.Done)
    }
    BackHandler(viewModel.uiState.value.voiceConfigurationType == StartMode.SIMILAR) {
        onBack()
    }
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = { Text(text = title) },
                actions = { Text(text = rightText) }
            )
        },
        content = {
            if (viewModel.uiState.value.candidateVoices.isNullOrEmpty())
            RecordVoiceView(accountInfo = accountInfo, viewModel = viewModel)
            else Box(modifier = Modifier.fillMaxSize()) {
                VoiceList(viewModel = viewModel)
                // Needs both a selected candidate and an account. The return in the click handler
                // covers a null account, because accountInfo is nullable here.
                DoneAction(viewModel.uiState.value.selectedCandidate != null && accountInfo != null, Modifier.align(Alignment.BottomCenter)) {
                    decideSelectedVoice(accountInfo ?: return@DoneAction, viewModel, VoiceSettingMethod.record)
                }
            }
        }
    )
}

/**
 * Sheet body for the upload flow. It shows the file picker form until candidates come back, then
 * the candidate list with Done.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun UploadVoiceView(
    accountInfo: AccountInfo,
    viewModel: VoiceConfigurationViewModel,
    onBack: () -> Unit
){

    // GetContent takes one MIME type and gives one Uri or null. A new UriSelectHandler is made for
    // each result.
    val croppingLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ){
        UriSelectHandler(viewModel).invoke(it)
    }

    // OpenDocument takes an array of MIME types. Its result goes to UriSelectedHandler, which is a
    // different handler from the other launcher's.
    val galleryLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.OpenDocument()
    ){
        UriSelectedHandler(viewModel).invoke(it)
    }

    // Enabled only while the mode is UPLOAD, like the other sheet bodies.
    BackHandler(viewModel.uiState.value.voiceConfigurationType == StartMode.UPLOAD) {
        onBack()
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBar(title = { Text(text = stringResource(R.string.Upload)) })
        },
        content = {
            if (viewModel.uiState.value.candidateVoices.isNullOrEmpty()) {
                // The Uri shown and checked by the form comes from selectedUploadUri in uiState,
                // so the upload button is enabled once a handler has stored a selection there.
                UploadVoiceContent(
                    modifier = Modifier,
                    onSelectPhotos = { croppingLauncher.launch("audio/*") },
                    onSelectFiles = { galleryLauncher.launch(arrayOf("audio/*")) },
                    uri = viewModel.uiState.value.selectedUploadUri,
                    onUpload = { viewModel.executeUpload(accountInfo.accountId, accountInfo.accountType, accountInfo.accountLanguage) }
                )
            } else Box(modifier = Modifier.fillMaxSize()) {
                VoiceList(viewModel = viewModel)
                DoneAction(viewModel.uiState.value.selectedCandidate != null, Modifier.align(Alignment.BottomCenter)) {
                    decideSelectedVoice(accountInfo, viewModel, VoiceSettingMethod.upload)
                }
            }
        }
    )
}


/**
 * Grid cell for one voice: tapping the cell selects it, and the centre button plays it. Of the
 * other parameters, only onTitle and isPlaying change what is drawn.
 */
@Composable
fun VoiceOptionItem(
    index: Int,
    name: String,
    onTitle: String = stringResource(R.string.Sample),
    isPlaying: Boolean = false,
    onSubTitle: String? = null,
    fileId: AccountId? = null,
    onItemSelect: () -> Unit,
    onPlayClick: () -> Unit,
    onStopClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .border(1.dp, MaterialTheme.colors.onSurface, RoundedCornerShape(4.dp))
            .clickable { onItemSelect() }
    ) {

        // isPlaying picks the top-end marker: a filled check mark when true, an empty ring when
        // false.
        if (isPlaying){
            Icon(
                imageVector = Icons.Filled.CheckCircle,
                contentDescription = null,
                modifier = Modifier
                    .padding(4.dp)
                    .size(24.dp)
                    .align(Alignment.TopEnd)
            )
        }else{
            Box(
                modifier = Modifier
                    .padding(6.dp)
                    .size(20.dp)
                    .clip(CircleShape)
                    .border(2.dp, MaterialTheme.colors.onSurface, CircleShape)
                    .align(Alignment.TopEnd)
            )
        }

        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(16.dp)
        ) {
            IconButton(
                onClick = onPlayClick,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            ) {
                Icon(imageVector = Icons.Filled.PlayArrow, contentDescription = null)
            }

            Text(
                text = onTitle,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(start = 4.dp, top = 8.dp, end = 4.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

    }
}

/**
 * Leaves the voice screen in a way that depends on the host type. A when statement with no else
 * means any other ViewModel type is ignored.
 */
fun resetRootState(vm: ViewModel, viewModel: VoiceConfigurationViewModel){
    when(vm){
        is UserProfileViewModel -> {
            // A user profile that opened this view with isVoiceConfiguration only clears the flag.
            // Otherwise its menu goes back to ROOT.
            if (vm.state.value.isVoiceConfiguration){
                vm.mutableState.value = vm.state.value.copy(
                    isVoiceConfiguration = false
                )
            }else{
                vm.setUserProfileMenu(UserProfileMenu.ROOT)
            }
        }

        is AIProfileViewModel -> resetAIProfileRootState(vm)

        is AccountRegistrationViewModel -> {
            // Registration gets false together with the current voice's speaker id, or null when
            // there is no current voice.
            vm.updateVoiceSettings(
                false,
                viewModel.uiState.value.currentVoice?.speakerId
            )
        }
    }
}

/**
 * Builds the account details the voice calls need from the host's state. It gives null when the
 * host is another type or has no user yet.
 */
fun ViewModel.toAccountInfo(): AccountInfo? {
    var accountInfo: AccountInfo? = null
    if (this is UserProfileViewModel) {
        val account = state.value.user
        if (account != null) {
            Timber.d("user = $account")
            // account.account must be a UserAccount. The as cast throws ClassCastException for any
            // other type.
            val id = (account.account as UserAccount).id
            val type = (account.account as UserAccount).type
            val lang = (account.account as UserAccount).lang
            val voiceSpeakerId = (account.account as UserAccount).voiceSpeakerId
            accountInfo = AccountInfo(id, type, voiceSpeakerId, lang)
        }
    } else if (this is AIProfileViewModel) {
        accountInfo = toAIProfileAccountInfo()
    } else if (this is AccountRegistrationViewModel) {
        val user = uiState.value.signedInUser
        if (user != null) {
            Timber.d("user = $user")
            // A registering user is always treated as AccountType.user, with no voice speaker id.
            accountInfo = AccountInfo(AccountId(user.id), AccountType.user, null, user.lang)
        }
    }
    return accountInfo
}

/**
 * 右上・下の決定ボタン (選んだ声に決める、または次へ)。
 */
@Composable
fun DoneAction(enabled: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // The given modifier comes first and the 12 dp padding is added after it, so callers'
    // alignment still applies. The label is always Done.
    TextButton(onClick = onClick, enabled = enabled, modifier = modifier.padding(12.dp)) {
        Text(text = stringResource(R.string.Done))
    }
}

/**
 * 選んだ候補の声を、この場面の設定方法でアカウントの声に決める (バックエンドに保存する)。
 */
fun decideSelectedVoice(accountInfo: AccountInfo, viewModel: VoiceConfigurationViewModel, method: VoiceSettingMethod) {
    // Does nothing when no candidate is selected, so callers may call it from a button that is
    // already gated.
    val speakerId = viewModel.uiState.value.selectedCandidate?.speakerId ?: return
    // Both trailing arguments are always null here.
    viewModel.decideVoice(speakerId, accountInfo.accountId, accountInfo.accountType, method, null, null)
}

/**
 * 設定中の声 (あれば): 再生と削除。
 */
@Composable
fun CurrentVoiceRow(viewModel: VoiceConfigurationViewModel, onDelete: () -> Unit) {
    // Returning early means nothing is emitted, so the LazyColumn item takes no space when there
    // is no current voice.
    val currentVoice = viewModel.uiState.value.currentVoice ?: return
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Plays the current voice through the same playVoice path as the candidates, using a Voice
        // built from its speakerId and fileUrl.
        IconButton(onClick = { viewModel.playVoice(Voice(currentVoice.speakerId, currentVoice.fileUrl)) }) {
            Icon(imageVector = Icons.Filled.PlayArrow, contentDescription = null)
        }
        Text(text = currentVoice.name, modifier = Modifier.weight(1f))
        // Only asks for deletion. The caller's dialog decides whether deleteVoice runs.
        IconButton(onClick = onDelete) {
            Icon(imageVector = Icons.Filled.Delete, contentDescription = stringResource(R.string.Delete))
        }
    }
}
