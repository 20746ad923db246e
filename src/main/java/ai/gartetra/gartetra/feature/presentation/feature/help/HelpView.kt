/*
 * Shows the help screen as a list of headers, in-app links and form actions, all read from the
 * view model's state. Link buttons navigate to a web_view route. Action buttons call the view
 * model, which reports a chat id through uiState. Effects keyed on those ids navigate to the chat
 * route and then set the id back to null. An error event shows a snackbar, and a loading panel is
 * drawn while the state says it is loading.
 */
package ai.gartetra.gartetra.feature.presentation.feature.help

import ai.gartetra.gartetra.R
import androidx.activity.ComponentActivity
import about.AboutItem
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.ui.components.LoadingPanel
import app.privacy.showTopBar as TopBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight

@Composable
fun HelpView(
    navController: NavController,
    uriHandler: UriHandler,
    viewModel: HelpViewModel = hiltViewModel()
) {
    // The cast throws if the screen is hosted by something other than a ComponentActivity; the
    // activity is needed for its back-press dispatcher in the top bar.
    val context = LocalContext.current as ComponentActivity
    val scaffoldState = rememberScaffoldState()
    // Each change to uiState recomposes the screen, so the three values below always match the
    // latest state.
    val uiState by viewModel.uiState.collectAsState()
    val isLoading = uiState.isLoading
    val bugReportChatId = uiState.bugReportChatId
    val featureRequestChatId = uiState.featureRequestChatId

    // A null start means no snackbar on first composition; keyed by value, an event equal to the
    // previous one does not restart the effect below.
    val events by viewModel.events.collectAsState(
        initial = null
    )

    // Once an id appears, this navigates to "chat/<id>" and then clears the id in the view model's
    // mutable state. Without the clear, a later recomposition or a return to this screen would
    // still hold the id and could navigate again. Clearing the id changes the key, and the
    // restarted effect sees null and does nothing.
    LaunchedEffect(bugReportChatId) {
        if (bugReportChatId != null) {
            navController.navigate("chat/${bugReportChatId.value}")
            viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                bugReportChatId = null
            )
        }
    }

    // Follows the same navigate-then-clear order as the bug report effect, but for the feature
    // request chat id.
    LaunchedEffect(featureRequestChatId) {
        if (featureRequestChatId != null) {
            navController.navigate("chat/${featureRequestChatId.value}")
            viewModel.mutableUiState.value = viewModel.uiState.value.copy(
                featureRequestChatId = null
            )
        }
    }

    // showSnackbar suspends until the snackbar is dismissed; a new events value cancels this
    // effect and so ends the running snackbar.
    LaunchedEffect(events) {
        if (events is HelpViewModel.HelpEvent.ErrorEvent) {
            scaffoldState.snackbarHostState.showSnackbar(
                (events as HelpViewModel.HelpEvent.ErrorEvent).message
            )
        }
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        topBar = {
            TopBar(
                stringResource(R.string.Help),
                onBack = {
                    context.onBackPressedDispatcher.onBackPressed()
                }
            )
        },
        content = { paddingValues ->
            val items = buildList<AboutItem> {
                // The list is rebuilt on every recomposition of this content, with labels read
                // from the activity's string resources.
                val resources = context.getString(R.string.Resources)
                add(AboutItem.Header(resources))

                val tutorials = context.getString(R.string.Tutorials)
                add(AboutItem.Link(tutorials, "tutorial"))

                val docs = context.getString(R.string.Documents)
                add(AboutItem.Link(docs, "document"))

                val faq = context.getString(R.string.FAQ)
                add(AboutItem.Link(faq, "faq"))

                val form = context.getString(R.string.Forms)
                add(AboutItem.Header(form))

                val bugReport = context.getString(R.string.Bug_Report)
                // The view model function is passed by reference and only runs on tap; its result
                // returns through bugReportChatId, not through this call.
                add(AboutItem.Action(bugReport, viewModel::fetchOrCreateBugReportChat))

                val featureRequest = context.getString(R.string.Feature_Request)
                add(AboutItem.Action(featureRequest, viewModel::fetchOrCreateFeatureRequestChat))
            }

            LazyColumn(
                modifier = Modifier.padding(paddingValues),
                content = {
                    items(
                        items = items
                    ) { item ->
                        when (item) {
                            // The list built above holds no Divider or Version items, so these
                            // branches draw nothing.
                            AboutItem.Divider -> {}

                            is AboutItem.Header -> {
                                Text(
                                    text = item.text,
                                    style = MaterialTheme.typography.titleLarge,
                                    modifier = Modifier.padding(horizontal = 36.dp)
                                )
                            }

                            is AboutItem.Version -> {}

                            is AboutItem.Link -> {
                                // The item's url becomes a route segment, for example the FAQ link
                                // navigates to "web_view/faq".
                                OutlinedButton(
                                    onClick = {
                                        navController.navigate("web_view/${item.url}")
                                    },
                                    modifier = Modifier
                                        .padding(horizontal = 36.dp)
                                        .padding(vertical = 16.dp)
                                ) {
                                    Text(text = item.text)

                                    // The weighted spacer takes the free width of the button's
                                    // row, pushing the chevron to the far end.
                                    Spacer(modifier = Modifier.weight(1f))

                                    Icon(
                                        imageVector = Icons.Filled.ChevronRight,
                                        contentDescription = "Tap Action"
                                    )
                                }
                            }

                            is AboutItem.Action -> {
                                // The button only invokes the stored action; any navigation
                                // follows later from the state effects above.
                                OutlinedButton(
                                    onClick = {
                                        item.action.invoke()
                                    },
                                    modifier = Modifier
                                        .padding(horizontal = 36.dp)
                                        .padding(vertical = 16.dp)
                                ) {
                                    Text(text = item.text)

                                    Spacer(modifier = Modifier.weight(1f))

                                    Icon(
                                        imageVector = Icons.Filled.ChevronRight,
                                        contentDescription = "Tap Action"
                                    )
                                }
                            }

                            is AboutItem.Unsupported -> {
                                // Unlike a Link, this opens the url through the supplied
                                // UriHandler instead of an in-app route; the list above never adds
                                // this kind.
                                OutlinedButton(
                                    onClick = {
                                        uriHandler.openUri(item.url)
                                    },
                                    modifier = Modifier
                                        .padding(horizontal = 36.dp)
                                        .padding(0.dp)
                                ) {
                                    Text(text = item.text)

                                    Spacer(modifier = Modifier.weight(1f))

                                    Icon(
                                        imageVector = Icons.Filled.ChevronRight,
                                        contentDescription = "Tap Action"
                                    )
                                }
                            }
                        }
                    }
                }
            )

            if (isLoading) {
                // The panel is composed only while uiState reports loading and disappears on the
                // next state where isLoading is false.
                LoadingPanel()
            }
        }
    )
}
