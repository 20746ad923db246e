package profile

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileSheetContent
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.NavigateConversationModelSelect
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.UpdateTagListState
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.ValidateTextLengthUpdate
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.ValidateTextLimit500
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.ValidateUrlUpdate
import ai.profile.bridge.AIProfileEditLoader
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.painterResource
import androidx.navigation.compose.currentBackStackEntryAsState
import components.CategorySelector
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AccountNameChangeHandler
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.FocusChangeHandler
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.IconPickOrEditAction
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.InvokeModelTAction
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.NameChangeHandler
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.ValidateTextLimit1000
import ai.profile.bridge.CropResultHandler
import ai.profile.bridge.EditAIScreen
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.linkify.TextField
import app.ui.components.LoadingPanel
import coil.compose.AsyncImage
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import components.ErrorMessage
import kotlinx.coroutines.CoroutineScope
import validation.ValidationUtils
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileState

/**
 * AIの作成者がAIのプロフィール (アイコン・声・名前・アカウント名・挨拶・カテゴリ・会話モデル・プロンプト・自己紹介・
 * ウェブサイト) を編集する画面です。
 * 上部バー (閉じる・保存) は [EditAIScreen]、各欄の入力は NameChangeHandler などのハンドラ、声の設定は
 * [AIProfileSheetContent] のシート、選んだ会話モデルの反映は [AIProfileEditLoader] が受け持ちます。
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AIProfileEditView(
    navController: NavController,
    coroutineScope: CoroutineScope,
    viewModel: AIProfileViewModel
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val focusRequester = remember { FocusRequester() }
    // Keep the State and read .value where it is used, so each field recomposes with the latest
    // edits.
    val uiState = viewModel.uiState

    // Back switches to the MAIN profile state and stays on the same nav entry.
    BackHandler {
        viewModel.changeProfileState(AIProfileState.MAIN)
    }

    // 会話モデルの選択画面から戻ったら、選んだモデルを編集中の AI に反映する
    val backStackEntry = navController.currentBackStackEntryAsState()
    // This is keyed on the top back stack entry, so it runs again each time that entry changes,
    // including on return from the model select screen.
    LaunchedEffect(backStackEntry.value) {
        AIProfileEditLoader(backStackEntry, viewModel).load()
    }
    // With peek height 0 and gestures off, the voice sheet stays hidden. It only opens from code.
    val sheetState = rememberBottomSheetScaffoldState()

    // 選んだ画像を切り抜いてからアイコンにする
    val cropLauncher = rememberLauncherForActivityResult(CropImageContract(), CropResultHandler(viewModel, context))
    // A cancelled pick gives a null uri. Then neither the avatar nor the crop step is touched.
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) {
            // The picked uri is stored before cropping starts. The cropped result comes back
            // through CropResultHandler.
            viewModel.setAvatarUri(uri)
            cropLauncher.launch(CropImageContractOptions(uri, CropImageOptions()))
        }
    }

    // The sheet cannot be dragged open or shut. Only code moves it.
    BottomSheetScaffold(
        sheetContent = { AIProfileSheetContent(viewModel, sheetState)(this) },
        scaffoldState = sheetState,
        topBar = { EditAIScreen(viewModel, coroutineScope)() },
        sheetGesturesEnabled = false,
        sheetPeekHeight = 0.dp
    ) { innerPadding ->
        Box(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
            val editAI = uiState.value.editAI
            // Until editAI is set, only the top bar, the hidden sheet and the progress panel
            // appear.
            if (editAI != null) {
                Column(
                    modifier = Modifier
                        .padding(12.dp)
                        .fillMaxSize()
                        .pointerInput(Unit) { detectTapGestures(onTap = { focusManager.clearFocus() }) }
                        .verticalScroll(rememberScrollState())
                ) {
                    // A newly picked icon wins over the saved image URL.
                    val iconModel: Any? = when {
                        editAI.editIcon != null -> editAI.editIcon
                        else -> editAI.image
                    }
                    AsyncImage(
                        model = iconModel,
                        placeholder = painterResource(R.drawable.app_logo),
                        error = painterResource(R.drawable.app_logo),
                        contentDescription = stringResource(R.string.AIs),
                        modifier = Modifier
                            .size(80.dp)
                            .align(Alignment.CenterHorizontally)
                            .border(3.dp, MaterialTheme.colors.primary, CircleShape)
                            .clip(CircleShape)
                            .clickable(onClick = IconPickOrEditAction(editAI, viewModel, imagePicker)),
                        contentScale = ContentScale.Crop
                    )
                    // && binds tighter than ||. Remove shows for a picked non-empty icon, or a
                    // saved image that is non-empty and not the fixed URL. Otherwise Change Icon
                    // opens the picker.
                    if (editAI.editIcon != null && editAI.editIcon != Uri.EMPTY ||
                        editAI.image != "https://cdn.app.example/ai/default.jpg" && editAI.image.isNotEmpty()
                    ) {
                        Text(
                            text = stringResource(R.string.Remove),
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .padding(horizontal = 4.dp)
                                .clickable(onClick = InvokeModelTAction(viewModel)),
                            color = MaterialTheme.colors.error,
                            fontSize = 12.sp
                        )
                    } else {
                        Text(
                            text = stringResource(R.string.Change_Icon),
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .padding(horizontal = 4.dp)
                                .clickable { imagePicker.launch("image/*") },
                            color = MaterialTheme.colors.primary,
                            fontSize = 12.sp
                        )
                    }
                    // 声: 声の設定をシートで開く
                    Text(
                        text = stringResource(R.string.Change_Voice),
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(4.dp)
                            .clickable { viewModel.setVoiceConfiguration(true) },
                        color = MaterialTheme.colors.primary,
                        fontSize = 12.sp
                    )
                    // Spacing like this separates each field group.
                    Spacer(modifier = Modifier.height(16.dp))

                    // The counter turns red when the name is empty or over 50, e.g. "Ann" shows
                    // 3/50 in the normal color. The viewmodel's error message is shown separately
                    // below.
                    FieldLabel(stringResource(R.string.Name), "${editAI.name.length}/50", editAI.name.length in 1..50)
                    TextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = editAI.name,
                        hint = stringResource(R.string.Name),
                        onValueChanged = NameChangeHandler(viewModel),
                        isError = !uiState.value.nameErrorMessage.isNullOrEmpty(),
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next)
                    )
                    ErrorMessage(uiState.value.nameErrorMessage, false)
                    Spacer(modifier = Modifier.height(16.dp))

                    // The 22 is only the shown limit. Red or not comes from ValidationUtils, which
                    // may check more than length.
                    FieldLabel(
                        stringResource(R.string.Account_Name),
                        "${editAI.accountName.length}/22",
                        ValidationUtils.isValidAccountName(editAI.accountName)
                    )
                    // Focus changes go to the viewmodel, which may check the account name once the
                    // field loses focus.
                    TextField(
                        modifier = Modifier.fillMaxWidth(),
                        focusRequester = focusRequester,
                        onFocusChanged = FocusChangeHandler(viewModel),
                        value = editAI.accountName,
                        hint = stringResource(R.string.Account_Name),
                        onValueChanged = AccountNameChangeHandler(viewModel),
                        isError = !uiState.value.accountNameErrorMessage.isNullOrEmpty(),
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next)
                    )
                    ErrorMessage(uiState.value.accountNameErrorMessage, false)
                    // isAccountNameUsed is nullable. Only true shows the note. Unchecked (null)
                    // and false show nothing.
                    if (uiState.value.isAccountNameUsed == true) {
                        Text(
                            text = stringResource(R.string.This_account_name_is_already_used),
                            modifier = Modifier.padding(vertical = 4.dp),
                            color = MaterialTheme.colors.primary,
                            fontSize = 12.sp
                        )
                    }
                    Spacer(modifier = Modifier.height(16.dp))

                    // A greeting needs 3 to 500 characters, e.g. "Hi" shows 2/500 in red.
                    FieldLabel(stringResource(R.string.Greeting), "${editAI.greeting.length}/500", editAI.greeting.length in 3..500)
                    TextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = editAI.greeting,
                        hint = if (editAI.name.isNotEmpty()) stringResource(R.string.ai_create_form_placeholder_greeting, editAI.name) else "",
                        onValueChanged = ValidateTextLengthUpdate(viewModel),
                        isError = !uiState.value.greetingErrorMessage.isNullOrEmpty(),
                        minLines = 2,
                        singleLine = false,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Default)
                    )
                    ErrorMessage(uiState.value.greetingErrorMessage, false)
                    Spacer(modifier = Modifier.height(16.dp))

                    val allCategories = uiState.value.allAICategories
                    // The whole categories section is left out while the list is null or empty.
                    if (!allCategories.isNullOrEmpty()) {
                        Text(text = stringResource(R.string.Categories), modifier = Modifier.padding(vertical = 4.dp), fontSize = 12.sp)
                        CategorySelector(allCategories, editAI.selectedCategories, UpdateTagListState(viewModel))
                        Spacer(modifier = Modifier.height(16.dp))
                    }

                    // 会話モデル (押すと選択画面)。選べるモデルが二つ以上あるときだけ
                    val models = uiState.value.availableConversationModels
                    // With zero or one model there is nothing to choose, so the row is hidden.
                    if (models != null && models.size > 1) {
                        Row(modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
                            Text(
                                text = stringResource(R.string.conversation_model),
                                modifier = Modifier.padding(vertical = 4.dp).align(Alignment.CenterVertically),
                                fontSize = 12.sp
                            )
                            Spacer(modifier = Modifier.weight(1f))
                            Text(
                                text = editAI.selectedConversationModel.localizedDisplayName,
                                modifier = Modifier
                                    .padding(vertical = 4.dp)
                                    .align(Alignment.CenterVertically)
                                    .clickable(onClick = NavigateConversationModelSelect(viewModel, editAI, navController)),
                                color = MaterialTheme.colors.primary,
                                fontSize = 16.sp
                            )
                        }
                    }

                    // プロンプト: 選んだモデルが使えるときだけ
                    if (editAI.selectedConversationModel.isPromptAvailable) {
                        // A null prompt counts as empty: the counter reads 0/500 and the field
                        // starts blank.
                        val prompt = editAI.prompt ?: ""
                        FieldLabel(stringResource(R.string.prompt), "${prompt.length}/500", ValidationUtils.isValidPrompt(prompt))
                        TextField(
                            modifier = Modifier.fillMaxWidth(),
                            value = prompt,
                            hint = stringResource(R.string.prompt_input_field_hint),
                            onValueChanged = ValidateTextLimit500(viewModel),
                            isError = !uiState.value.promptErrorMessage.isNullOrEmpty(),
                            minLines = 2,
                            singleLine = false,
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Default)
                        )
                        ErrorMessage(uiState.value.promptErrorMessage, false)
                        Spacer(modifier = Modifier.height(16.dp))
                    }

                    // The counter shows a 1000 limit. Red or not comes from ValidationUtils.
                    FieldLabel(stringResource(R.string.Bio), "${editAI.bio.length}/1000", ValidationUtils.isValidBio(editAI.bio))
                    TextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = editAI.bio,
                        hint = stringResource(R.string.bio_input_field_hint),
                        onValueChanged = ValidateTextLimit1000(viewModel),
                        isError = !uiState.value.bioErrorMessage.isNullOrEmpty(),
                        minLines = 4,
                        singleLine = false,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Default)
                    )
                    ErrorMessage(uiState.value.bioErrorMessage, false)
                    Spacer(modifier = Modifier.height(16.dp))

                    // The website has no counter. Only the viewmodel's error message marks a bad
                    // URL.
                    Text(text = stringResource(R.string.Website), modifier = Modifier.padding(vertical = 4.dp), fontSize = 12.sp)
                    TextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = editAI.webSite,
                        hint = stringResource(R.string.endpoint_url),
                        onValueChanged = ValidateUrlUpdate(viewModel),
                        isError = !uiState.value.webSiteErrorMessage.isNullOrEmpty(),
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next)
                    )
                    ErrorMessage(uiState.value.webSiteErrorMessage, false)
                }
            }
            // The panel comes last in the Box, so it covers the form while a save is in progress.
            if (uiState.value.isEditProgress) {
                LoadingPanel()
            }
        }
    }
}

/** 欄の名前と、入力した文字数 (範囲外は赤) */
@Composable
private fun FieldLabel(label: String, count: String, isValid: Boolean) {
    // The weighted Spacer pushes the counter to the right edge.
    Row(modifier = Modifier.fillMaxWidth()) {
        Text(text = label, modifier = Modifier.padding(vertical = 4.dp), fontSize = 12.sp)
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = count,
            modifier = Modifier.padding(vertical = 4.dp),
            color = if (isValid) MaterialTheme.colors.onSurface else Color.Red,
            fontSize = 12.sp
        )
    }
}
