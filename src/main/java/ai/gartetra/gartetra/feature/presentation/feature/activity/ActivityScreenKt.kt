/*
 * Shows the activity screen and draws its menu rows. ActivityScreen builds a Scaffold with a
 * titled top bar. It fills the body with ActivityListContent only once the model's UI state holds
 * a signed-in user. ActivityItem draws one clickable row and, on click, picks navigation, a plain
 * route or an external URI by the item's transition type. ActivityDivider supplies the blank gaps
 * between groups.
 */
package ai.gartetra.gartetra.feature.presentation.feature.activity

import ai.gartetra.gartetra.R
import about.MenuItem
import about.MenuItemType
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.privacy.ObserveLifecycle
import app.privacy.showTopBar
import androidx.activity.ComponentActivity
import app.theme.MenuIconTint

@Composable
fun ActivityScreen(
    navController: NavController,
    uriHandler: UriHandler,
    model: ActivityViewModel = hiltViewModel(),
) {
    model.ObserveLifecycle(LocalLifecycleOwner.current.lifecycle)
    // Precondition: the composition must be hosted directly by a ComponentActivity; any other
    // context makes this cast throw ClassCastException.
    val context = LocalContext.current as ComponentActivity
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            showTopBar(
                stringResource(R.string.Activity),
                ClearStateAction(context)
            )
        },
        content = { paddingValues ->
            Box(
                modifier = Modifier.padding(paddingValues).fillMaxSize()
            ) {
                // While signedInUser is null the Box stays empty; no list or placeholder is shown.
                model.uiState.value.signedInUser?.let { user ->
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth(),
                        content = ActivityListContent(context,user, navController, uriHandler)
                    )
                }
            }
        }
    )
}

@Composable
fun ActivityItem(item: MenuItem, navController: NavController, uriHandler: UriHandler) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                when (item.transitionType) {
                    MenuItemType.NAVIGATION -> {
                        // Builds the path suffix, e.g. args ["FOLLOWING", "42", "user"] gives
                        // "/FOLLOWING/42/user"; null or empty args give an empty suffix.
                        val args = StringBuilder().apply {
                            item.args?.forEach {
                                append("/")
                                append(it)
                            }
                        }
                        // A null screenRoute or route makes the click do nothing.
                        item.screenRoute?.route?.let { route ->
                            navController.navigate("$route$args")
                        }
                    }
                    MenuItemType.WEB_VIEW -> {
                        // Navigates to the bare route and ignores args; a null route returns from
                        // the click lambda without navigating.
                        navController.navigate(item.screenRoute?.route?:return@clickable)
                    }
                    MenuItemType.EXTERNAL_LINK -> {
                        // Opens the URL through the UriHandler rather than the NavController; a
                        // null url is ignored.
                        item.url?.let { url ->
                            uriHandler.openUri(url)
                        }
                    }
                    else -> {}
                }
            }
            .padding(16.dp)
    ) {
        // The image icon takes precedence over the vector icon
        item.leadingIcon?.let {
            Icon(
                it,
                item.title,
                modifier = Modifier.padding(end = 8.dp).size(24.dp),
                tint = MenuIconTint
            )
        } ?: item.leadingIconVector?.let {
            Icon(
                it,
                item.title,
                modifier = Modifier.padding(end = 8.dp).size(24.dp),
                tint = MenuIconTint
            )
        }
        Text(
            text = item.title,
            modifier = Modifier.weight(1f)
        )
        // Only NAVIGATION rows show the trailing chevron, which marks that the row leads to
        // another screen.
        if (item.transitionType == MenuItemType.NAVIGATION) {
            Icon(
                Icons.Default.KeyboardArrowRight,
                item.title,
                tint = MaterialTheme.colors.primary
            )
        }
    }
    // Drawn under every row, including the last one of a group, just before the next
    // ActivityDivider gap.
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(MaterialTheme.colors.onBackground)
            .padding(horizontal = 12.dp)
    )
}

@Composable
fun ActivityDivider() {
    // Gives a 36 dp blank gap with no line, so groups are set apart by space alone.
    Spacer(
        modifier = Modifier
            .height(36.dp)
            .fillMaxWidth()
    )
}
