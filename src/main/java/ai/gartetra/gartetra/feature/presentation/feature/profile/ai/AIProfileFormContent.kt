/*
 * Renders the scrollable edit form for an AI profile from viewModel.uiState. Until uiState holds a
 * non-null editAI, it shows only an optional loading overlay. Each field reads its current value
 * from editAI and reports edits to viewModel through handler objects built on every recomposition
 * from viewModel, plus imagePicker, keyboardController or navigator where needed. The form changes
 * only through what uiState holds when it is next read. Error messages for name, account name,
 * greeting, prompt, bio and website come from uiState and drive both the hint text and the field
 * highlight. The counters beside the labels are recolored here from length ranges or
 * ValidationUtils.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import ai.gartetra.gartetra.R
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.c5_2
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import components.CategorySelector
import app.privacy.PrivacyPicker
import logging.AppLog
import androidx.navigation.NavController
import textfield.HintText
import app.linkify.TextField
import app.theme.PrimaryColor
import validation.ValidationUtils
import widgets.FilledButton
import app.ui.components.LoadingPanel

/**
 * Holds the collaborators the form needs, so content takes only the padding argument. None of them
 * is created here; the same instances are reused on every recomposition, and focusRequester is
 * attached only to the account name field.
 */
class AIProfileFormContent(
    private val viewModel: AIProfileViewModel,
    private val focusManager: FocusManager,
    private val focusRequester: FocusRequester,
    private val imagePicker: ManagedActivityResultLauncher<String, Uri?>,
    private val keyboardController: c5_2,
    private val navigator: NavController,
) {
    /**
     * The opt-in covers combinedClickable, which gives the two round images separate tap and
     * long-press handlers.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun content(it: PaddingValues) {
        // Every later read goes through uiState.value at the point of use, so each section sees
        // the value current at composition time rather than one captured once for the whole form.
        val uiState = viewModel.uiState
        // The outer Box stacks its children, so the LoadingPanel added after the Column is drawn
        // over the whole form rather than below it.
        Box(
            modifier = Modifier
                .fillMaxSize()
        )
        {
            // Padding comes before fillMaxSize, so the 12dp inset sits inside the full area. The
            // tap detector is placed ahead of verticalScroll, so a tap anywhere on the form clears
            // focus, while drags still scroll the content.
            Column(modifier = Modifier
                .padding(12.dp)
                .fillMaxSize()
                .pointerInput(Unit) {
                    // The pointerInput key is Unit, so this gesture block is installed once and is
                    // not restarted on recomposition; it only captures focusManager from the
                    // constructor.
                    detectTapGestures(onTap = { focusManager.clearFocus() })
                }
                .verticalScroll(rememberScrollState())
            ) {
                // The local copy lets Kotlin smart-cast editAI to non-null inside the if below.
                // Most of the form reads fields from this single snapshot.
                val editAI = uiState.value.editAI
                if (editAI != null) {
                    // The top row holds two matching columns: the profile icon on the left and the
                    // voice on the right, each with an action link underneath.
                    Row(
                        modifier = Modifier.align(Alignment.CenterHorizontally)
                    ) {
                        Column(
                            modifier = Modifier.align(Alignment.CenterVertically)
                        ) {
                            // The 32dp setting icon is drawn first and the AsyncImage after it in
                            // the same Box, so the image paints on top of the icon wherever it has
                            // content.
                            Box(
                                modifier = Modifier
                                    .height(IntrinsicSize.Max)
                                    .width(108.dp)
                                    .align(Alignment.CenterHorizontally)
                            ) {
                                Icon(
                                    painter = painterResource(R.drawable.icon_setting_change),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(32.dp)
                                        .align(Alignment.Center),
                                    tint = PrimaryColor
                                )
                                // A newly picked local image wins over the stored one. For
                                // example, if editIcon is null and image holds a remote address,
                                // that address is loaded. Once the user picks a file, its Uri is
                                // shown instead.
                                val iconUri = when {
                                    editAI.editIcon != null -> editAI.editIcon
                                    else -> editAI.image
                                }
                                // Size 80dp minus 8dp padding leaves a 64dp image. The border is
                                // applied before clip, so the ring is not cut by the clip, while
                                // the image and the click ripple are. A tap runs
                                // IconPickOrEditAction with the current editAI and picker; a long
                                // press runs IconImageLongClickAction with the picker only.
                                AsyncImage(
                                    model = iconUri,
                                    contentDescription = stringResource(R.string.AIs),
                                    modifier = Modifier
                                        .size(80.dp)
                                        .padding(8.dp)
                                        .align(Alignment.Center)
                                        .border(3.dp, PrimaryColor, CircleShape)
                                        .clip(RoundedCornerShape(96))
                                        .combinedClickable(
                                            onClick = IconPickOrEditAction(editAI, viewModel, imagePicker),
                                            onLongClick = IconImageLongClickAction(imagePicker)
                                        ),
                                    contentScale = ContentScale.Crop
                                )
                            }

                            // This runs on every recomposition of this block, logging both the
                            // picked icon and the stored image each time.
                            AppLog.log("editAI. icon = ${editAI.editIcon} editImage = ${editAI.image}")
                            // Because && binds tighter than ||, Remove is offered when a picked
                            // icon exists that is not Uri.EMPTY, or when the stored image is
                            // non-empty and differs from the fixed default image address. With
                            // editIcon null and image empty, or with editIcon Uri.EMPTY and image
                            // equal to the default, Change Icon is shown instead.
                            if (editAI.editIcon != null && editAI.editIcon != Uri.EMPTY ||
                                editAI.image != "https://cdn.app.example/ai/default.jpg" && editAI.image.isNotEmpty()
                            ) {
                                // The error color marks Remove as destructive. The click goes to
                                // RemoveIconAction with only the viewModel, so the picker is not
                                // involved.
                                Text(
                                    text = stringResource(R.string.Remove),
                                    modifier = Modifier
                                        .align(Alignment.CenterHorizontally)
                                        .padding(horizontal = 4.dp)
                                        .clickable(onClick = RemoveIconAction(viewModel)),
                                    color = MaterialTheme.colors.error,
                                    fontSize = 12.sp
                                )
                            } else {
                                // Change Icon hands the picker to ChangeIconAction, so that
                                // handler can start the image selection.
                                Text(
                                    text = stringResource(R.string.Change_Icon),
                                    modifier = Modifier
                                        .align(Alignment.CenterHorizontally)
                                        .padding(horizontal = 4.dp)
                                        .clickable(onClick = ChangeIconAction(imagePicker)),
                                    color = PrimaryColor,
                                    fontSize = 12.sp
                                )
                            }
                        }
                        // The voice column repeats the 108dp box layout of the icon column, so
                        // both columns line up in the centered row.
                        Column(
                            modifier = Modifier.align(Alignment.CenterVertically)
                        ) {
                            Box(
                                modifier = Modifier
                                    .height(IntrinsicSize.Max)
                                    .width(108.dp)
                                    .align(Alignment.CenterHorizontally)
                            ) {
                                Icon(
                                    painter = painterResource(R.drawable.voice_setting_change),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(32.dp)
                                        .align(Alignment.Center),
                                    tint = PrimaryColor
                                )
                                // Taps and long presses go to VoiceImageClickAction and
                                // VoiceImageLongClickAction, both built from viewModel alone.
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
                                            onClick = VoiceImageClickAction(viewModel),
                                            onLongClick = VoiceImageLongClickAction(viewModel)
                                        ),
                                    contentScale = ContentScale.Crop
                                )
                            }
                            // This reads editAI again through uiState with a safe call instead of
                            // the local snapshot. A null voiceSpeakerId offers Change Voice; any
                            // set id offers Remove.
                            if (uiState.value.editAI?.voiceSpeakerId == null) {
                                Text(
                                    text = stringResource(R.string.Change_Voice),
                                    modifier = Modifier
                                        .align(Alignment.CenterHorizontally)
                                        .padding(horizontal = 4.dp)
                                        .clickable(onClick = ChangeVoiceAction(viewModel)),
                                    color = PrimaryColor,
                                    fontSize = 12.sp
                                )
                            } else {
                                Text(
                                    text = stringResource(R.string.Remove),
                                    modifier = Modifier
                                        .align(Alignment.CenterHorizontally)
                                        .padding(horizontal = 4.dp)
                                        .clickable(onClick = RemoveVoiceAction(viewModel)),
                                    color = MaterialTheme.colors.error,
                                    fontSize = 12.sp
                                )
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                    // The picker shows the value editAI.isPrivate() returns, and reports any
                    // selection to PrivacyChangeHandler.
                    PrivacyPicker(
                        isPrivate = editAI.isPrivate(),
                        onSelectedPrivacyType = PrivacyChangeHandler(viewModel)
                    )
                    Spacer(modifier = Modifier.height(16.dp))

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.CenterHorizontally)
                    ) {
                        Text(
                            text = stringResource(R.string.Name),
                            modifier = Modifier.padding(vertical = 4.dp),
                            color = MaterialTheme.colors.onSurface,
                            fontSize = 12.sp
                        )
                        Spacer(modifier = Modifier.weight(1f))
                        // The counter turns red outside 1..50. For example, an empty name shows
                        // 0/50 in red, 50 characters show normally, and 51 show 51/50 in red. The
                        // color only signals the limit and does not stop input here.
                        val nameLength = editAI.name.length
                        Text(
                            text = editAI.name.length.toString() + "/" + 50,
                            modifier = Modifier.padding(vertical = 4.dp),
                            color = if (nameLength in 1..50) MaterialTheme.colors.onSurface else Color.Red,
                            fontSize = 12.sp
                        )
                    }
                    // isFocused is true exactly when nameErrorMessage is non-null and non-empty,
                    // so the field's highlight follows the viewModel's error and not the local
                    // counter color.
                    TextField(
                        modifier = Modifier.fillMaxWidth(),
                        text = editAI.name,
                        hintText = stringResource(R.string.Name),
                        onTextChange = NameChangeHandler(viewModel),
                        isFocused = !uiState.value.nameErrorMessage.isNullOrEmpty(),
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next)
                    )
                    // HintText gets the same message, which may be null when there is no error.
                    HintText(
                        text = uiState.value.nameErrorMessage,
                        hasExtraPadding = false
                    )
                    Spacer(modifier = Modifier.height(16.dp))

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.CenterHorizontally)
                    ) {
                        Text(
                            text = stringResource(R.string.Account_Name),
                            modifier = Modifier.padding(vertical = 4.dp),
                            color = MaterialTheme.colors.onSurface,
                            fontSize = 12.sp
                        )
                        Spacer(modifier = Modifier.weight(1f))
                        // The denominator 22 is fixed text. The color follows
                        // ValidationUtils.isValidAccountName, not the displayed length, so this
                        // counter's rule lives outside this form.
                        Text(
                            text = editAI.accountName.length.toString() + "/" + 22,
                            modifier = Modifier.padding(vertical = 4.dp),
                            color = if (ValidationUtils.isValidAccountName(editAI.accountName)) {
                                MaterialTheme.colors.onSurface
                            } else {
                                Color.Red
                            },
                            fontSize = 12.sp
                        )
                    }
                    // Only this field gets focusRequester, so the host can move focus here. Focus
                    // changes are also reported to FocusChangeHandler, separately from text edits.
                    TextField(
                        modifier = Modifier.fillMaxWidth(),
                        text = editAI.accountName,
                        hintText = stringResource(R.string.Account_Name),
                        focusRequester = focusRequester,
                        onTextChange = AccountNameChangeHandler(viewModel),
                        onFocusChange = FocusChangeHandler(viewModel),
                        isFocused = !uiState.value.accountNameErrorMessage.isNullOrEmpty(),
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next)
                    )
                    HintText(
                        text = uiState.value.accountNameErrorMessage,
                        hasExtraPadding = false
                    )

                    // Comparing with true treats null the same as false, so the notice appears
                    // only after the state explicitly marks the name as taken.
                    if (uiState.value.isAccountNameUsed == true) {
                        // The clickable notice passes keyboardController to its handler, not the
                        // viewModel.
                        Text(
                            text = stringResource(R.string.This_account_name_is_already_used),
                            modifier = Modifier
                                .padding(vertical = 4.dp)
                                .clickable(onClick = AccountNameUsedClickHandler(keyboardController)),
                            color = PrimaryColor,
                            fontSize = 12.sp
                        )
                    }

                    // Both the message and the string array are localized resources; the viewModel
                    // merges them into the styled text shown below. The array is read through
                    // LocalContext, so it follows the current configuration.
                    val message = stringResource(R.string.account_name_registration_message_1)
                    val bannedWordList = LocalContext.current.resources.getStringArray(R.array.annotated_account_name_registration_message)
                    val styledText = viewModel.buildStyledText(message, bannedWordList)
                    Text(
                        text = styledText,
                        modifier = Modifier.padding(vertical = 4.dp),
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 12.sp
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    // The greeting counter turns red outside 3..500. For example, a 2-character
                    // greeting shows 2/500 in red, and 3 characters show normally.
                    val greeting = editAI.greeting
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.CenterHorizontally)
                    ) {
                        Text(
                            text = stringResource(R.string.Greeting),
                            modifier = Modifier.padding(vertical = 4.dp),
                            color = MaterialTheme.colors.onSurface,
                            fontSize = 12.sp
                        )
                        Spacer(modifier = Modifier.weight(1f))
                        val greetingLength = greeting.length
                        Text(
                            text = greeting.length.toString() + "/" + 500,
                            modifier = Modifier.padding(vertical = 4.dp),
                            color = if (greetingLength in 3..500) MaterialTheme.colors.onSurface else Color.Red,
                            fontSize = 12.sp
                        )
                    }
                    val name = editAI.name
                    // The placeholder is formatted with the name only when the name is non-empty;
                    // otherwise the hint is blank.
                    val placeHolder = if ((name.length) > 0) {
                        stringResource(R.string.ai_create_form_placeholder_greeting, name)
                    } else {
                        ""
                    }
                    // The field is multi-line and shows up to 4 lines. ImeAction.Default leaves
                    // the Enter key to the keyboard's multi-line behavior rather than moving to
                    // the next field. Every edit goes to GenerateGreetingRef.
                    TextField(
                        modifier = Modifier.fillMaxWidth(),
                        maxLine = 4,
                        singleLine = false,
                        text = greeting,
                        hintText = placeHolder,
                        onTextChange = GenerateGreetingRef(viewModel),
                        isFocused = !uiState.value.greetingErrorMessage.isNullOrEmpty(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Default)
                    )
                    HintText(
                        text = uiState.value.greetingErrorMessage,
                        hasExtraPadding = false
                    )
                    Text(
                        text = stringResource(R.string.ai_create_form_footnote_greeting),
                        modifier = Modifier.padding(vertical = 4.dp),
                        fontSize = 12.sp
                    )
                    // The column centers the generate button and its footnote horizontally under
                    // the greeting field.
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The button is enabled by the same non-empty name check that drives the
                        // placeholder, so it stays disabled until a name is typed.
                        FilledButton(
                            title = stringResource(R.string.ai_create_form_button_title_generate_greeting),
                            onClick = GreetingGenerateAction(viewModel),
                            isEnabled = (name.length) > 0
                        )
                        Text(
                            text = stringResource(R.string.ai_create_form_footnote_generate_greeting),
                            modifier = Modifier.padding(vertical = 4.dp),
                            fontSize = 12.sp
                        )
                    }

                    // The categories section, including its spacer, is omitted entirely when the
                    // category list is null or empty.
                    val allCategories = uiState.value.allAICategories
                    if (allCategories != null && allCategories.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(16.dp))
                        Column(
                        ) {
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
                            // A missing editAI or selection falls back to an empty list, so
                            // CategorySelector always receives a non-null selection.
                            val selectedCategories = uiState.value.editAI?.selectedCategories ?: emptyList()
                            // The arguments are positional: all categories, the current selection,
                            // and the handler that receives selection updates.
                            CategorySelector(
                                allCategories,
                                selectedCategories,
                                UpdateTagListState(viewModel)
                            )
                        }

                    }
                    Spacer(modifier = Modifier.height(16.dp))

                    // The model row appears only when at least two models are available. With zero
                    // or one model, or a null list, nothing is shown to choose from.
                    val v = uiState.value.availableConversationModels
                    if (v != null && v.size > 1) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 6.dp)
                                .align(Alignment.CenterHorizontally)
                        ) {
                            Text(
                                text = stringResource(R.string.conversation_model),
                                modifier = Modifier
                                    .padding(vertical = 4.dp)
                                    .align(Alignment.CenterVertically),
                                color = MaterialTheme.colors.onSurface,
                                fontSize = 12.sp
                            )
                            Spacer(modifier = Modifier.weight(1f))
                            // The current model's display name is the clickable control. Its
                            // handler gets viewModel, the editAI snapshot and navigator, so
                            // selection can involve navigation.
                            Text(
                                text = editAI.selectedConversationModel.localizedDisplayName,
                                modifier = Modifier
                                    .padding(vertical = 4.dp)
                                    .align(Alignment.CenterVertically)
                                    .clickable(onClick = ConversationModelClickAction(viewModel, editAI, navigator)),
                                color = PrimaryColor,
                                fontSize = 16.sp
                            )
                        }
                    }

                    // The prompt section depends only on the selected model's isPromptAvailable().
                    // It can appear even when the model row above is hidden because one model or
                    // none is available.
                    if (editAI.selectedConversationModel.isPromptAvailable()) {

                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.CenterHorizontally)
                        ) {
                            Text(
                                text = stringResource(R.string.prompt),
                                modifier = Modifier.padding(vertical = 4.dp),
                                color = MaterialTheme.colors.onSurface,
                                fontSize = 12.sp
                            )
                            Spacer(modifier = Modifier.weight(1f))
                            val prompt = editAI.prompt
                            // A null prompt counts as length 0 and shows 0/500. Validation also
                            // substitutes an empty string for null, so the color and the text
                            // agree on the null case.
                            Text(
                                text = (prompt?.length ?: "".length).toString() + "/" + 500,
                                modifier = Modifier.padding(vertical = 4.dp),
                                color = if (ValidationUtils.isValidPrompt(editAI.prompt ?: "")) {
                                    MaterialTheme.colors.onSurface
                                } else {
                                    Color.Red
                                },
                                fontSize = 12.sp
                            )
                        }

                        // A null prompt is shown as an empty field, and edits go to
                        // ValidateTextLimit500.
                        TextField(
                            modifier = Modifier.fillMaxWidth(),
                            text = editAI.prompt ?: "",
                            hintText = stringResource(R.string.prompt_input_field_hint),
                            maxLine = 4,
                            singleLine = false,
                            onTextChange = ValidateTextLimit500(viewModel),
                            isFocused = !uiState.value.promptErrorMessage.isNullOrEmpty(),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Default)
                        )
                        HintText(
                            text = uiState.value.promptErrorMessage,
                            hasExtraPadding = false
                        )

                        Column(
                            modifier = Modifier.padding(vertical = 8.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // This button uses the same non-empty name rule as the greeting button
                            // and sends its click to GeneratePromptRef.
                            FilledButton(
                                title = stringResource(R.string.ai_create_form_button_title_generate_profile),
                                onClick = GeneratePromptRef(viewModel),
                                isEnabled = (name.length) > 0
                            )
                            Text(
                                text = stringResource(R.string.ai_create_form_footnote_generate_greeting),
                                modifier = Modifier.padding(vertical = 4.dp),
                                fontSize = 12.sp
                            )
                        }

                    }
                    // This spacer is outside the prompt block, so the gap before Bio stays even
                    // when the prompt section is hidden.
                    Spacer(modifier = Modifier.height(16.dp))

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.CenterHorizontally)
                    ) {
                        Text(
                            text = stringResource(R.string.Bio),
                            modifier = Modifier.padding(vertical = 4.dp),
                            color = MaterialTheme.colors.onSurface,
                            fontSize = 12.sp
                        )
                        Spacer(modifier = Modifier.weight(1f))
                        // The bio counter shows a fixed limit of 1000, and its color comes from
                        // ValidationUtils.isValidBio rather than from the length shown.
                        Text(
                            text = editAI.bio.length.toString() + "/" + 1000,
                            modifier = Modifier.padding(vertical = 4.dp),
                            color = if (ValidationUtils.isValidBio(editAI.bio)) {
                                MaterialTheme.colors.onSurface
                            } else {
                                Color.Red
                            },
                            fontSize = 12.sp
                        )
                    }
                    // Like the other handlers, this is constructed anew on every recomposition; it
                    // is only named locally before being passed as onTextChange.
                    val validation = ValidateTextLimit1000(viewModel)
                    TextField(
                        modifier = Modifier.fillMaxWidth(),
                        maxLine = 4,
                        singleLine = false,
                        text = editAI.bio,
                        hintText = stringResource(R.string.bio_input_field_hint),
                        onTextChange = validation,
                        isFocused = !uiState.value.bioErrorMessage.isNullOrEmpty(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Default)
                    )
                    HintText(
                        text = uiState.value.bioErrorMessage,
                        hasExtraPadding = false
                    )
                    Text(
                        text = stringResource(R.string.ai_create_form_footnote_bio),
                        modifier = Modifier.padding(vertical = 4.dp),
                        fontSize = 12.sp
                    )
                    Spacer(modifier = Modifier.height(16.dp))

                    // The Website label row has no counter, so the spacer only pushes nothing to
                    // the end and keeps the row the same shape as the others.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.CenterHorizontally)
                    ) {
                        Text(
                            text = stringResource(R.string.Website),
                            modifier = Modifier.padding(vertical = 4.dp),
                            color = MaterialTheme.colors.onSurface,
                            fontSize = 12.sp
                        )
                        Spacer(modifier = Modifier.weight(1f))
                    }
                    // The website field takes its hint from the endpoint_url string. Errors come
                    // from webSiteErrorMessage, which also drives the field highlight.
                    val webSite = editAI.webSite
                    TextField(
                        modifier = Modifier.fillMaxWidth(),
                        text = webSite,
                        hintText = stringResource(R.string.endpoint_url),
                        onTextChange = WebsiteChangeHandler(viewModel),
                        isFocused = !uiState.value.webSiteErrorMessage.isNullOrEmpty(),
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next)
                    )
                    HintText(
                        text = uiState.value.webSiteErrorMessage,
                        hasExtraPadding = false
                    )

                }
            }
            // This check sits outside the editAI block, so the overlay can show even before any
            // editAI exists. Because it is the Box's last child, it covers the form while
            // isEditProgress is true.
            if (uiState.value.isEditProgress) {
                LoadingPanel()
            }
        }
    }
}
