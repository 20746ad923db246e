/*
 * Chooses which group profile view to show from the menu route in the view model's UI state. A
 * view fades in when the route matches it and fades out when it stops matching. All four views
 * share one view model and one coroutine scope. A view can therefore change the route, and so
 * switch the screen to another view, just by updating that shared state.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.group.root

import ai.gartetra.gartetra.feature.presentation.feature.profile.group.delete.DeleteGroupView
import ai.gartetra.gartetra.feature.presentation.feature.profile.group.member.GroupMemberListView
import ai.gartetra.gartetra.feature.presentation.feature.profile.group.time.ReplyTimeSettingsScreen
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.UriHandler
import androidx.hilt.navigation.compose.hiltViewModel
import app.viewer.ProfileRoute
import app.privacy.ObserveLifecycle
import app.compat.JsonCodec

@Composable
fun GroupProfileScreen(
  navController: androidx.navigation.NavController,
  jsonConverter: JsonCodec,
  uriHandler: UriHandler,
  model: GroupProfileViewModel = hiltViewModel(),
) {
  model.ObserveLifecycle(LocalLifecycleOwner.current.lifecycle)
  // This scope is bound to this composition, so coroutines started by the child views are
  // cancelled when the screen leaves composition.
  val scope = rememberCoroutineScope()
  val state = model.uiState
  // A route with no matching block below shows no view at all.
  AnimatedVisibility(
    visible = state.value.groupProfileMenu == ProfileRoute.ROOT,
    enter = fadeIn(),
    exit = fadeOut(),
  ) { GroupProfileRootView(navController = navController,
      jsonConverter = jsonConverter,
      uriHandler = uriHandler,
      coroutineScope = scope,
      viewModel = model
    ) }

  AnimatedVisibility(
    visible = state.value.groupProfileMenu == ProfileRoute.MEMBER,
    enter = fadeIn(),
    exit = fadeOut(),
  ) {
    GroupMemberListView(navController,
      coroutineScope = scope,
      rootViewModel = model)
  }

  AnimatedVisibility(
    visible = state.value.groupProfileMenu == ProfileRoute.DELETE,
    enter = fadeIn(),
    exit = fadeOut(),
  ) { DeleteGroupView(rootViewModel = model) }

  // The reply-time view receives the plain group id value read from the current state.
  AnimatedVisibility(
    visible = state.value.groupProfileMenu == ProfileRoute.REPLY_TIME,
    enter = fadeIn(),
    exit = fadeOut(),
  ) { ReplyTimeSettingsScreen(model.uiState.value.groupId.value, scope = scope,
      model = model) }
}
