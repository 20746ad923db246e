package app.nav.graph

import ai.gartetra.gartetra.feature.presentation.feature.call.CallHistoryView
import ai.gartetra.gartetra.feature.presentation.feature.chat.hidden.HiddenChatListView
import ai.gartetra.gartetra.feature.presentation.feature.chat.muted.CyreLioListView
import ai.gartetra.gartetra.feature.presentation.feature.settings.NotificationSettingsView
import androidx.compose.foundation.layout.g_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.report.ui.ReportSendScreen
import app.settings.ui.DismissDialog
import app.settings.ui.SecurityScreen
import app.ui.filler.FillerScreen
import app.web.WebViewScreen
import timber.log.Timber

internal object NavGraphComposables {

    object FillerScreenComposable {
        @Suppress("INACCESSIBLE_TYPE")
        @Composable
        operator fun invoke(
            animatedVisibilityScope: c4.t_2,
            backStack: androidx.navigation.NavBackStackEntry
        ) {
            FillerScreen(g_2.d(Modifier, 1.0f))
        }
    }

    object HiddenChatListComposable {

        @Composable
        operator fun invoke(
            animatedVisibilityScope: c4.t_2,
            backStack: androidx.navigation.NavBackStackEntry
        ) {
            Timber.tag("#\$\$# Nav")
            Timber.d("kick .HiddenChatListScreen.")
            HiddenChatListView()
        }

    }

    object CyreLioListComposable {

        @Composable
        operator fun invoke(
            animatedVisibilityScope: c4.t_2,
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
            animatedVisibilityScope: c4.t_2,
            backStack: androidx.navigation.NavBackStackEntry
        ) {
            val url = backStack.a()?.getString("image_url")
            ReportSendScreen(url)
        }
    }

    object PrivacySettingsComposable {
        @Composable
        operator fun invoke(
            animatedVisibilityScope: c4.t_2,
            backStack: androidx.navigation.NavBackStackEntry
        ) {
            Timber.tag("#\$\$# Nav")
            Timber.d("kick .PrivacySettingsScreen.")
            SecurityScreen()
        }
    }

    object FallbackComposable {

        @Composable
        operator fun invoke(
            animatedVisibilityScope: c4.t_2,
            backStack: androidx.navigation.NavBackStackEntry
        ) {
            DismissDialog()
        }
    }

    object NotificationSettingsComposable {

        @Composable
        operator fun invoke(
            animatedVisibilityScope: c4.t_2,
            backStack: androidx.navigation.NavBackStackEntry
        ) {
            Timber.tag("#\$\$# Nav")
            Timber.d("kick .NotificationSettingsScreen.")
            NotificationSettingsView()
        }
    }

    object CallComposable {

        @Composable
        operator fun invoke(
            animatedVisibilityScope: c4.t_2,
            backStack: androidx.navigation.NavBackStackEntry
        ) {
            CallHistoryView()
        }
    }

    object HelpLinkComposable {

        @Composable
        operator fun invoke(
            animatedVisibilityScope: c4.t_2,
            backStack: androidx.navigation.NavBackStackEntry
        ) {
            val key = backStack.a()?.getString("key")
            key?.let {
                val url = when (it) {
                    "faq" -> "https://companion.example/ja/qa/"
                    "document" -> "https://companion.example/ja/docs/"
                    "term_of_use" -> "https://companion.example/ja/tos/"
                    "privacy_policy" -> "https://companion.example/ja/privacy/"
                    "tutorial" -> "https://companion.example/ja/tutorials/getting-started/"
                    "subscriptions" -> "https://companion.example/ja/subscriptions/"
                    else -> "https://companion.example"
                }
                WebViewScreen(url)
            }
        }
    }

    val fillerScreenLambda =
        k5.a_2(
            -1934798190,
            FillerScreenComposable,
            false
        )

    val hiddenChatListLambda =
        k5.a_2(
            180006282,
            HiddenChatListComposable,
            false
        )

    val cyreLioListLambda =
        k5.a_2(
            1446077067,
            CyreLioListComposable,
            false
        )

    val imageViewerLambda =
        k5.a_2(
            -1582819444,
            ImageViewerComposable,
            false
        )

    val privacySettingsLambda =
        k5.a_2(
            2039565738,
            PrivacySettingsComposable,
            false
        )

    val fallbackLambda =
        k5.a_2(
            -989330773,
            FallbackComposable,
            false
        )


    val notificationSettingsLambda =
        k5.a_2(
            1542810797,
            NotificationSettingsComposable,
            false
        )


    val callLambda =
        k5.a_2(
            1639544527,
            CallComposable,
            false
        )

    val helpLinkLambda =
        k5.a_2(
            694401510,
            HelpLinkComposable,
            false
        )


}
