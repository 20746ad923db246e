package ai.gartetra.gartetra.feature.presentation.feature.chat

import ai.gartetra.gartetra.feature.presentation.feature.activity.MainActivity
import ai.gartetra.gartetra.feature.presentation.feature.authentication.observeLifecycle
import app.ui.scaffold.g9_2
import app.ui.scaffold.l4_2
import timber.log.Timber

// Top bar of the chat screen: a search field while searching, otherwise the profile title and actions.
fun ChatTopBar(navController: androidx.navigation.NavController, viewModel: ChatViewModel, composer: c5.k, changed: Int) {
    val currentComposer = composer.q(-194119201)
    val activity = currentComposer.e(androidx.compose.ui.platform.x0_2.b_4) as MainActivity
    val keyboardController = currentComposer.e(androidx.compose.ui.platform.v1_2.f_4) as s5.i_2?
    currentComposer.f(1092955497)
    var remembered = currentComposer.g()
    if (remembered === c5.k.a_2.a) {
        remembered = s5.r_2()
        currentComposer.A(remembered)
    }
    val focusRequester = remembered as s5.r_2
    currentComposer.U(false)
    val executeSearch: () -> Unit = {
        keyboardController!!.n(false)
        Timber.d("executeSearch.")
        val query = viewModel.uiState.value.searchText
        viewModel.messageSearcher.a(query, true)
    }
    val onActiveChanged: (Boolean) -> Unit = { isActive ->
        val uiState = viewModel.uiState
        if (uiState.value.isSearching) {
            val searcher = viewModel.messageSearcher
            if (isActive) {
                searcher.b(uiState.value.chatId)
            } else {
                searcher.c(false)
            }
        }
    }
    observeLifecycle(onActiveChanged, currentComposer, 0)
    if (viewModel.uiState.value.isSearching) {
        currentComposer.f(1092955747)
        val localColors = t4.r1_2.a_5
        val containerColor = (currentComposer.e(localColors) as t4.q1_2).f()
        val contentColor = (currentComposer.e(localColors) as t4.q1_2).c()
        val title: (c5.k, Int) -> Unit = { innerComposer, innerChanged ->
            if ((innerChanged and 0xb) == 2 && innerComposer.t()) {
                innerComposer.v()
            } else {
                val fillWidth = androidx.compose.foundation.layout.g_2.f(androidx.compose.ui.e_2.a_2.b, 1.0f)
                val wide = 12f
                val narrow = 6f
                val fieldModifier = androidx.compose.ui.focus.b_2.a(
                    androidx.compose.foundation.c_2.b(
                        androidx.compose.foundation.layout.f_2.h(
                            fillWidth,
                            wide, narrow, if (viewModel.uiState.value.isSearching) narrow else wide, narrow
                        ),
                        (innerComposer.e(t4.r1_2.a_5) as t4.q1_2).d(), p4.h_2.a(wide)
                    ),
                    focusRequester
                )
                val uiState = viewModel.uiState
                p1.i_2.d(
                    fieldModifier, uiState.value.searchText, SearchTextChangeAction(viewModel), executeSearch,
                    uiState.value.isSearching && uiState.value.searchText.length > 0,
                    ClearSearchAction(viewModel), innerComposer, 0, 0
                )
            }
        }
        val navigationIcon: (c5.k, Int) -> Unit = { innerComposer, innerChanged ->
            if ((innerChanged and 0xb) == 2 && innerComposer.t()) {
                innerComposer.v()
            } else {
                l4_2.a(RequestBackAction(activity), null, false, null, z1.x1_2.a_5, innerComposer, 24576, 14)
            }
        }
        val actions: (i4.n1_2, c5.k, Int) -> Unit = { _, innerComposer, innerChanged ->
            if ((innerChanged and 0x51) == 16 && innerComposer.t()) {
                innerComposer.v()
            } else {
                val closeAction = CloseSearchAction(viewModel)
                val buttonModifier = androidx.compose.foundation.layout.f_2.i(
                    androidx.compose.ui.e_2.a_2.b,
                    0.0f, 0.0f, 6f, 0.0f, 11
                )
                val noPadding = 0f
                t4.n1_2.a(
                    closeAction, buttonModifier, false, null,
                    t4.l1_2.b(noPadding, 0.0f, 0.0f, 0.0f, 0.0f, innerComposer, 30), null, null, null,
                    i4.g1_2(noPadding, noPadding, noPadding, noPadding), z1.x1_2.b_4, innerComposer, 905969712, 236
                )
            }
        }
        t4.y_2.d(
            k5.b_2.b(currentComposer, 375490422, title), null,
            k5.b_2.b(currentComposer, 1356445236, navigationIcon),
            k5.b_2.b(currentComposer, -691533589, actions), containerColor, contentColor, 0f, currentComposer,
            1576326, 2
        )
        currentComposer.U(false)
    } else {
        currentComposer.f(1092958082)
        val localColors = t4.r1_2.a_5
        val containerColor = (currentComposer.e(localColors) as t4.q1_2).f()
        val contentColor = (currentComposer.e(localColors) as t4.q1_2).c()
        val title: (c5.k, Int) -> Unit = { innerComposer, innerChanged ->
            if ((innerChanged and 0xb) == 2 && innerComposer.t()) {
                innerComposer.v()
            } else {
                val logger = Timber.Forest
                val loggedProfile = viewModel.uiState.value.profile
                val uiState = viewModel.uiState
                val nameSource = uiState.value.profile
                val name = nameSource?.name
                logger.a("chatProfile = " + loggedProfile + " name = " + name)
                val profile = uiState.value.profile
                if (profile != null) {
                    g9_2.b(
                        profile.name,
                        androidx.compose.foundation.g_2.b(
                            androidx.compose.ui.e_2.a_2.b, false,
                            OpenProfileAction(viewModel, profile, navController), 7
                        ), 0L, 0L, null, null, null, 0L, null, null, 0L,
                        2, false, 1, 0, null, null, innerComposer, 0, 3120, 120828
                    )
                }
            }
        }
        val navigationIcon: (c5.k, Int) -> Unit = { innerComposer, innerChanged ->
            if ((innerChanged and 0xb) == 2 && innerComposer.t()) {
                innerComposer.v()
            } else {
                val smallPadding = 2f
                val contentPadding = i4.g1_2(smallPadding, smallPadding, smallPadding, smallPadding)
                val elevation = t4.l1_2.b(0f, 0.0f, 0.0f, 0.0f, 0.0f, innerComposer, 30)
                t4.n1_2.a(
                    NavigateBackAction(activity), null, false, null, elevation, null, null, null, contentPadding,
                    k5.b_2.b(innerComposer, 181026189, BackButtonContent(viewModel)), innerComposer, 905969664, 238
                )
            }
        }
        val actions: (i4.n1_2, c5.k, Int) -> Unit = { _, innerComposer, innerChanged ->
            if ((innerChanged and 0x51) == 16 && innerComposer.t()) {
                innerComposer.v()
            } else {
                l4_2.a(SearchAction(viewModel), null, false, null, z1.x1_2.c_4, innerComposer, 24576, 14)
                innerComposer.f(-2069395538)
                val profile = viewModel.uiState.value.profile
                if (profile != null && profile.isCallFeatureAvailable) {
                    l4_2.a(
                        StartCallAction(viewModel, navController), null, false, null, z1.x1_2.d_4, innerComposer,
                        24576, 14
                    )
                }
                innerComposer.E()
                l4_2.a(ToggleOverflowAction(viewModel), null, false, null, z1.x1_2.e_4, innerComposer, 24576, 14)
                t4.v_2.a(
                    viewModel.uiState.value.overflowExpanded, DismissOverflowAction(viewModel), null, 0L, null, null,
                    k5.b_2.b(innerComposer, 1391241575, OverflowMenuContent(viewModel)), innerComposer, 1572864, 60
                )
            }
        }
        t4.y_2.d(
            k5.b_2.b(currentComposer, -968624833, title), null,
            k5.b_2.b(currentComposer, -1579893891, navigationIcon),
            k5.b_2.b(currentComposer, 567693300, actions), containerColor, contentColor, 0f, currentComposer,
            1576326, 2
        )
        currentComposer.U(false)
    }
    val scope = currentComposer.Y()
    if (scope != null) {
        // Redraws the bar when its scope is recomposed.
        scope.d = { innerComposer: c5.k, _: Int ->
            val updatedChanged = c5.j2_2.m(changed or 1)
            ChatTopBar(navController, viewModel, innerComposer, updatedChanged)
        }
    }
}
