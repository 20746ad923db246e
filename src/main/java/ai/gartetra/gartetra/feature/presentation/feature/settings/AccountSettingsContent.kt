/*
 * Renders the account settings screen as composable content: a sign-in method row, an editable
 * email row for password users, a language row that opens locale settings, and a delete-account
 * row. Rows are chosen from the view model's uiState, read during composition. Collaborators come
 * in through the constructor, and each click is handed off: editing expands the shared bottom
 * sheet in the given coroutine scope, language starts an activity through a result launcher, and
 * deletion navigates by route.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.SignedInUser
import androidx.activity.ComponentActivity
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import kotlinx.coroutines.launch
import java.util.Locale

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import auth.SignInMethod
import app.theme.AppColors

import kotlinx.coroutines.CoroutineScope

/**
 * Implements the composable function type taking PaddingValues, so an instance can be passed
 * directly where scaffold content is expected.
 */
@OptIn(ExperimentalMaterialApi::class)
class AccountSettingsContent(
    private val activity: ComponentActivity,
    private val viewModel: AppSettingsAccountViewModel,
    private val sheetState: BottomSheetScaffoldState,
    private val owner: UriHandler,
    private val eventHandler: androidx.navigation.NavController,
    private val scope: CoroutineScope
): @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(
        paddingValues: PaddingValues
    ) {
        // The launcher has to be created here during composition, before any click can use it;
        // activity results are delivered to onListItemClick.
        val activityResultLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            onListItemClick
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(paddingValues)
        ) {
            val state = viewModel.uiState
            val signInMethod = state.value.signInMethod

            // With no sign-in method, the method and email sections and their dividers are
            // skipped, but the language and delete rows still render.
            if(signInMethod != null){
                Column( modifier = Modifier
                    .padding(16.dp)){
                    Text(
                        text = stringResource(R.string.Authentication_Method),
                        color = AppColors.label,
                        fontSize = 12.sp
                    )
                    // Apple and Google are shown as fixed brand names; only the password case uses
                    // a localized string.
                    val displayText = when (signInMethod) {
                        SignInMethod.APPLE -> "Apple"
                        SignInMethod.GOOGLE -> "Google"
                        SignInMethod.PASSWORD -> stringResource(R.string.Email_and_Password)
                    }
                    Text(
                        text = displayText
                    )
                }
                DividerComp()

                // Only password sign-ins show the email row, since only they get the edit button.
                if (signInMethod == SignInMethod.PASSWORD) {
                    val signedInUser: SignedInUser? = state.value.signedInUser

                    // If the user or its email is null, no email row is drawn, but the divider
                    // below is still shown.
                    signedInUser?.email?.apply {
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Column(
                                modifier = Modifier
                                    .padding(16.dp)
                            ) {
                                Text(
                                    text = stringResource(R.string.Email),
                                    color = AppColors.label,
                                    fontSize = 12.sp
                                )
                                Text(
                                    text = this@apply
                                )
                            }

                            // The weighted spacer takes the leftover width, pushing the edit
                            // button to the row's end.
                            Spacer(modifier = Modifier
                                .weight(1f, true))

                            // expand() is a suspend call, so it runs in the injected scope instead
                            // of in the click handler itself.
                            TextButton(
                                onClick = { scope.launch { sheetState.bottomSheetState.expand() } }
                            ) {
                                Icon(
                                    imageVector = Icons.Filled.Edit,
                                    contentDescription = null
                                )
                            }
                        }
                    }

                    DividerComp()
                }
            }


            // The whole row is clickable; the action gets the launcher so the opened screen
            // reports back through it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = OpenLocaleSettingsAction(activityResultLauncher, activity))
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                Column(
                    modifier = Modifier
                ) {
                    Text(
                        text = stringResource(R.string.Language),
                        color = AppColors.label,
                        fontSize = 12.sp
                    )
                    val signedInUser: SignedInUser? = state.value.signedInUser
                    val language: AccountLanguage? = signedInUser?.lang

                    language?.apply {
                        val context = LocalContext.current
                        // The language constant's name is used as the language code, and the name
                        // is rendered in that same language, so each language is shown in its own
                        // words.
                        Text(
                            text = Locale(this.name).getDisplayLanguage(Locale(this.name))
                        )
                    }
                }

                Spacer(modifier = Modifier
                    .weight(1f, true))

                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = "",
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

            DividerComp()


            val deleteAccountText = stringResource(R.string.Delete_Account)

            // Navigates to the user_delete route instead of deleting here.
            Row(
                modifier = Modifier.fillMaxWidth().clickable { eventHandler.navigate("user_delete") }.padding(16.dp),
            ) {
                Text(text = deleteAccountText)
            }
        }
    }

}
