/*
 * Chooses which profile sub-screen to show from the view model's current userProfileMenu and draws
 * it inside a fade wrapper. Every branch gets the same view model, so the sub-screens read and
 * change one shared state. navController goes to the root, follow request and delete views, and
 * uriHandler goes only to the root view.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.user

import ai.gartetra.gartetra.feature.presentation.feature.profile.user.delete.DeleteUserView
import ai.gartetra.gartetra.feature.presentation.feature.profile.user.privacy.UserPrivacySettingView
import ai.gartetra.gartetra.feature.presentation.voice.VoiceConfigurationView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.UriHandler
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.privacy.ObserveLifecycle
import profile.follow.ui.FollowRequestListView
import menu.UserProfileMenu
import app.compat.KeyValueStore

/**
 * ユーザープロフィール画面
 */
@Composable
fun UserProfileScreen(
    navController: NavController,
    uriHandler: UriHandler,
    jsonConverter: KeyValueStore,
    viewModel: UserProfileViewModel = hiltViewModel()
) {

    /**
     * ライフサイクルの変化を監視
     */
    viewModel.ObserveLifecycle(LocalLifecycleOwner.current.lifecycle)

    rememberCoroutineScope()

    /*
     * 選択中のメニューに応じた画面を表示
     */
    when(viewModel.state.value.userProfileMenu){

        /**
         * rootConfiguration = 0
         */
        UserProfileMenu.ROOT -> {
            // visible is fixed at true, so the wrapper never hides its content by itself;
            // switching the menu swaps the branch instead.
            AnimatedVisibility(visible = true, enter = fadeIn(), exit = fadeOut()) {
                UserProfileRootView(
                    navController = navController,
                    uriHandler = uriHandler,
                    viewModel = viewModel
                )
            }
        }

        /**
         * voiceConfiguration = 1
         */
        UserProfileMenu.VOICE_CONFIGURATION -> {
            AnimatedVisibility(visible = true, enter = fadeIn(), exit = fadeOut()) {
                // The voice, privacy, follow request and delete views all receive this same view
                // model instance, so their changes to its state are seen here and on the root
                // view.
                VoiceConfigurationView(viewModel = viewModel)
            }
        }

        /**
         * privacySetting = 2
         */
        UserProfileMenu.PRIVACY_SETTINGS -> {
            AnimatedVisibility(visible = true, enter = fadeIn(), exit = fadeOut()) {
                UserPrivacySettingView(rootViewModel = viewModel)
            }
        }

        /**
         * followRequest = 3
         */
        UserProfileMenu.FOLLOW_REQUEST -> {
            AnimatedVisibility(visible = true, enter = fadeIn(), exit = fadeOut()) {
                FollowRequestListView(
                    navController = navController,
                    rootViewModel = viewModel
                )
            }
        }

        /**
         * deleteAccount = 5
         */
        UserProfileMenu.DELETE_ACCOUNT -> {
            AnimatedVisibility(visible = true, enter = fadeIn(), exit = fadeOut()) {
                DeleteUserView(
                    navController = navController,
                    userProfileViewModel = viewModel
                )
            }
        }
        else -> {
            AnimatedVisibility(visible = true, enter = fadeIn(), exit = fadeOut()) {
                UserProfileRootView(
                    navController = navController,
                    uriHandler = uriHandler,
                    viewModel = viewModel
                )
            }
        }

    }


}
