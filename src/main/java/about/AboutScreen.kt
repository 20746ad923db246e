/*
 * Shows the About screen: a full-size Scaffold with a back-arrow top bar over a LazyColumn built
 * from a fixed list of MenuItem entries. TITLE entries act as headers for the Legal and Official
 * Accounts groups. Each other entry carries a transition type plus an optional route and url that
 * decide what a tap does. MenuListBuilder receives the list with the context, navController and
 * uriHandler, which are the same values LinkClickAction takes to act on a tap.
 */
package about

import ai.gartetra.gartetra.R
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import navigation.LinkTarget
import app.privacy.showTopBar

/**
 * navController and uriHandler are not used here directly; they are only handed on to
 * MenuListBuilder.
 */
@Composable
fun AboutScreen(
    navController: NavController,
    uriHandler: UriHandler
) {
    // The cast throws ClassCastException unless a ComponentActivity hosts the composition. The
    // back arrow needs the activity to reach its back dispatcher, so it behaves like the system
    // back button.
    val activity = LocalContext.current as ComponentActivity
    // The WEB_VIEW urls are path segments, not web addresses, because LinkClickAction appends them
    // to the route. padding(it) keeps the list clear of the top bar.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            showTopBar(stringResource(R.string.About), onBack = { activity.onBackPressedDispatcher.onBackPressed() })
        },
        content = {
            val context = LocalContext.current
            val menuItemList = listOf(
                MenuItem(title = context.getString(R.string.Legal), transitionType = MenuItemType.TITLE),
                MenuItem(title = context.getString(R.string.Privacy_Policy) , transitionType = MenuItemType.WEB_VIEW, screenRoute = LinkTarget.WebPage, url = "privacy_policy"),
                MenuItem(title = context.getString(R.string.Terms_of_Use) , transitionType = MenuItemType.WEB_VIEW, screenRoute = LinkTarget.WebPage, url = "term_of_use"),
                MenuItem(title = context.getString(R.string.Open_Source_Licenses) , transitionType = MenuItemType.NAVIGATION, screenRoute = LinkTarget.Navigation),
                MenuItem(title = context.getString(R.string.Official_Accounts), transitionType = MenuItemType.TITLE),
                MenuItem(title = context.getString(R.string.line) , transitionType = MenuItemType.EXTERNAL_LINK, url = "https://line.me/R/ti/p/@exampleapp"),
                MenuItem(title = context.getString(R.string.twitter) , transitionType = MenuItemType.EXTERNAL_LINK, url = "https://twitter.com/exampleapp"),
                MenuItem(title = context.getString(R.string.instagram) , transitionType = MenuItemType.EXTERNAL_LINK, url = "https://www.instagram.com/exampleapp/"),
                MenuItem(title = context.getString(R.string.youtube) , transitionType = MenuItemType.EXTERNAL_LINK, url = "https://www.youtube.com/channel/UC0000000000000000000000"),
                MenuItem(title = context.getString(R.string.tiktok) , transitionType = MenuItemType.EXTERNAL_LINK, url = "https://www.tiktok.com/@exampleapp")
            )
            LazyColumn(
                modifier = Modifier.padding(it),
                content = MenuListBuilder(menuItemList, LocalContext.current, navController, uriHandler)
            )
        }
    )
}
