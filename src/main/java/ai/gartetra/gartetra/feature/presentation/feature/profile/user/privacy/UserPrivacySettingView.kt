/*
 * Compose screen that lets the user switch their account between public and private. The selected
 * radio button is derived from the user held in rootViewModel's state, while taps go to
 * model.setPrivacy with the target value. While a change is in progress, model.uiState reports
 * isUpdating together with the requested isPrivate value, and this puts a spinner over the
 * matching radio button. Results come back through model.eventFlow: errors appear in the snackbar,
 * and an updated user is written into rootViewModel's state, which moves the selection. Both the
 * system back action and the top bar's back action return the profile menu to ROOT.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user.privacy

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.feature.presentation.feature.profile.user.UserProfileViewModel
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.RadioButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.privacy.showTopBar
import kotlinx.coroutines.flow.collectLatest
import menu.UserProfileMenu
import app.theme.IndicatorColor

@Composable
fun UserPrivacySettingView(
    rootViewModel: UserProfileViewModel,model: UserPrivacySettingViewModel  = hiltViewModel(),
) {
    val scaffoldState = rememberScaffoldState()
    val context = LocalContext.current

    // The system back action is intercepted so that it switches the parent's menu to ROOT instead
    // of leaving the screen, matching what the top bar's back callback does.
    BackHandler {
        rootViewModel.setUserProfileMenu(UserProfileMenu.ROOT)
    }

    // Handle one-off events: show errors in the snackbar, push updated user into the root state
    LaunchedEffect(key1 = true) {
        // With a constant key the effect starts once and runs for as long as this composable stays
        // in composition. Because collectLatest is used, a new event cancels handling of the
        // previous one, so a snackbar that is still waiting is dropped when the next event
        // arrives.
        model.eventFlow.collectLatest { event ->
            when (event) {
                is UserPrivacySettingViewModel.UiEvent.ShowErrorEvent -> {
                    // Error events with a null message are ignored, and no snackbar is shown.
                    event.message?.let {
                        scaffoldState.snackbarHostState.showSnackbar(it)
                    }
                }
                is UserPrivacySettingViewModel.UiEvent.UserUpdatedEvent -> {
                    // Only the user field is replaced, and the rest of the root state is kept.
                    // Both radio buttons read their selection from this user, so the visible
                    // choice changes only once this event arrives, not on the tap itself.
                    rootViewModel.mutableState.value = rootViewModel.state.value.copy(user = event.user)
                }
            }
        }
    }

    Scaffold(scaffoldState = scaffoldState,
        topBar = {
            showTopBar(stringResource(R.string.Privacy_Setting)) {
                rootViewModel.setUserProfileMenu(UserProfileMenu.ROOT)
            }

        }) {
        Column(
            modifier = Modifier
                .padding(it)
                .fillMaxWidth()
                .padding(12.dp)
        ) {

            Spacer(modifier = Modifier.height(24.dp))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                Text(
                    text = stringResource(R.string.Public),
                    modifier = Modifier
                        .align(Alignment.CenterVertically),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium,
                )

                // With fill set to false, the spacer takes up to the remaining width without being
                // forced to fill it, which pushes the radio button toward the end of the row.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, false)
                        .align(Alignment.CenterVertically)
                )

                // When the root state has no user, the row shows only the label, with no radio
                // button and no way to change the setting.
                rootViewModel.state.value.user?.let { user ->
                    Box(
                        modifier = Modifier.align(Alignment.CenterVertically)
                    ) {
                        // Tapping this button requests public, passing false as the target value,
                        // even when the account is already public.
                        RadioButton(
                            selected = !user.account.isPrivate,
                            onClick = { model.setPrivacy(user, false) },
                            modifier = Modifier
                                .align(Alignment.Center),
                        )
                        // The spinner appears only on the row matching the requested value. For
                        // example, if Private is tapped, uiState holds isUpdating true and
                        // isPrivate true, so this public row shows no spinner and the private row
                        // does.
                        if (model.uiState.value.isUpdating && model.uiState.value.isPrivate == false) {
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .size(24.dp)
                                    .align(Alignment.Center),
                                color = IndicatorColor
                            )
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            Text(
                text = stringResource(R.string.user_privacy_setting_public_desc_1),
            )

            Spacer(modifier = Modifier.height(24.dp))

            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp), color = Color.Gray
            )

            Spacer(modifier = Modifier.height(24.dp))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                Text(
                    text = stringResource(R.string.Private),
                    modifier = Modifier
                        .align(Alignment.CenterVertically),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium,
                )

                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, false)
                        .align(Alignment.CenterVertically)
                )

                rootViewModel.state.value.user?.let { user ->
                    Box(
                        modifier = Modifier.align(Alignment.CenterVertically)
                    ) {
                        // This mirrors the public row, with selection and the requested value both
                        // inverted: tapping here passes true.
                        RadioButton(
                            selected = user.account.isPrivate,
                            onClick = { model.setPrivacy(user, true) },
                            modifier = Modifier
                                .align(Alignment.Center),
                        )
                        // This shows a spinner only while an update to private is in flight, as
                        // the public row does for false.
                        if (model.uiState.value.isUpdating && model.uiState.value.isPrivate == true) {
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .size(24.dp)
                                    .align(Alignment.Center),
                                color = IndicatorColor
                            )
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            Text(
                text = stringResource(R.string.user_privacy_setting_private_desc_1),
            )
        }
    }

}
