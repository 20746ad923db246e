/*
 * Declares every top-level screen the app can reach and the route string each one answers to, all
 * inside one animated navigation host that starts on splash_screen. Each destination's content is
 * a route object or a shared lambda, built from the controller, URI handler and JSON codec passed
 * in. The controller is the one piece of state they all share: a navigate or popBackStack call on
 * it from any screen changes what this host shows. The subscription, campaign and notice helpers
 * add their destinations from inside the same builder. Callers must navigate with strings that
 * match these routes exactly.
 */
package app.nav.graph

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.UriHandler
import androidx.navigation.NavHostController
import androidx.navigation.navArgument
import app.flow.util.PointHistoryComposable
import campaign.campaignsNavGraph
import cydetia.ChatThemesScreenContent
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.composable
import app.compat.JsonCodec
import logging.AppLog
import notification.noticeNavGraph
import subscription.subscriptionRoutes

/**
 * The opt-in covers the experimental animation API that the Accompanist animated host builds on;
 * without it the compiler flags that usage.
 */
@OptIn(androidx.compose.animation.ExperimentalAnimationApi::class)
@Composable
fun AppNavGraph(
    navController: NavHostController,
    jsonConverter: JsonCodec,
    uriHandler: UriHandler,
) {
    // This runs as part of the composable body, so the start message can be logged again whenever
    // the caller recomposes, not only at launch.
    AppLog.tag("#$$# Nav")
    AppLog.log("Navigation Start. navController = $navController uriHandler = $uriHandler")

    // The start destination must name a route registered in the builder below, which here is the
    // filler screen.
    AnimatedNavHost(
        navController = navController,
        startDestination = "splash_screen",
    ) {
        // A shared lambda held on NavGraphComposables is used here instead of a route class, so
        // this call hands no controller to the screen.
        composable("splash_screen", content = NavGraphComposables.fillerScreenLambda)

        // The route instance itself is passed as content, so it is created while the graph is
        // built and not on each render. This only compiles because the class can stand where the
        // content function type is expected.
        composable(
            route = "authentication",
            content = AuthenticationRoute(uriHandler, navController),
        )

        composable(
            route = "authenticated/{user_id}",
            content = TopScreenRoute(navController),
        )

        // Here the route class is wrapped in a lambda instead, so a new PasswordInquireRoute is
        // made each time the destination composes. It is then invoked with the scope (this) and
        // the back stack entry (it).
        composable(
            route = "password_inquire",
            content = { PasswordInquireRoute(navController)(this, it) }
        )

        composable(
            route = "account_registration",
            content = AccountRegistrationRoute(uriHandler, navController)
        )

        // Both path segments must be present for a navigate call to match. With no arguments list,
        // Navigation reads each segment as a String by default.
        composable(
            route = "user_profile/{user_id}/{chat_id}",
            content = ProfileRoute(jsonConverter, uriHandler, navController),
        )

        // The path arguments account_id and chat_id are required, while the rest travel in the
        // query string. The URL key is sourceLabels, but the argument is read back as
        // source_labels, the placeholder name that the arguments list pairs with its builder.
        composable(
            route = "ai_profile/{account_id}/{chat_id}?sourceLabels={source_labels}&via={via}",
            arguments = listOf(
                navArgument(
                    name = "source_labels",
                    builder = NullableArgumentConfigThree,
                ),
                navArgument(
                    name = "via",
                    builder = NullableArgumentConfigFour,
                ),
            ),
            content = AiProfileRoute(uriHandler, navController),
        )

        // GroupProfileRoute takes the controller, then the codec, then the URI handler, which is a
        // different order from ProfileRoute above.
        composable(
            route = "group_profile/{chat_id}",
            content = { GroupProfileRoute(navController, jsonConverter, uriHandler)(this, it) },
        )

        composable(
            route = "joined_group",
            content = { JoinedGroupRoute(navController)(this, it) },
        )

        // Each placeholder fills one path segment, so a list or item value that holds an unencoded
        // slash will not match this route.
        composable(
            route = "conversation_model_select/{list}/{item}",
            content = { ConversationModelSelectRoute(navController)(this, it) }
        )

        composable(
            route = "following_list/{follow_type}/{account_id}/{account_type}",
            content = { FollowingListRoute(navController)(this, it) }
        )

        composable(
            route = "hidden_chat_list/{account_id}",
            content = NavGraphComposables.hiddenChatListLambda
        )

        composable(
            route = "mute_chat_list/{account_id}",
            content = NavGraphComposables.cyreLioListLambda
        )

        // An image URL contains slashes, so callers have to encode it before building this route,
        // or the path will not match.
        composable(
            route = "viewer/{image_url}",
            content = NavGraphComposables.imageViewerLambda
        )

        composable(
            route = "creating_ai_list/{user_id}/{from}",
            content = { CreatingAiListRoute(navController)(this, it) }
        )

        composable(
            route = "blocking_list/{user_id}",
            content = { BlockingListRoute(navController)(this, it) }
        )

        // my_data and like_data share the user_id and type shape, and their two route classes draw
        // the same view.
        composable(
            route = "my_data/{user_id}/{type}",
            content = { MyDataRoute(navController)(this, it) }
        )

        composable(
            route = "like_data/{user_id}/{type}",
            content = { LikeDataRoute(navController)(this, it) }
        )

        composable(
            route = "dynamic_data/{data_id}/{data_comment_id}",
            content = DynamicDataRoute(navController)
        )

        // This runs inside the same builder, so any destinations it registers join this host;
        // every action passed to it is bound to the same controller.
        subscriptionRoutes(
            PopBackStackAction(navController),
            PointHistoryRoute(navController),
            SubscriptionsWebRoute(navController),
            TermsOfUseWebRoute(navController),
            PrivacyPolicyWebRoute(navController),
        )

        // A new BackNavigationAction is made on each composition and handed to
        // PointHistoryComposable as its back handler.
        composable(
            route = "point_history_route",
            content = { PointHistoryComposable(BackNavigationAction(navController))(this, it) }
        )

        /**************************************************************
         * キャンペーン
         */
        campaignsNavGraph(PopBackStackAction(navController),
            navigateInvitationAction = InvitationCampaignRoute(navController),
            campaignsGraphBuilder = CampaignsGraphBuilder(navController),
        )

        /**************************************************************
         * アクティビティ
         */
        composable(
            route = "activity",
            content = ActivityRoute(uriHandler, navController)
        )

        /**************************************************************
         * 通知
         */
        noticeNavGraph(
            NavigateBackAction(navController),
            UserProfileLinkRoute(navController),
            AiProfileLinkRoute(navController),
            GroupProfileLinkRoute(navController),
        )

        /**************************************************************
         * 設定
         */
        composable(
            route = "account_settings",
            content = { SettingsScreenRoute(navController, uriHandler)(this, it) },
        )

        composable(
            route = "security",
            content = { SecurityRoute(navController)(this, it) },
        )

        composable(
            route = "privacy_settings",
            content = NavGraphComposables.privacySettingsLambda
        )

        // The shared fallback lambda is reused here instead of a dedicated screen.
        composable(
            route = "password_reset_email_sent",
            content = NavGraphComposables.fallbackLambda
        )

        composable(
            route = "account",
            content = { AccountRoute(uriHandler, navController)(this, it) },
        )

        composable(
            route = "notification_configuration",
            content = NavGraphComposables.notificationSettingsLambda
        )

        // ChatThemesScreenContent is created once, with a PopBackStackFunction, so its back action
        // pops whatever entry is on top of this controller's stack.
        composable(
            route = "app_settings_chat_themes_route",
            content = ChatThemesScreenContent(PopBackStackFunction(navController))
        )

        // Both account names travel as path segments, so each must be non-empty, and any slash in
        // them must be encoded.
        composable(
            route = "account_name_application/{new_account_name}/{current_account_name}",
            content = { AccountNameRoute(navController)(this, it) }
        )

        composable(
            route = "user_delete",
            content = { UserDeleteRoute(navController)(this, it) }
        )

        composable(
            route = "help",
            content = { HelpRoute(uriHandler, navController)(this, it) }
        )

        composable(
            route = "about",
            content = { AboutRoute(uriHandler, navController)(this, it) }
        )

        /**************************************************************
         *          Report
         */
        composable(
            route = "report/{type}/{id}",
            content = EtcRoute(navController)
        )

        // EtcRoute, PlainScreenRoute and the entries below are passed as instances rather than
        // wrapped in lambdas.
        composable(
            route = "report_identification/{id}/{infringement_reason}",
            content = PlainScreenRoute(navController)
        )

        composable(
            route = "replacement/{account_id}",
            content = ReplacementRoute(navController)
        )

        /**************************************************************
         *          Search
         */
        composable(
            route = "search_result/{keyword}",
            content = SearchRoute(navController)
        )

        composable(
            route = "hashtag_search_result/{keyword}",
            content = SearchEntryRoute(navController)
        )

        // All three segments are required and must be given in this order.
        composable(
            route = "profile_search_result/{keyword}/{account_type}/{account_id}",
            content = SearchFilterRoute(navController)
        )

        /**************************************************************
         *          Chat
         */
        composable(
            route = "chat/{chat_id}?sourceLabels={source_labels}",
            arguments = listOf(
                navArgument(
                    name = "source_labels",
                    builder = NullableArgumentConfig,
                ),
            ),
            content = ChatRouteWithDispatcher(uriHandler, navController)
        )

        // Only the account path argument is needed to match this entry. The query argument uses
        // NullableArgumentConfigTwo, a separate builder from the one on the chat route.
        composable(
            route = "call/{account}?sourceLabels={source_labels}",
            arguments = listOf(
                navArgument(
                    name = "source_labels",
                    builder = NullableArgumentConfigTwo,
                ),
            ),
            content = CallScreenRoute(navController),
        )

        composable(
            route = "call_history/{chat_id}/{call_id}",
            content = NavGraphComposables.callLambda
        )

        // Three required segments; any value that contains a slash has to be encoded first.
        composable(
            route = "chat_from_search/{chat_id}/{chat_profile}/{aiming_message}",
            content = ChatScreenRoute(uriHandler, navController)
        )

        // Unlike the other path arguments, which rely on defaults, this single one is declared
        // explicitly with RequiredArgumentConfig.
        composable(
            route = "web_view/{key}",
            arguments = listOf(
                navArgument(
                    name = "key",
                    builder = RequiredArgumentConfig,
                ),
            ),
            content = NavGraphComposables.helpLinkLambda
        )
    }
}
