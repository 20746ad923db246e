package ai.gartetra.gartetra.feature.presentation.feature.etc

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import common.showTopBar
import components.OutlinedActionTextField
import components.ShowErrorMessage
import components.TextLengthIndicator
import app.report.ui.SendButtonLambdas
import app.report.ui.VerificationMethod
import app.theme.AppColors

@Composable
fun ReportIdentificationScreen(
    navController: androidx.navigation.NavController,
    viewModel: AccountEditViewModel
) {
    val context = LocalContext.current
    val mainActivity = context as? MainActivity
    val scaffoldState = rememberScaffoldState()

    LaunchedEffect(true, IdentificationViewCollector(viewModel, scaffoldState, context))

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        topBar = {
            showTopBar(
                title = stringResource(R.string.report_identification_navigation_title),
                onBackNavigate = BackPressHandler(mainActivity)
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier.padding(paddingValues)
        ) {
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
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 6.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = stringResource(R.string.report_identification_form_title_real_name),
                        color = AppColors.primary,
                        fontSize = 12.sp,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f, false)
                    )
                    TextLengthIndicator(
                        text = viewModel.state.value.realName,
                        minLength = 4,
                        maxLength = 22,
                        isError = !viewModel.state.value.realNameError.isNullOrEmpty()
                    )
                }
                OutlinedActionTextField(
                    value = viewModel.state.value.realName,
                    onTextChange = RealNameChangeHandler(viewModel),
                    hint = stringResource(R.string.report_identification_form_title_real_name),
                    modifier = Modifier.fillMaxWidth(),
                    isError = viewModel.state.value.realNameError != null
                )
                ShowErrorMessage(
                    errorMessage = viewModel.state.value.realNameError,
                    isError = true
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
                    TextLengthIndicator(
                        text = viewModel.state.value.displayName,
                        minLength = 4,
                        maxLength = 22,
                        isError = !viewModel.state.value.displayNameError.isNullOrEmpty()
                    )
                }
                OutlinedActionTextField(
                    value = viewModel.state.value.displayName,
                    onTextChange = ScreenNameChangeHandler(viewModel),
                    hint = stringResource(R.string.report_identification_form_title_screen_name),
                    modifier = Modifier.fillMaxWidth(),
                    isError = viewModel.state.value.displayNameError != null
                )
                ShowErrorMessage(
                    errorMessage = viewModel.state.value.displayNameError,
                    isError = true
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
                    TextLengthIndicator(
                        text = viewModel.state.value.phoneNumber,
                        minLength = 1,
                        maxLength = 11,
                        isError = !viewModel.state.value.phoneNumberError.isNullOrEmpty()
                    )
                }
                OutlinedActionTextField(
                    value = viewModel.state.value.phoneNumber,
                    onTextChange = PhoneNumberChangeHandler(viewModel),
                    hint = stringResource(R.string.report_identification_form_title_phone_number),
                    keyboardOption = KeyboardOptions(
                        keyboardType = KeyboardType.Phone,
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    isError = viewModel.state.value.phoneNumberError != null
                )
                ShowErrorMessage(
                    errorMessage = viewModel.state.value.phoneNumberError,
                    isError = true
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
                    TextLengthIndicator(
                        text = viewModel.state.value.address,
                        minLength = 1,
                        maxLength = 300,
                        isError = !viewModel.state.value.addressError.isNullOrEmpty()
                    )
                }
                OutlinedActionTextField(
                    value = viewModel.state.value.address,
                    onTextChange = AddressChangeHandler(viewModel),
                    hint = stringResource(R.string.report_identification_form_title_address),
                    modifier = Modifier.fillMaxWidth(),
                    isError = viewModel.state.value.addressError != null
                )
                ShowErrorMessage(
                    errorMessage = viewModel.state.value.addressError,
                    isError = true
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
                        text = viewModel.state.value.homepageUrl,
                        minLength = 1,
                        maxLength = 300,
                        isError = !viewModel.state.value.homepageUrlError.isNullOrEmpty()
                    )
                }
                OutlinedActionTextField(
                    value = viewModel.state.value.homepageUrl,
                    onTextChange = HomepageUrlChangeHandler(viewModel),
                    hint = stringResource(R.string.report_identification_form_title_homepage_url),
                    keyboardOption = KeyboardOptions(
                        keyboardType = KeyboardType.Email,
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    isError = viewModel.state.value.homepageUrlError != null
                )
                ShowErrorMessage(
                    errorMessage = viewModel.state.value.homepageUrlError,
                    isError = true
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
                        text = viewModel.state.value.secondaryUrl,
                        minLength = 1,
                        maxLength = 300,
                        isError = !viewModel.state.value.secondaryUrlError.isNullOrEmpty()
                    )
                }
                OutlinedActionTextField(
                    value = viewModel.state.value.secondaryUrl,
                    onTextChange = ContentsUrlChangeHandler(viewModel),
                    hint = stringResource(R.string.report_identification_form_title_contents_url),
                    keyboardOption = KeyboardOptions(
                        keyboardType = KeyboardType.Uri,
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    isError = viewModel.state.value.secondaryUrlError != null
                )
                ShowErrorMessage(
                    errorMessage = viewModel.state.value.secondaryUrlError,
                    isError = true
                )
                Text(
                    text = stringResource(R.string.report_identification_form_title_identification_method),
                    color = AppColors.primary,
                    fontSize = 12.sp,
                    modifier = Modifier
                        .fillMaxWidth(),
                )
                // Tapping the method label switches between e-mail and SNS identification
                Text(
                    text = if (viewModel.state.value.verificationMethod == VerificationMethod.emailAddress)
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
                when (viewModel.state.value.verificationMethod) {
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
                            TextLengthIndicator(
                                text = viewModel.state.value.contactEmail,
                                minLength = 4,
                                maxLength = 22,
                                isError = !viewModel.state.value.contactEmailError.isNullOrEmpty()
                            )
                        }
                        OutlinedActionTextField(
                            value = viewModel.state.value.contactEmail,
                            onTextChange = EmailAddressChangeHandler(viewModel),
                            hint = stringResource(R.string.report_identification_form_title_email_address),
                            keyboardOption = KeyboardOptions(
                                keyboardType = KeyboardType.Email,
                            ),
                            modifier = Modifier.fillMaxWidth(),
                            isError = viewModel.state.value.contactEmailError != null
                        )
                        ShowErrorMessage(
                            errorMessage = viewModel.state.value.contactEmailError,
                            isError = true
                        )
                    }
                    VerificationMethod.snsAccount -> {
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
                                text = viewModel.state.value.snsAccount,
                                minLength = 1,
                                maxLength = 300,
                                isError = viewModel.state.value.snsAccount.length > 0
                            )
                        }
                        OutlinedActionTextField(
                            value = viewModel.state.value.snsAccount,
                            onTextChange = SnsAccountChangeHandler(viewModel),
                            hint = stringResource(R.string.report_identification_form_title_sns_account),
                            keyboardOption = KeyboardOptions(
                                keyboardType = KeyboardType.Uri,
                            ),
                            modifier = Modifier.fillMaxWidth(),
                            isError = viewModel.state.value.snsAccountError != null
                        )
                        ShowErrorMessage(
                            errorMessage = viewModel.state.value.snsAccountError,
                            isError = true
                        )
                    }
                    else -> {}
                }
                Spacer(
                    Modifier.height(12.dp)
                )

                Button(
                    onClick = ButtonActionDispatcher(account = viewModel, navController = navController),
                    modifier = Modifier.height(48.dp),
                    enabled = viewModel.sendButtonEnables,
                    colors = ButtonDefaults.buttonColors(backgroundColor = AppColors.secondary),
                    content = SendButtonLambdas.content
                )
                Spacer(
                    modifier = Modifier.height(24.dp)
                )
            }
        }
    }
}
