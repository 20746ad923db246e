/*
 * After a one-second wait, reads the pending (ViewerType, id) pair from the main view model and
 * acts on it. Ordinals 0 to 2 navigate to a route built from a fixed prefix and the id, ordinal 3
 * starts the sign-out use case, and any other ordinal does nothing. deepLinkState is then set to
 * null whatever branch ran.
 */
package app.ui

import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import deeplink.ViewerType
import kotlinx.coroutines.delay
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import app.flow.util.ApiResultFactory
import strings.PathBuilder

suspend fun executeTransitionContinuation(navigator: NavController, activity: MainActivity) {
    // If the calling coroutine is cancelled during this wait, the function ends without
    // navigating.
    delay(1000)
    val i = MainActivity.INITIAL_VALUE
    val mainActivity: MainActivity = activity
    // A null value skips all handling; a non-null value that isn't a Pair throws
    // ClassCastException.
    val target: Pair<*, *>? = mainActivity.mainViewModel.deepLink.value as Pair<*, *>?
    if (target != null) {
        val first = target.first as ViewerType
        val second = target.second as String?
        when (first.ordinal) {
            0 -> {
                // The helper below ignores the trailing 6 and forwards only the route and null
                // options.
                NavController.navigate(
                    navigator,
                    PathBuilder.build("user_profile/", second, "/ "),
                    null,
                    6
                )
            }

            1 -> {
                NavController.navigate(
                    navigator,
                    PathBuilder.build("ai_profile/", second, "/ "),
                    null,
                    6
                )
            }

            2 -> {
                NavController.navigate(
                    navigator,
                    PathBuilder.build("dynamic_data/", second, "/ "),
                    null,
                    6
                )
            }

            3 -> {
                // The id is not used here; the signOut result is collected in a scope taken from
                // the activity.
                val signOutUseCase = mainActivity.signOutUseCase
                ApiResultFactory.collectIn(signOutUseCase.signOut(), ApiResultFactory.scopeOf(mainActivity))
            }
        }
        // Runs after every branch, including ordinals with no case.
        mainActivity.mainViewModel.deepLinkState.value = null
    }
}

/**
 * デコンパイルされた `navigate` の既定引数つき呼び出しの形 (`NavController.navigate(navController, route, navOptions, 既定の印)`)。
 */
private fun NavController.Companion.navigate(navController: NavController, route: String, navOptions: NavOptions?, defaults: Int) =
    navController.navigate(route, navOptions)
