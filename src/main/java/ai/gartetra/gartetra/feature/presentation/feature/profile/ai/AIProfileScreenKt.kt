/*
 * Shows the AI profile screen by choosing between a loading panel, the owner's content and a
 * visitor's content, based on the view model's state. Each content composable then switches on the
 * current AIProfileMenu value to pick one sub-view. Every sub-view gets the same
 * AIProfileViewModel, and most also get a coroutine scope remembered by the content composable.
 * The lifecycle hookup and the system bar colouring run on each composition of the screen.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.delete.DeleteAIView
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.message.AIMessageConfigurationView
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.privacy.AIPrivacySettingView
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.time.ReplyTimeSettingsScreen
import ai.gartetra.gartetra.feature.presentation.voice.VoiceConfigurationView

import android.annotation.SuppressLint

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.UriHandler
import androidx.hilt.navigation.compose.hiltViewModel

import com.google.accompanist.systemuicontroller.rememberSystemUiController

import androidx.navigation.NavController

import app.privacy.ObserveLifecycle
import app.ui.components.LoadingPanel
import profile.AIProfileView
import profile.AIFollowRequestListView
import app.theme.AppColors.LocalThemeColors

@Composable
fun AIProfileScreen(
    navController: NavController,
    uriHandler: UriHandler,
    viewModel: AIProfileViewModel = hiltViewModel()
) {
    // Passes the lifecycle of the current composition's owner to the view model's ObserveLifecycle
    // extension, which runs before any content is chosen.
    viewModel.ObserveLifecycle(
        LocalLifecycleOwner.current.lifecycle
    )

    // Applied on every composition, so the bar colour follows the current theme's systemBarsColor.
    rememberSystemUiController().setSystemBarsColor(
        color = LocalThemeColors.current.systemBarsColor
    )

    val artificialIntelligence = viewModel.uiState.value.artificialIntelligence
    // A null AI means the profile has not loaded yet, so only the loading panel is shown until it
    // arrives.
    if (artificialIntelligence == null) {
        LoadingPanel()
    } else {
        // creator.isMe decides the layout: the owner gets every menu, and a visitor gets a reduced
        // set.
        if (artificialIntelligence.creator.isMe) {
            OwnProfileContent(
                navController = navController,
                uriHandler = uriHandler,
                viewModel = viewModel
            )
        } else {
            OtherProfileContent(
                navController = navController,
                uriHandler = uriHandler,
                viewModel = viewModel
            )
        }
    }
}

@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun OwnProfileContent(
    navController: NavController,
    uriHandler: UriHandler,
    viewModel: AIProfileViewModel
) {
    // rememberCoroutineScope keeps one scope across recompositions and cancels it when this
    // content leaves composition. The sub-views below use it to launch their work.
    val coroutineScope = rememberCoroutineScope()

    val uiState = viewModel.uiState
    // Each menu value maps to one sub-view. The else arm sends any value not listed here to the
    // root profile view.
    when (uiState.value.aiProfileMenu) {
        AIProfileMenu.ROOT -> {
           AIProfileView(navController, uriHandler, coroutineScope, viewModel)
        }
        AIProfileMenu.REPLY_TIME -> {
            // chatId is null when the AI or its account is missing, and ReplyTimeSettingsScreen is
            // handed that null as it is.
            val chatId = uiState.value.artificialIntelligence?.account?.chatId
            ReplyTimeSettingsScreen(
                chatId = chatId,
                coroutineScope = coroutineScope,
                rootViewModel = viewModel
            )
        }
        AIProfileMenu.MESSAGE_CONFIGURATION -> {
            AIMessageConfigurationView(
                coroutineScope = coroutineScope,
                viewModel = viewModel
            )
        }
        AIProfileMenu.VOICE_CONFIGURATION -> {
            VoiceConfigurationView(
                rootViewModel = viewModel
            )
        }
        AIProfileMenu.PRIVACY_SETTINGS -> {
            AIPrivacySettingView(
                coroutineScope = coroutineScope,
                rootViewModel = viewModel
            )
        }
        AIProfileMenu.FOLLOW_REQUEST -> {
            AIFollowRequestListView(navController, viewModel)
        }
        AIProfileMenu.DELETE -> {
            DeleteAIView(viewModel)
        }
        else -> {
            AIProfileView(navController, uriHandler, coroutineScope, viewModel)
        }
    }
}

@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun OtherProfileContent(
    navController: NavController,
    uriHandler: UriHandler,
    viewModel: AIProfileViewModel
) {
    val coroutineScope = rememberCoroutineScope()

    val uiState = viewModel.uiState
    // This is the same menu switch as the owner's, without VOICE_CONFIGURATION and FOLLOW_REQUEST.
    // Those values fall to the else arm and show the root profile instead.
    when (uiState.value.aiProfileMenu) {
        AIProfileMenu.ROOT -> {
            AIProfileView(navController, uriHandler, coroutineScope, viewModel)
        }
        AIProfileMenu.REPLY_TIME -> {
            val chatId = uiState.value.artificialIntelligence?.account?.chatId
            ReplyTimeSettingsScreen(
                chatId = chatId,
                coroutineScope = coroutineScope,
                rootViewModel = viewModel
            )
        }
        AIProfileMenu.MESSAGE_CONFIGURATION -> {
            AIMessageConfigurationView(
                coroutineScope = coroutineScope,
                viewModel = viewModel
            )
        }
        AIProfileMenu.PRIVACY_SETTINGS -> {
            AIPrivacySettingView(
                coroutineScope = coroutineScope,
                rootViewModel = viewModel
            )
        }
        AIProfileMenu.DELETE -> {
            DeleteAIView(viewModel)
        }
        else -> {
            AIProfileView(navController, uriHandler, coroutineScope, viewModel)
        }
    }
}
