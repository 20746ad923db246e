/*
 * Builds a scrollable form of labelled text inputs for real name, screen name, phone number,
 * address, homepage URL and contents URL. After them comes a tappable label that switches the
 * verification method, one extra input chosen by that method, and a send button. Every input reads
 * its text and error message from viewModel.uiState and passes edits to a handler object built
 * from the view model, so the shown values come from the view model rather than from local state.
 * A one-time LaunchedEffect and the top bar's back action are set up around the form. The
 * parameterless overload gets the view model through Hilt, connects it to the lifecycle and then
 * delegates to the overload that draws.
 */
package ai.gartetra.gartetra.feature.presentation.feature.etc

import ai.gartetra.gartetra.R
import androidx.activity.ComponentActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.hilt.navigation.compose.hiltViewModel
import app.privacy.ObserveLifecycle
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.privacy.showTopBar
import app.linkify.TextField
import components.ErrorMessage
import components.TextLengthIndicator
import app.report.ui.VerificationMethod
import app.theme.AppColors

/**
 * Draws the form for a view model that already exists. Apart from the scaffold and scroll states
 * it keeps nothing of its own, so every value shown is read from viewModel.uiState at composition
 * time.
 */
@Composable
fun ReportIdentificationScreen(
    navController: androidx.navigation.NavController,
    viewModel: AccountEditViewModel
) {
    // The composition's Context, handed to the one-time effect below and cast for the back
    // handler.
    val context = LocalContext.current
    // The as? cast yields null instead of throwing when the Context is not a ComponentActivity,
    // and BackPressHandler then receives that null.
    val mainActivity = context as? ComponentActivity
    // Remembered so the same ScaffoldState survives recomposition; the effect and the Scaffold are
    // given this one instance.
    val scaffoldState = rememberScaffoldState()

    // The key is the constant true, so the block from IdentificationViewCollector starts once when
    // the screen enters composition, is not restarted by recomposition, and is cancelled when the
    // screen leaves. The collector call itself is still evaluated on every recomposition, but only
    // the first block is run.
    LaunchedEffect(true, IdentificationViewCollector(viewModel, scaffoldState, context))

    // The top bar gets the localized title and a back action built from mainActivity;
    // paddingValues from the Scaffold keeps the content below that bar.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        topBar = {
            showTopBar(
                title = stringResource(R.string.report_identification_navigation_title),
                onBack = BackPressHandler(mainActivity)
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier.padding(paddingValues)
        ) {
            // Only this inner column scrolls. The horizontal padding and imePadding come after
            // verticalScroll, so they pad the scrolled content. imePadding adds bottom space as
            // tall as the on-screen keyboard, so the lowest inputs and the button can still be
            // scrolled above it.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 12.dp)
                    .imePadding()
            ) {
                Text(
                    text = stringResource(R.string.report_identification_headline),
                    Modifier.padding(12.dp)
                )
                // Every input repeats one layout: this row with a label and a length counter, then
                // the TextField, then an ErrorMessage. A layout change to one block usually
                // belongs in all of them.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 6.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // weight(1f, false) lets the label use the row's leftover width without
                    // forcing it to fill it. Weighted children are measured after unweighted ones,
                    // so the counter gets its width first and a long label wraps instead of
                    // pushing the counter out of the row.
                    Text(
                        text = stringResource(R.string.report_identification_form_title_real_name),
                        color = AppColors.primary,
                        fontSize = 12.sp,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f, false)
                    )
                    // The counter is given bounds of 4 to 22 characters. These numbers only go to
                    // TextLengthIndicator; any limit on what can be typed or submitted would lie
                    // in RealNameValidator or the view model.
                    TextLengthIndicator(
                        text = viewModel.uiState.value.realName,
                        minLength = 4,
                        maxLength = 22,
                        isError = !viewModel.uiState.value.realNameErrorMessage.isNullOrEmpty()
                    )
                }
                // The field shows whatever uiState.realName holds, and each edit goes to the
                // handler returned by RealNameValidator(viewModel).
                TextField(
                    value = viewModel.uiState.value.realName,
                    onValueChanged = RealNameValidator(viewModel),
                    hint = stringResource(R.string.report_identification_form_title_real_name),
                    modifier = Modifier.fillMaxWidth(),
                    isError = viewModel.uiState.value.realNameErrorMessage != null
                )
                // Uses the same realNameErrorMessage that sets isError on the counter and the
                // field, so one value in uiState drives all three error signals for this input.
                ErrorMessage(
                    message = viewModel.uiState.value.realNameErrorMessage,
                    isCenter = false
                )
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 6.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = stringResource(R.string.report_identification_form_title_screen_name),
                        color = AppColors.primary,
                        fontSize = 12.sp,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f, false)
                    )
                    // Same 4 to 22 character bounds as the real name.
                    TextLengthIndicator(
                        text = viewModel.uiState.value.screenName,
                        minLength = 4,
                        maxLength = 22,
                        isError = !viewModel.uiState.value.screenNameErrorMessage.isNullOrEmpty()
                    )
                }
                // Screen name edits go to the handler from ScreenNameValidator(viewModel).
                TextField(
                    value = viewModel.uiState.value.screenName,
                    onValueChanged = ScreenNameValidator(viewModel),
                    hint = stringResource(R.string.report_identification_form_title_screen_name),
                    modifier = Modifier.fillMaxWidth(),
                    isError = viewModel.uiState.value.screenNameErrorMessage != null
                )
                ErrorMessage(
                    message = viewModel.uiState.value.screenNameErrorMessage,
                    isCenter = false
                )
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 6.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = stringResource(R.string.report_identification_form_title_phone_number),
                        color = AppColors.primary,
                        fontSize = 12.sp,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f, false)
                    )
                    // The phone number counter runs from 1 to 11 characters.
                    TextLengthIndicator(
                        text = viewModel.uiState.value.phoneNumber,
                        minLength = 1,
                        maxLength = 11,
                        isError = !viewModel.uiState.value.phoneNumberErrorMessage.isNullOrEmpty()
                    )
                }
                // KeyboardType.Phone asks the input method for a phone keypad. It does not
                // restrict pasted text, so any character check lies in PhoneNumberValidator.
                TextField(
                    value = viewModel.uiState.value.phoneNumber,
                    onValueChanged = PhoneNumberValidator(viewModel),
                    hint = stringResource(R.string.report_identification_form_title_phone_number),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Phone,
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    isError = viewModel.uiState.value.phoneNumberErrorMessage != null
                )
                ErrorMessage(
                    message = viewModel.uiState.value.phoneNumberErrorMessage,
                    isCenter = false
                )
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 6.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = stringResource(R.string.report_identification_form_title_address),
                        color = AppColors.primary,
                        fontSize = 12.sp,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f, false)
                    )
                    // Address, homepage URL, contents URL and SNS account all use a 1 to 300
                    // character counter.
                    TextLengthIndicator(
                        text = viewModel.uiState.value.address,
                        minLength = 1,
                        maxLength = 300,
                        isError = !viewModel.uiState.value.addressErrorMessage.isNullOrEmpty()
                    )
                }
                TextField(
                    value = viewModel.uiState.value.address,
                    onValueChanged = AddressValidator(viewModel),
                    hint = stringResource(R.string.report_identification_form_title_address),
                    modifier = Modifier.fillMaxWidth(),
                    isError = viewModel.uiState.value.addressErrorMessage != null
                )
                ErrorMessage(
                    message = viewModel.uiState.value.addressErrorMessage,
                    isCenter = false
                )
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 6.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = stringResource(R.string.report_identification_form_title_homepage_url),
                        color = AppColors.primary,
                        fontSize = 12.sp,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f, false)
                    )
                    TextLengthIndicator(
                        text = viewModel.uiState.value.homepageUrl,
                        minLength = 1,
                        maxLength = 300,
                        isError = !viewModel.uiState.value.homepageErrorMessage.isNullOrEmpty()
                    )
                }
                // Homepage edits go to the handler from WebsiteUrlChangeHandler(viewModel).
                TextField(
                    value = viewModel.uiState.value.homepageUrl,
                    onValueChanged = WebsiteUrlChangeHandler(viewModel),
                    hint = stringResource(R.string.report_identification_form_title_homepage_url),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    isError = viewModel.uiState.value.homepageErrorMessage != null
                )
                ErrorMessage(
                    message = viewModel.uiState.value.homepageErrorMessage,
                    isCenter = false
                )
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 6.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = stringResource(R.string.report_identification_form_title_contents_url),
                        color = AppColors.primary,
                        fontSize = 12.sp,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f, false)
                    )
                    TextLengthIndicator(
                        text = viewModel.uiState.value.contentsUrl,
                        minLength = 1,
                        maxLength = 300,
                        isError = !viewModel.uiState.value.contentsErrorMessage.isNullOrEmpty()
                    )
                }
                // Contents URL edits go to SecondaryUrlChangeHandler(viewModel), with a URI
                // keyboard requested.
                TextField(
                    value = viewModel.uiState.value.contentsUrl,
                    onValueChanged = SecondaryUrlChangeHandler(viewModel),
                    hint = stringResource(R.string.report_identification_form_title_contents_url),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Uri,
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    isError = viewModel.uiState.value.contentsErrorMessage != null
                )
                ErrorMessage(
                    message = viewModel.uiState.value.contentsErrorMessage,
                    isCenter = false
                )
                // A plain heading above the method toggle. It has no counter beside it, so unlike
                // the other labels it is not wrapped in a Row.
                Text(
                    text = stringResource(R.string.report_identification_form_title_identification_method),
                    color = AppColors.primary,
                    fontSize = 12.sp,
                    modifier = Modifier
                        .fillMaxWidth(),
                )
                // Tapping the method label switches between e-mail and SNS identification
                Text(
                    text = if (viewModel.uiState.value.verificationMethod == VerificationMethod.emailAddress)
                        stringResource(R.string.report_identification_by_email_address)
                        else stringResource(R.string.report_identification_by_sns_account),
                    color = AppColors.secondary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 6.dp)
                        .clickable(
                            onClick = VerificationMethodToggle(viewModel)
                        ),
                )
                // Only one identity input is composed at a time, chosen by
                // uiState.verificationMethod. Any other VerificationMethod value falls to the
                // empty else branch and shows no identity input. Nothing here clears the hidden
                // input's value in uiState when the method changes.
                when (viewModel.uiState.value.verificationMethod) {
                    // With verificationMethod equal to emailAddress, the toggle above shows the
                    // by-email text and this branch draws the e-mail row, field and error. If a
                    // tap on the toggle changes the method to snsnAccount, the SNS branch replaces
                    // it on the next recomposition.
                    VerificationMethod.emailAddress -> {
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .padding(vertical = 6.dp),
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Text(
                                text = stringResource(R.string.report_identification_form_title_email_address),
                                color = AppColors.primary,
                                fontSize = 12.sp,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f, false)
                            )
                            // The e-mail counter uses 4 to 22 characters, the same bounds as the
                            // two names.
                            TextLengthIndicator(
                                text = viewModel.uiState.value.emailAddress,
                                minLength = 4,
                                maxLength = 22,
                                isError = !viewModel.uiState.value.emailAddressErrorMessage.isNullOrEmpty()
                            )
                        }
                        TextField(
                            value = viewModel.uiState.value.emailAddress,
                            onValueChanged = EmailInputValidator(viewModel),
                            hint = stringResource(R.string.report_identification_form_title_email_address),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Email,
                            ),
                            modifier = Modifier.fillMaxWidth(),
                            isError = viewModel.uiState.value.emailAddressErrorMessage != null
                        )
                        ErrorMessage(
                            message = viewModel.uiState.value.emailAddressErrorMessage,
                            isCenter = false
                        )
                    }
                    // In the SNS branch the account is entered as a URL with a URI keyboard, and
                    // edits go to UrlInputValidator(viewModel).
                    VerificationMethod.snsnAccount -> {
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .padding(vertical = 6.dp),
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Text(
                                text = stringResource(R.string.report_identification_form_title_sns_account),
                                color = AppColors.primary,
                                fontSize = 12.sp,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f, false)
                            )
                            TextLengthIndicator(
                                text = viewModel.uiState.value.snsUrl,
                                minLength = 1,
                                maxLength = 300,
                                isError = viewModel.uiState.value.snsUrl.length > 0
                            )
                        }
                        TextField(
                            value = viewModel.uiState.value.snsUrl,
                            onValueChanged = UrlInputValidator(viewModel),
                            hint = stringResource(R.string.report_identification_form_title_sns_account),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Uri,
                            ),
                            modifier = Modifier.fillMaxWidth(),
                            isError = viewModel.uiState.value.snsUrlErrorMessage != null
                        )
                        ErrorMessage(
                            message = viewModel.uiState.value.snsUrlErrorMessage,
                            isCenter = false
                        )
                    }
                    else -> {}
                }
                // A fixed 12 dp gap between the last error message and the send button.
                Spacer(
                    Modifier.height(12.dp)
                )

                // The button is enabled only while viewModel.isSubmittable() returns true at
                // composition time. Its click handler comes from ActionDispatcher, which is given
                // both the view model and navController. The label fills the button's width, so
                // TextAlign.Center centres it.
                Button(
                    onClick = ActionDispatcher(viewModel, navController),
                    modifier = Modifier.height(48.dp),
                    enabled = viewModel.isSubmittable(),
                    colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.secondary),
                    content = { Text(stringResource(R.string.Send), Modifier.fillMaxWidth(), Color.White, 16.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center) }
                )
                // A 24 dp space after the button, so it does not sit flush with the end of the
                // scrolled content.
                Spacer(
                    modifier = Modifier.height(24.dp)
                )
            }
        }
    }
}

/** 著作権の報告の本人確認を送る画面 (route report_identification/{id}/{infringement_reason})。 */
@Composable
fun ReportIdentificationScreen(navController: androidx.navigation.NavController) {
    // hiltViewModel() returns the instance scoped to the current ViewModelStoreOwner (the
    // back-stack entry when hosted in a NavHost). The same view model is therefore kept across
    // recomposition and configuration changes for this route.
    val viewModel: ReportIdentificationViewModel = hiltViewModel()
    // Hands the view model the host's Lifecycle, read from LocalLifecycleOwner, before the form is
    // drawn.
    viewModel.ObserveLifecycle(LocalLifecycleOwner.current.lifecycle)
    // Delegates all drawing to the overload above with the view model just obtained.
    ReportIdentificationScreen(navController, viewModel)
}
