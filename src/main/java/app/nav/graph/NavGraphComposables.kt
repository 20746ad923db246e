/*
 * Holds the content for several navigation destinations. Each nested object wraps one screen in an
 * invoke that takes an AnimatedVisibilityScope and a NavBackStackEntry. Each lambda property
 * adapts one object to the receiver-style content type that navigation composable destinations
 * take. Most screens get no arguments. ImageViewerComposable and HelpLinkComposable read a string
 * argument from the back stack entry, and four objects log before composing.
 */
package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.call.CallHistoryView
import ai.gartetra.gartetra.feature.presentation.feature.chat.hidden.HiddenChatListView
import ai.gartetra.gartetra.feature.presentation.feature.chat.muted.CyreLioListView
import ai.gartetra.gartetra.feature.presentation.feature.settings.NotificationSettingsView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.report.ui.ReportSendScreen
import app.settings.ui.DismissDialog
import app.settings.ui.SecurityScreen
import app.ui.filler.FillerScreen
import app.web.WebViewScreen
import timber.log.Timber

/**
 * Has no mutable state. Its lambda properties are created once, on first access, and can be reused
 * by every destination registration.
 */
internal object NavGraphComposables {

    /**
     * fillMaxSize(1.0f) equals the default fraction, so FillerScreen takes all available space.
     */
    object FillerScreenComposable {
        @Suppress("INACCESSIBLE_TYPE")
        @Composable
        operator fun invoke(
            animatedVisibilityScope: androidx.compose.animation.AnimatedVisibilityScope,
            backStack: androidx.navigation.NavBackStackEntry
        ) {
            FillerScreen(Modifier.fillMaxSize(1.0f))
        }
    }

    object HiddenChatListComposable {

        @Composable
        operator fun invoke(
            animatedVisibilityScope: androidx.compose.animation.AnimatedVisibilityScope,
            backStack: androidx.navigation.NavBackStackEntry
        ) {
            // Timber.tag is one-shot, so each logging object sets it right before its Timber.d
            // call.
            Timber.tag("#\$\$# Nav")
            Timber.d("kick .HiddenChatListScreen.")
            HiddenChatListView()
        }

    }

    object CyreLioListComposable {

        @Composable
        operator fun invoke(
            animatedVisibilityScope: androidx.compose.animation.AnimatedVisibilityScope,
            backStack: androidx.navigation.NavBackStackEntry
        ) {
            Timber.tag("#\$\$# Nav")
            Timber.d("kick .MuteChatListScreen.")
            CyreLioListView()
        }
    }

    object ImageViewerComposable {
        @Composable
        operator fun invoke(
            animatedVisibilityScope: androidx.compose.animation.AnimatedVisibilityScope,
            backStack: androidx.navigation.NavBackStackEntry
        ) {
            // arguments may be null and the image_url key may be absent, so url can be null;
            // ReportSendScreen receives it unchanged.
            val url = backStack.arguments?.getString("image_url")
            ReportSendScreen(url)
        }
    }

    object PrivacySettingsComposable {
        @Composable
        operator fun invoke(
            animatedVisibilityScope: androidx.compose.animation.AnimatedVisibilityScope,
            backStack: androidx.navigation.NavBackStackEntry
        ) {
            Timber.tag("#\$\$# Nav")
            Timber.d("kick .PrivacySettingsScreen.")
            SecurityScreen()
        }
    }

    /**
     * Reads nothing from the back stack entry and only shows DismissDialog.
     */
    object FallbackComposable {

        @Composable
        operator fun invoke(
            animatedVisibilityScope: androidx.compose.animation.AnimatedVisibilityScope,
            backStack: androidx.navigation.NavBackStackEntry
        ) {
            DismissDialog()
        }
    }

    object NotificationSettingsComposable {

        @Composable
        operator fun invoke(
            animatedVisibilityScope: androidx.compose.animation.AnimatedVisibilityScope,
            backStack: androidx.navigation.NavBackStackEntry
        ) {
            Timber.tag("#\$\$# Nav")
            Timber.d("kick .NotificationSettingsScreen.")
            NotificationSettingsView()
        }
    }

    /**
     * Shows CallHistoryView without logging or reading any argument.
     */
    object CallComposable {

        @Composable
        operator fun invoke(
            animatedVisibilityScope: androidx.compose.animation.AnimatedVisibilityScope,
            backStack: androidx.navigation.NavBackStackEntry
        ) {
            CallHistoryView()
        }
    }

    object HelpLinkComposable {

        @Composable
        operator fun invoke(
            animatedVisibilityScope: androidx.compose.animation.AnimatedVisibilityScope,
            backStack: androidx.navigation.NavBackStackEntry
        ) {
            // If arguments is null or key is missing, let is skipped and the destination composes
            // nothing.
            val key = backStack.arguments?.getString("key")
            key?.let {
                // Maps a known key to its help page. Any other string, for example "support",
                // falls through to the site root rather than failing.
                val url = when (it) {
                    "faq" -> "https://companion.example/ja/qa/"
                    "document" -> "https://companion.example/ja/docs/"
                    "term_of_use" -> "https://companion.example/ja/tos/"
                    "privacy_policy" -> "https://companion.example/ja/privacy/"
                    "tutorial" -> "https://companion.example/ja/tutorials/getting-started/"
                    "subscriptions" -> "https://companion.example/ja/subscriptions/"
                    else -> "https://companion.example"
                }
                // WebViewScreen is composed only for a non-null key, with the url chosen above.
                WebViewScreen(url)
            }
        }
    }

    /**
     * Inside each lambda, this is the AnimatedVisibilityScope receiver and it is the back stack
     * entry, both passed straight to the object's invoke.
     */
    val fillerScreenLambda: @Composable androidx.compose.animation.AnimatedVisibilityScope.(androidx.navigation.NavBackStackEntry) -> Unit =
        { FillerScreenComposable(this, it) }

    val hiddenChatListLambda: @Composable androidx.compose.animation.AnimatedVisibilityScope.(androidx.navigation.NavBackStackEntry) -> Unit =
        { HiddenChatListComposable(this, it) }

    val cyreLioListLambda: @Composable androidx.compose.animation.AnimatedVisibilityScope.(androidx.navigation.NavBackStackEntry) -> Unit =
        { CyreLioListComposable(this, it) }

    /**
     * Same adapter pattern. The image_url argument is read later, from the entry passed through
     * here.
     */
    val imageViewerLambda: @Composable androidx.compose.animation.AnimatedVisibilityScope.(androidx.navigation.NavBackStackEntry) -> Unit =
        { ImageViewerComposable(this, it) }

    val privacySettingsLambda: @Composable androidx.compose.animation.AnimatedVisibilityScope.(androidx.navigation.NavBackStackEntry) -> Unit =
        { PrivacySettingsComposable(this, it) }

    val fallbackLambda: @Composable androidx.compose.animation.AnimatedVisibilityScope.(androidx.navigation.NavBackStackEntry) -> Unit =
        { FallbackComposable(this, it) }


    val notificationSettingsLambda: @Composable androidx.compose.animation.AnimatedVisibilityScope.(androidx.navigation.NavBackStackEntry) -> Unit =
        { NotificationSettingsComposable(this, it) }


    val callLambda: @Composable androidx.compose.animation.AnimatedVisibilityScope.(androidx.navigation.NavBackStackEntry) -> Unit =
        { CallComposable(this, it) }

    /**
     * The key argument is resolved inside HelpLinkComposable, so this lambda only forwards the
     * entry.
     */
    val helpLinkLambda: @Composable androidx.compose.animation.AnimatedVisibilityScope.(androidx.navigation.NavBackStackEntry) -> Unit =
        { HelpLinkComposable(this, it) }


}
