/*
 * Builds the signed-in main screen in Compose: an outer bottom-sheet scaffold whose hidden sheet
 * shows the tutorial or a creation form, laid over an inner scaffold with a top bar, bottom
 * navigation, a drawer and the screen content. Whether the sheet is open is stored in
 * AuthenticatedViewModel's uiState.isBottomSheetOpen. The sheet writes each accepted state change
 * back to that flag, and the sheet content expands or collapses the sheet whenever the flag and
 * the sheet disagree. uiState.stage picks the sheet content, allows sheet drag gestures only
 * during the tutorial and sets the strength of the dimming overlay. The Create tab leaves the
 * origin unchanged; it opens a local popup whose two choices call showBottomSheet with CREATE_AI
 * or CREATE_GROUP.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authenticated

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.SignedInUser
import ai.gartetra.gartetra.domain.model.accountNameForDisplay
import ai.gartetra.gartetra.feature.presentation.feature.authenticated.AuthenticatedViewModel.AuthenticatedOrigin
import ai.gartetra.gartetra.feature.presentation.feature.authenticated.AuthenticatedViewModel.OnboardingStage
import ai.gartetra.gartetra.feature.presentation.feature.chatlist.AICreationForm
import ai.gartetra.gartetra.feature.presentation.feature.chatlist.CreateAIViewModel
import ai.gartetra.gartetra.feature.presentation.feature.chatlist.CreateGroupScreen
import ai.gartetra.gartetra.feature.presentation.feature.chatlist.CreateGroupViewModel

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.DrawerValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.Campaign
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import com.google.accompanist.systemuicontroller.rememberSystemUiController

import components.PainterIconButton
import drawer.DrawerItem
import drawer.PainterDrawerItem
import drawer.VectorDrawerItem
import navigation.Screen
import profile.ProfileAvatar
import profile.ProfileImage
import app.theme.OverlayColor
import app.theme.PremiumColor
import tutorial.TutorialOverlay
import tutorial.TutorialType
import ui.AuthenticatedScreenContent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import timber.log.Timber
import app.ui.authenticated.NavigateToSubscriptionReference

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AuthenticatedView(
    navController: NavController,
    viewModel: AuthenticatedViewModel = hiltViewModel(),
    aiCreateViewModel: CreateAIViewModel = hiltViewModel(),
    groupCreateViewModel: CreateGroupViewModel = hiltViewModel()
) {
    // Keep the view model in sync with the sheet whenever it settles
    val scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberBottomSheetState(
            initialValue = BottomSheetValue.Collapsed,
            confirmStateChange = {
                when (it) {
                    // Records the target value in the view model before the change is allowed, so
                    // uiState.isBottomSheetOpen matches the sheet after a drag or after a
                    // programmatic expand() or collapse(); returning true below means no change is
                    // ever refused.
                    BottomSheetValue.Collapsed -> viewModel.setBottomSheetOpen(false)
                    BottomSheetValue.Expanded -> viewModel.setBottomSheetOpen(true)
                }
                true
            }
        )
    )
    // A scope tied to this composition, handed to BottomBar so its back handler can close the
    // drawer.
    val coroutineScope = rememberCoroutineScope()

    // The constant key starts the collector once when this screen enters composition and keeps it
    // across recompositions; collectLatest drops the handling of an earlier event when a newer one
    // arrives, and the collector is given scaffoldState so events can act on the sheet.
    LaunchedEffect(true) {
        viewModel.events.collectLatest(AuthenticatedViewStateEffect(scaffoldState))
    }

    // Overlay alpha follows the sheet drag during the tutorial, capped at 0.8
    val tutorialAlpha = (
        if (viewModel.uiState.value.stage != OnboardingStage.TUTORIAL) 0f
        else if (scaffoldState.bottomSheetState.progress == 1f) 1f
        else 1f - scaffoldState.bottomSheetState.progress
        ).coerceAtMost(0.8f)

    // Handles back only while the sheet is expanded, so back does not leave the screen then; it
    // just clears the flag, and the check in the sheet content then collapses the sheet.
    BackHandler(enabled = scaffoldState.bottomSheetState.isExpanded) {
        viewModel.setBottomSheetOpen(false)
    }

    // Held with remember and not in the view model, so the popup's open state lasts across
    // recompositions but not across a configuration change.
    val showCreateMenu = remember { mutableStateOf(false) }
    // One shared source, used with indication = null, so a tap on the backdrop closes the popup
    // without a ripple.
    val interactionSource = remember { MutableInteractionSource() }

    // A peek height of 0 hides a collapsed sheet completely, and the transparent background with
    // zero elevation leaves each stage's content to draw its own surface.
    BottomSheetScaffold(
        sheetContent = {
            AuthenticatedContent(
                navController = navController,
                viewModel = viewModel,
                aiCreateViewModel = aiCreateViewModel,
                groupCreateViewModel = groupCreateViewModel,
                scaffoldState = scaffoldState,
                tutorialAlpha = tutorialAlpha
            )
            if (viewModel.uiState.value.isBottomSheetOpen) {
                // Flag is open but the sheet is collapsed: this branch composes an effect that
                // expands the sheet. Expanding runs confirmStateChange again, which sets the flag
                // to true a second time and changes nothing, so the two cannot loop.
                if (scaffoldState.bottomSheetState.isCollapsed) {
                    LaunchedEffect(true) {
                        scaffoldState.bottomSheetState.expand()
                    }
                }
            } else {
                // Opposite case. For example, back while expanded sets the flag to false, this
                // branch composes, collapse() runs, and confirmStateChange(Collapsed) then sets
                // false again.
                if (scaffoldState.bottomSheetState.isExpanded) {
                    LaunchedEffect(true) {
                        scaffoldState.bottomSheetState.collapse()
                    }
                }
            }
        },
        modifier = Modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        sheetGesturesEnabled = viewModel.uiState.value.stage == OnboardingStage.TUTORIAL,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetElevation = 0.dp,
        sheetBackgroundColor = Color.Transparent,
        sheetPeekHeight = 0.dp
    ) {
        // Children of a Box are drawn in order, so the create popup sits above the tutorial
        // overlay and both sit above the bar scaffold.
        Box(modifier = Modifier.fillMaxSize()) {
            BottomBar(
                navController = navController,
                viewModel = viewModel,
                coroutineScope = coroutineScope,
                onCreateClick = { showCreateMenu.value = true }
            )
            // Shown only in the TUTORIAL stage. The dimming follows tutorialAlpha: a progress of
            // 0.3 gives 0.7, a progress of 0.1 gives 0.9 capped to 0.8, and a progress of exactly
            // 1 gives 1, also capped to 0.8.
            AnimatedVisibility(visible = viewModel.uiState.value.stage == OnboardingStage.TUTORIAL) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(OverlayColor.copy(alpha = tutorialAlpha))
                )
            }
            // The full-screen box catches taps outside the card and dismisses the popup.
            AnimatedVisibility(
                visible = showCreateMenu.value,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable(interactionSource = interactionSource, indication = null) {
                            showCreateMenu.value = false
                        },
                    contentAlignment = Alignment.BottomCenter
                ) {
                    // Each choice hides the popup first and then asks the view model to open the
                    // sheet at the matching stage.
                    CreateSection(
                        onCreateAI = {
                            showCreateMenu.value = false
                            viewModel.showBottomSheet(OnboardingStage.CREATE_AI)
                        },
                        onCreateGroup = {
                            showCreateMenu.value = false
                            viewModel.showBottomSheet(OnboardingStage.CREATE_GROUP)
                        }
                    )
                }
            }
        }
    }
}

/**
 * Chooses the sheet content from uiState.stage. It also sets the system bar colour during
 * composition, so the colour call runs again on each recomposition of the current branch.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AuthenticatedContent(
    navController: NavController,
    viewModel: AuthenticatedViewModel,
    aiCreateViewModel: CreateAIViewModel,
    groupCreateViewModel: CreateGroupViewModel,
    scaffoldState: BottomSheetScaffoldState,
    tutorialAlpha: Float
) {
    // Logs the sheet's drag progress each time this content recomposes.
    Timber.d("scaffoldState.progress = " + scaffoldState.bottomSheetState.progress)
    val systemUiController = rememberSystemUiController()
    val coroutineScope = rememberCoroutineScope()

    when (viewModel.uiState.value.stage) {
        // No sheet content; only returns the system bars to the theme background.
        OnboardingStage.NONE -> {
            systemUiController.setSystemBarsColor(MaterialTheme.colors.background)
        }

        OnboardingStage.TUTORIAL -> {
            // The tutorial is drawn with the same alpha as the backdrop dimming, and the bars get
            // the overlay colour with that alpha so they blend with it. Dismissing the tutorial
            // only clears the flag, and the sheet then collapses through the check in
            // AuthenticatedView.
            TutorialOverlay(TutorialType.CHATLIST, tutorialAlpha, { viewModel.setBottomSheetOpen(false) })
            systemUiController.setSystemBarsColor(OverlayColor.copy(alpha = tutorialAlpha))
        }

        // The success callback receives the new AI's id, closes the sheet and navigates to that
        // AI's profile route; the second callback only closes the sheet.
        OnboardingStage.CREATE_AI -> {
            AICreationForm(
                navController,
                aiCreateViewModel,
                { aiId ->
                    viewModel.setBottomSheetOpen(false)
                    navController.navigate("ai_profile/" + aiId + "/ ")
                },
                { viewModel.setBottomSheetOpen(false) }
            )
        }

        // Same pattern for groups; the form also gets this composable's coroutine scope.
        OnboardingStage.CREATE_GROUP -> {
            CreateGroupScreen(
                navController,
                coroutineScope,
                groupCreateViewModel,
                { groupId ->
                    viewModel.setBottomSheetOpen(false)
                    navController.navigate("group_profile/" + groupId)
                },
                { viewModel.setBottomSheetOpen(false) }
            )
        }

        else -> {}
    }
}

/**
 * A text button holding an icon and a label, both on black to suit the white card in
 * CreateSection. The inner icon button and the outer TextButton both run the same onClick.
 */
@Composable
fun CreateOptionButton(
    modifier: Modifier = Modifier,
    text: String,
    iconPainter: Painter,
    onClick: () -> Unit
) {
    TextButton(
        onClick = onClick,
        modifier = modifier
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            PainterIconButton(
                painter = iconPainter,
                tint = Color.Black,
                onClick = onClick
            )
            Spacer(modifier = Modifier.size(8.dp))
            Text(text = text, color = Color.Black)
        }
    }
}

/**
 * Lays out the drawer: the navigation entries in list order, then a divider, the sign-out row, and
 * the account name between two spacers.
 */
@Composable
fun MenuItemList(
    items: List<DrawerItem<*>>,
    modifier: Modifier = Modifier,
    textStyleConfig: TextStyle = TextStyle(fontSize = 18.sp),
    navController: NavController,
    viewModel: AuthenticatedViewModel
) {
    LazyColumn(modifier = modifier.fillMaxHeight()) {
        // Each entry renders itself and is given the nav controller and the shared text style.
        items(items.size) { index ->
            val item = items[index]
            item.Render(navController, textStyleConfig)
        }
        item {
            Divider()
        }
        item {
            // サインアウト
            Row(
                modifier = Modifier.fillMaxWidth().clickable(onClick = RefreshUserAction(viewModel)).padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon's content description reuses the sign-out label.
                Icon(painterResource(R.drawable.logout), contentDescription = stringResource(R.string.Sign_Out))
                Spacer(modifier = Modifier.size(8.dp))
                // While uiState.loading is true, a small spinner appears in front of the label and
                // the label stays visible.
                if (viewModel.uiState.value.loading) CircularProgressIndicator(modifier = Modifier.size(16.dp))
                Text(text = stringResource(R.string.Sign_Out), style = textStyleConfig)
            }
        }
        item {
            Spacer(modifier = modifier.height(16.dp))
        }
        item {
            // Empty when no user is signed in.
            Text(
                text = viewModel.uiState.value.user?.accountNameForDisplay() ?: "",
                style = textStyleConfig
            )
        }
        item {
            Spacer(modifier = modifier.height(16.dp))
        }
    }
}

/**
 * Shows the user's image, name, an optional premium star and the account name. The whole column
 * and the image each call onClick. A null user shows empty strings and no star.
 */
@Composable
fun UserHeader(
    user: SignedInUser?,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(16.dp)
    ) {
        // Falls back to an empty string when there is no user.
        val profileImageUrl = user?.iconUrl ?: ""
        ProfileImage(Modifier, profileImageUrl) { onClick() }

        Spacer(modifier = Modifier.height(8.dp))

        Row(modifier = Modifier.fillMaxWidth()) {
            // User name
            val userName = user?.name ?: ""
            Text(
                text = userName,
                modifier = Modifier.align(Alignment.CenterVertically),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.h5
            )

            // Premium indicator
            if (user != null && user.isPayedUser) {
                // Drawn only for a signed-in user whose isPayedUser is true, tinted with
                // PremiumColor.
                Icon(
                    imageVector = Icons.Filled.Star,
                    contentDescription = null,
                    modifier = Modifier
                        .size(32.dp)
                        .align(Alignment.CenterVertically),
                    tint = PremiumColor
                )
            }
        }

        // Account name
        val accountName = user?.accountNameForDisplay() ?: ""
        Text(
            text = accountName
        )

        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * A white card with the two create choices, with a small downward triangle under it;
 * AuthenticatedView places it at the bottom centre, above the bar.
 */
@Composable
fun CreateSection(
    modifier: Modifier = Modifier,
    onCreateAI: () -> Unit,
    onCreateGroup: () -> Unit
) {
    // Downward arrow drawn under the menu card
    val arrowShape = GenericShape { size, _ ->
        moveTo(0f, 0f)
        // The path runs top-left, top-right, then the bottom middle, so the triangle points down;
        // at the 14dp size below its corners are (0,0), (14,0) and (7,14) in dp.
        lineTo(size.width, 0f)
        lineTo(size.width / 2f, size.height)
        close()
    }
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // RoundedCornerShape with an Int gives corners of 10 percent, not 10dp.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(10))
                .background(Color.White),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CreateOptionButton(
                text = stringResource(R.string.Create_AI),
                iconPainter = painterResource(R.drawable.create_new_ai),
                onClick = onCreateAI
            )
            // The divider is at most 100dp wide.
            Divider(modifier = Modifier.widthIn(max = 100.dp))
            CreateOptionButton(
                text = stringResource(R.string.Create_Group),
                iconPainter = painterResource(R.drawable.create_new_group),
                onClick = onCreateGroup
            )
        }
        // Placed after the card in a centred Column, so the arrow sits directly under the card's
        // middle.
        Box(
            modifier = Modifier
                .size(14.dp)
                .clip(arrowShape)
                .background(Color.White)
        )
    }
}

/**
 * Fills the drawer with the user header, which opens the profile through the view model, and then
 * the menu. The menu list is rebuilt on every composition. Only the Profile entry passes a path
 * suffix, built from the user id; the other entries pass null.
 */
@Composable
fun DrawerContent(
    navController: NavController,
    viewModel: AuthenticatedViewModel
) {
    // User header
    UserHeader(
        user = viewModel.uiState.value.user,
        onClick = { viewModel.onProfileClick(navController) }
    )

    // Menu items
    val menuItems = listOf(
        PainterDrawerItem(
            painterResource(R.drawable.profile),
            stringResource(R.string.Profile),
            stringResource(R.string.Profile),
            Screen.Profile,
            "/" + viewModel.uiState.value.user?.id + "/ "
        ),
        PainterDrawerItem(
            painterResource(R.drawable.premium_membership),
            stringResource(R.string.Subscription),
            stringResource(R.string.Subscription),
            Screen.Subscription,
            null
        ),
        VectorDrawerItem(
            Icons.Outlined.Campaign,
            stringResource(R.string.Campaigns),
            stringResource(R.string.Campaigns),
            Screen.Campaigns,
            null
        ),
        PainterDrawerItem(
            painterResource(R.drawable.notification),
            stringResource(R.string.Notifications),
            stringResource(R.string.Notifications),
            Screen.Notifications,
            null
        ),
        PainterDrawerItem(
            painterResource(R.drawable.activity),
            stringResource(R.string.Activity),
            stringResource(R.string.Activity),
            Screen.Activity,
            null
        ),
        PainterDrawerItem(
            painterResource(R.drawable.setting),
            stringResource(R.string.Settings),
            stringResource(R.string.Settings),
            Screen.Settings,
            null
        ),
        PainterDrawerItem(
            painterResource(R.drawable.help),
            stringResource(R.string.Help),
            stringResource(R.string.Help),
            Screen.Help,
            null
        ),
        PainterDrawerItem(
            painterResource(R.drawable.gartetra_info),
            stringResource(R.string.About),
            stringResource(R.string.About),
            Screen.About,
            null
        )
    )
    // Sign-out and the account name are added by MenuItemList itself, after these entries.
    MenuItemList(
        items = menuItems,
        navController = navController,
        viewModel = viewModel
    )
}

/**
 * Builds the inner scaffold. It owns its own ScaffoldState, so the drawer's state lives here and
 * not in the outer sheet scaffold.
 */
@Composable
fun BottomBar(
    navController: NavController,
    viewModel: AuthenticatedViewModel,
    coroutineScope: CoroutineScope,
    onCreateClick: () -> Unit
) {
    // Separate from the outer bottom-sheet state; only the drawer uses it.
    val scaffoldState = rememberScaffoldState()
    // Opening the drawer uses this local scope, while closing it on back uses the scope passed in
    // from AuthenticatedView.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    // Enabled only once the drawer has settled open; back then closes it instead of leaving the
    // screen.
    BackHandler(enabled = scaffoldState.drawerState.currentValue == DrawerValue.Open) {
        coroutineScope.launch { scaffoldState.drawerState.close() }
    }

    // Three tabs. Home and Chats get a flag that is true when uiState.origin matches them; the
    // flag for Create is always false.
    val tabItems = listOf(
        AuthenticatedEvent.PrimaryAuthenticatedEvent(
            stringResource(R.string.Home),
            painterResource(R.drawable.home),
            AuthenticatedOrigin.HOME,
            viewModel.uiState.value.origin == AuthenticatedOrigin.HOME
        ),
        AuthenticatedEvent.SecondaryAuthenticatedEvent(
            stringResource(R.string.Create),
            rememberVectorPainter(Icons.Filled.Add),
            AuthenticatedOrigin.CREATE,
            false
        ),
        AuthenticatedEvent.TertiaryAuthenticatedEvent(
            stringResource(R.string.Chats),
            painterResource(R.drawable.chat),
            AuthenticatedOrigin.CHAT,
            viewModel.uiState.value.origin == AuthenticatedOrigin.CHAT
        )
    )

    // The top bar's avatar opens the drawer; the drawer and the content area receive the same nav
    // controller and view model.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        topBar = {
            TopBar(
                viewModel = viewModel,
                modifier = Modifier,
                onMenuClick = { scope.launch { scaffoldState.drawerState.open() } },
                onBackClick = NavigateToSubscriptionReference(navController)
            )
        },
        bottomBar = {
            if (viewModel.uiState.value.isBottomBarVisible) BottomNavigation {
                // The Create tab calls onCreateClick and leaves the origin unchanged; the other
                // tabs switch origin. The bar is composed only while uiState.isBottomBarVisible is
                // true.
                tabItems.forEach { item ->
                    BottomNavigationItem(
                        selected = item.dismissible,
                        onClick = {
                            if (item.origin == AuthenticatedOrigin.CREATE) onCreateClick()
                            else viewModel.selectOrigin(item.origin)
                        },
                        icon = { Icon(painter = item.payload, contentDescription = item.title) },
                        label = { Text(text = item.title) }
                    )
                }
            }
        },
        drawerContent = {
            DrawerContent(navController, viewModel)
        }
    ) { paddingValues ->
        AuthenticatedScreenContent(navController, viewModel, paddingValues)
    }
}

/**
 * A centred title with an avatar on the left and an account-name button on the right, layered in
 * one Box.
 */
@Composable
fun TopBar(
    viewModel: AuthenticatedViewModel,
    modifier: Modifier,
    onMenuClick: () -> Unit,
    onBackClick: () -> Unit
) {
    Box(modifier = Modifier.fillMaxWidth()) {
        // This when has no else, so adding a new AuthenticatedOrigin value stops compilation until
        // a title is added here.
        val title = when (viewModel.uiState.value.origin) {
            AuthenticatedOrigin.HOME -> stringResource(R.string.Home)
            AuthenticatedOrigin.CREATE -> stringResource(R.string.Create)
            AuthenticatedOrigin.CHAT -> stringResource(R.string.Chats)
        }
        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )

        // This Row is drawn over the title in the same Box. Intrinsic max height sizes it to its
        // tallest child so both ends can centre vertically.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Max)
        ) {
            val iconUrl = viewModel.uiState.value.user?.iconUrl ?: ""
            // A tap on the avatar runs onMenuClick, which BottomBar uses to open the drawer.
            ProfileAvatar(
                Modifier
                    .align(Alignment.CenterVertically)
                    .clip(CircleShape),
                iconUrl
            ) { onMenuClick() }

            // The weighted spacer takes the remaining width and pushes the button to the right
            // edge.
            Spacer(modifier = Modifier.weight(1f))

            // A flat circular button whose click runs onBackClick; BottomBar builds that callback
            // from NavigateToSubscriptionReference with the nav controller.
            Button(
                onClick = onBackClick,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(horizontal = 4.dp)
                    .clip(CircleShape),
                elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                contentPadding = PaddingValues(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 4.dp)
            ) {
                // The label is the account name, or empty when there is no user.
                Text(text = viewModel.uiState.value.user?.accountNameForDisplay() ?: "")
            }
        }
    }
}
