/*
 * Builds the settings menu entries as NavigationItems with labels from string resources. It shows
 * them in a LazyColumn through SettingsItemsContent, which also receives the navigator and URI
 * handler. Entries are added in a fixed order: Account, Security, Privacy, Notifications, Chat
 * themes. Privacy is added only when the ads SDK's consent information reports privacy options as
 * required.
 */
package ai.gartetra.gartetra.feature.presentation.feature.settings

import ads.AdsSdkHolder
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Palette
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.painterResource
import com.google.android.ump.ConsentInformation
import destination.Screen
import navigation.NavigationItem
import navigation.NavigationType

@Composable
fun SettingsListContent(
    navigator: androidx.navigation.NavController,
    platformController: UriHandler,
    paddingValues: PaddingValues
) {
    val context = LocalContext.current

    // A plain list built again on each recomposition; the order of the add calls is the order
    // passed to SettingsItemsContent.
    val icons = mutableListOf<NavigationItem>()

    icons.add(
        NavigationItem(
            icon = painterResource(ai.gartetra.gartetra.R.drawable.profile),
            label = context.getString(ai.gartetra.gartetra.R.string.Account),
            type = NavigationType.NAVIGATION,
            route = Screen.Account
        )
    )
    icons.add(
        NavigationItem(
            icon = painterResource(ai.gartetra.gartetra.R.drawable.security),
            label = context.getString(ai.gartetra.gartetra.R.string.Security),
            type = NavigationType.NAVIGATION,
            route = Screen.Security
        )
    )
    // The privacy entry is shown only when the consent SDK requires a privacy options form
    if (run { AdsSdkHolder.requireInstance(context) }.consentInformation.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
        icons.add(
            NavigationItem(
                icon = painterResource(ai.gartetra.gartetra.R.drawable.lock),
                label = context.getString(ai.gartetra.gartetra.R.string.Privacy),
                type = NavigationType.NAVIGATION,
                route = Screen.Privacy
            )
        )
    }

    // Entries after Privacy move up when it is skipped. There are five entries when Privacy is
    // required and four otherwise, with Notifications then third.
    icons.add(
        NavigationItem(
            icon = painterResource(ai.gartetra.gartetra.R.drawable.notification),
            label = context.getString(ai.gartetra.gartetra.R.string.Notifications),
            type = NavigationType.NAVIGATION,
            route = Screen.Notifications
        )
    )

    // Chat themes uses a Material vector icon instead of a drawable painter.
    icons.add(
        NavigationItem(
            imageVector = Icons.Outlined.Palette,
            label = context.getString(ai.gartetra.gartetra.R.string.app_settings_chat_themes_title),
            type = NavigationType.NAVIGATION,
            route = Screen.ChatThemes
        )
    )

    // The caller's padding is applied to the whole column rather than to each entry.
    LazyColumn(
        modifier = Modifier.padding(paddingValues),
        content = SettingsItemsContent(platformController, navigator, icons)
    )
}
