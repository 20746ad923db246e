/*
 * Performs the tap action for one MenuItem as a no-argument function, choosing what to do by its
 * transitionType.
 */
package about

import android.content.Context
import android.content.Intent
import androidx.compose.ui.platform.UriHandler
import androidx.navigation.NavController
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity

class LinkClickAction(
    private val menuItem: MenuItem,
    private val context: Context,
    private val navController: NavController,
    private val uriHandler: UriHandler
) : () -> Unit {
    override fun invoke() {
        menuItem.apply {
            // TITLE entries, and any other type not listed, fall to else and do nothing.
            when (transitionType) {
                MenuItemType.WEB_VIEW -> {
                    // Navigates to route/url, so a route r with url privacy_policy gives
                    // r/privacy_policy. Nothing happens when screenRoute or its route is null.
                    screenRoute?.route?.let {
                        navController.navigate("$it/$url")
                    }
                }
                MenuItemType.EXTERNAL_LINK -> {
                    // A null url does nothing.
                    url?.let { uriHandler.openUri(it) }
                }
                MenuItemType.NAVIGATION -> {
                    screenRoute?.route?.let {
                        // The route oss starts the licenses Activity directly, since an Activity
                        // class is not a navigation destination.
                        if (it == "oss") {
                            context.startActivity(Intent(context, OssLicensesMenuActivity::class.java))
                        } else {
                            navController.navigate(it)
                        }
                    }
                }
                else -> Unit
            }
        }
    }
}
