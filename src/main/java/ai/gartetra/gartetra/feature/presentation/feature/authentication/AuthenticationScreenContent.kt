/*
 * Builds the body of the authentication screen inside a scaffold. It lays out a scrolling outer
 * column that holds an options column, then a footer column that contains a row. The viewModel's
 * uiState decides, through its isSignIn flag, which title, email label, footnote and switcher text
 * appear. The same flag decides whether the migration button and the terms block are shown. Taps
 * are passed to small lambda objects built around the viewModel, the NavController or the
 * launcher. Each container repeats one opening run of composer calls and is closed later by a
 * matching run, so the nesting order must stay as written.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authentication

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.data.api.client.ClientUtils
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.VerticalAlignElement
import c5.a3_2
import c5.j2_2
import c5.y3_2
import e4.v1_2
import app.privacy.w0_2
import i4.f1_2
import i4.m1_2
import app.ui.scaffold.g9_2
import app.ui.scaffold.o2_2
import app.ui.scaffold.q1_2
import app.ui.scaffold.r1_2
import u5.b1_2

/**
 * Content callable that receives the scaffold padding, the composer and a change mask. It keeps
 * the navigator, scope, viewModel, NavController and launcher as fields, so each run of invoke can
 * hand them to the lambdas it creates.
 */
class AuthenticationScreenContent(
    val navigator: v1_2,
    val scope: kotlinx.coroutines.CoroutineScope,
    val viewModel: SignViewModel,
    val authEvents: androidx.navigation.NavController,
    val googleSignInLauncher: m3.j_2<androidx.activity.result.h_2, androidx.activity.result.a_2>
) : (f1_2, c5.k, Int) -> Unit {

    override fun invoke(scaffoldPadding: f1_2, composer: c5.k, changed: Int) {
        // Only bits 1 to 3 of changed are checked here. When they are all clear, 4 or 2 is ORed in
        // depending on composer.H(scaffoldPadding). For example, changed = 16 with H false gives
        // dirty = 18.
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.H(scaffoldPadding)) 4 else 2) else changed
        // The body is skipped only when the masked bits equal exactly 18 (bits 1 and 4 set, bits
        // 0, 3 and 6 clear) and composer.t() is true. With dirty = 18: 18 and 0x5b = 18, so the
        // skip path runs. With dirty = 4: 4 and 0x5b = 0, so the screen is built.
        if ((dirty and 0x5b) == 18 && composer.t()) {
            composer.v()
        } else {
            val modifier = androidx.compose.ui.e_2.a_2.b
            val rootModifier = androidx.compose.foundation.layout.g_2.d(
                androidx.compose.foundation.layout.f_2.d(modifier, scaffoldPadding),
                1.0F
            )
            // The navigator object is passed both to d1.a_2.s and to InitialViewScrollLauncher, so
            // both see the same instance.
            val scrollState = navigator
            // The scroll launcher receives the coroutine scope from the constructor, so any work
            // it starts is tied to that scope.
            val columnModifier = androidx.compose.foundation.g_2.b(
                d1.a_2.s(rootModifier, scrollState),
                false,
                InitialViewScrollLauncher(scrollState, scope),
                7
            )

            // Outer column holding the sign options and the footer
            composer.f(-483455358)
            val verticalArrangement = i4.d_2.c
            val startAlignment = o5.a_2.a_3.m
            val columnPolicy = i4.o.a(verticalArrangement, startAlignment, composer)
            composer.f(-1323940314)
            val columnKeyHash = composer.B()
            val columnLocals = composer.x()
            val nodeConstructor = j6.e_2.a_2.b_4
            val columnContent = h6.x_2.a(columnModifier)
            // Whenever composer.u() is not a c5.d_2, j2_2.h() runs and a NullPointerException ends
            // the whole run before any node step.
            if (composer.u() !is c5.d_2) {
                j2_2.h()
                throw NullPointerException()
            }
            composer.s()
            // Exactly one of I(nodeConstructor) or y() runs, depending on composer.n().
            if (composer.n()) {
                composer.I(nodeConstructor)
            } else {
                composer.y()
            }
            val setMeasurePolicy = j6.e_2.a_2.g_4
            y3_2.b(composer, columnPolicy, setMeasurePolicy)
            val setCompositionLocals = j6.e_2.a_2.f_4
            y3_2.b(composer, columnLocals, setCompositionLocals)
            val setCompositeKeyHash = j6.e_2.a_2.j
            if (composer.n() || composer.g() != columnKeyHash) {
                h.g_2.a(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
            }
            h.h_2.b(0, columnContent, a3_2(composer), composer, 2058660585)

            // Title and authentication buttons
            val fillWidthModifier = androidx.compose.foundation.layout.g_2.f(modifier, 1.0F)
            // Shared by the options padding, the footer padding and the second padding argument of
            // the switcher row.
            val outerPadding = 12f
            // The options column fills the full width and is padded by outerPadding on top of
            // that.
            val optionsModifier = androidx.compose.foundation.layout.f_2.e(fillWidthModifier, outerPadding)
            composer.f(-483455358)
            val optionsPolicy = i4.o.a(verticalArrangement, startAlignment, composer)
            composer.f(-1323940314)
            val optionsKeyHash = composer.B()
            val optionsLocals = composer.x()
            val optionsContent = h6.x_2.a(optionsModifier)
            if (composer.u() !is c5.d_2) {
                j2_2.h()
                throw NullPointerException()
            }
            composer.s()
            if (composer.n()) {
                composer.I(nodeConstructor)
            } else {
                composer.y()
            }
            y3_2.b(composer, optionsPolicy, setMeasurePolicy)
            y3_2.b(composer, optionsLocals, setCompositionLocals)
            if (composer.n() || composer.g() != optionsKeyHash) {
                h.g_2.a(optionsKeyHash, composer, optionsKeyHash, setCompositeKeyHash)
            }
            h.h_2.b(0, optionsContent, a3_2(composer), composer, 2058660585)
            e1.b_2.c(
                androidx.compose.foundation.layout.g_2.h(
                    modifier,
                    j2_2.c(R.dimen.authentication_title_padding_vertical, composer)
                ),
                composer
            )
            val model = viewModel
            // The title resource and its integer key are chosen together, so each mode passes its
            // own key alongside its own string.
            val title = if ((model.uiState.getValue() as SignViewModel.UiState).isSignIn)
                s.c_2.a(composer, 2098438911, R.string.auth_title_sign_in, composer)
            else
                s.c_2.a(composer, 2098438965, R.string.auth_title_sign_up, composer)
            val titleModifier = androidx.compose.foundation.layout.g_2.f(modifier, 1.0F)
            val centerHorizontally = o5.a_2.a_3.n
            g9_2.b(
                title,
                ClientUtils.horizontalAlign(centerHorizontally, titleModifier),
                0L,
                c6.e_2.l(26),
                null,
                v6.q.p,
                null,
                0L,
                null,
                b7.h_2(3),
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                199680,
                0,
                130516
            )
            e1.b_2.c(
                androidx.compose.foundation.layout.g_2.h(
                    modifier,
                    j2_2.c(R.dimen.authentication_title_padding_vertical, composer)
                ),
                composer
            )
            // The state holder is kept, and getValue() is called again at each decision. Every
            // branch below therefore reads the value current at that point in the run.
            val uiState = model.uiState
            val emailGroupKey: Int
            val emailLabelRes: Int
            if ((uiState.getValue() as SignViewModel.UiState).isSignIn) {
                emailGroupKey = 2098439690
                emailLabelRes = R.string.auth_sign_in_with_email
            } else {
                emailGroupKey = 2098439749
                emailLabelRes = R.string.auth_sign_up_with_email
            }
            val emailLabel = s.c_2.a(composer, emailGroupKey, emailLabelRes, composer)
            // The email button uses SetLoadingTrueLambda. Its drawable goes in the third slot with
            // null in the second, and it passes 2 as the last argument.
            InitialViewKt.AuthButton(
                SetLoadingTrueLambda(model),
                null,
                R.drawable.baseline_mail_outline_24,
                emailLabel,
                true,
                composer,
                24576,
                2
            )
            val smallSpacing = 4f
            e1.b_2.c(androidx.compose.foundation.layout.g_2.h(modifier, smallSpacing), composer)
            composer.f(2098440375)
            if (!(uiState.getValue() as SignViewModel.UiState).isSignIn) {
                InitialViewKt.AuthButton(
                    SetLoadingFalseLambda(model),
                    null,
                    R.drawable.outline_autorenew_24,
                    x1.h_2.h(R.string.auth_line_data_migration, composer),
                    true,
                    composer,
                    24576,
                    2
                )
            }
            composer.E()
            e1.b_2.c(androidx.compose.foundation.layout.g_2.h(modifier, smallSpacing), composer)
            // The button order is fixed: email, then migration (sign-up only), then Google. The
            // Google button puts its drawable in the second slot and null in the third, the
            // reverse of the email button, and passes 4 instead of 2 as the last argument.
            InitialViewKt.AuthButton(
                ResetStateLambda(model),
                R.drawable.btn_google_light_normal,
                null,
                x1.h_2.h(R.string.auth_sign_in_with_google, composer),
                true,
                composer,
                24576,
                4
            )
            e1.b_2.c(androidx.compose.foundation.layout.g_2.h(modifier, smallSpacing), composer)
            composer.E()
            composer.F()
            composer.E()
            composer.E()
            // Runs after the options column closes and before the footer opens, so it sits
            // directly in the outer column between the two.
            i4.h_2.a(i4.p.a(modifier), composer, 0)

            // Footer: terms, divider and the sign-in / sign-up switcher
            val footerAlignment = centerHorizontally
            // The footer is padded by outerPadding and centred horizontally with the same
            // alignment used for the title.
            val footerModifier = androidx.compose.foundation.layout.f_2.e(modifier, outerPadding)
                .i(HorizontalAlignElement(footerAlignment))
            composer.f(-483455358)
            val footerPolicy = i4.o.a(verticalArrangement, startAlignment, composer)
            composer.f(-1323940314)
            val footerKeyHash = composer.B()
            val footerLocals = composer.x()
            val footerContent = h6.x_2.a(footerModifier)
            if (composer.u() !is c5.d_2) {
                j2_2.h()
                throw NullPointerException()
            }
            composer.s()
            if (composer.n()) {
                composer.I(nodeConstructor)
            } else {
                composer.y()
            }
            y3_2.b(composer, footerPolicy, setMeasurePolicy)
            y3_2.b(composer, footerLocals, setCompositionLocals)
            if (composer.n() || composer.g() != footerKeyHash) {
                h.g_2.a(footerKeyHash, composer, footerKeyHash, setCompositeKeyHash)
            }
            h.h_2.b(0, footerContent, a3_2(composer), composer, 2058660585)
            // The terms block appears only in sign-up mode. Both of its lambdas share the one
            // NavController from authEvents, and the f/E pair around it keeps the call count equal
            // in both modes.
            composer.f(2098441795)
            if (!(uiState.getValue() as SignViewModel.UiState).isSignIn) {
                val events = authEvents
                w0_2.a(null, OpenTermsOfUseLambda(events), OpenPrivacyPolicyLambda(events), composer, 0, 1)
            }
            composer.E()
            // Drawn in both modes between the terms area and the switcher row. Its modifier chain
            // reads a value through composer.e(r1_2.a_5) on every run.
            o2_2.a(
                androidx.compose.foundation.c_2.b(
                    androidx.compose.foundation.layout.g_2.h(
                        androidx.compose.foundation.layout.g_2.f(modifier, 1.0F),
                        1f
                    ),
                    (composer.e(r1_2.a_5) as q1_2).d(),
                    b1_2.a
                ),
                0L,
                0.0F,
                0.0F,
                composer,
                0,
                14
            )
            // The footnote and switcher texts each pick a resource and key pair from isSignIn,
            // matching the title pattern above.
            val footnoteGroupKey: Int
            val footnoteRes: Int
            if ((uiState.getValue() as SignViewModel.UiState).isSignIn) {
                footnoteGroupKey = 2098442723
                footnoteRes = R.string.auth_footnote_sign_in
            } else {
                footnoteGroupKey = 2098442780
                footnoteRes = R.string.auth_footnote_sign_up
            }
            val footnote = s.c_2.a(composer, footnoteGroupKey, footnoteRes, composer)
            val switcherGroupKey: Int
            val switcherTitleRes: Int
            if ((uiState.getValue() as SignViewModel.UiState).isSignIn) {
                switcherGroupKey = 2098442990
                switcherTitleRes = R.string.auth_switcher_title_sign_in
            } else {
                switcherGroupKey = 2098443053
                switcherTitleRes = R.string.auth_switcher_title_sign_up
            }
            val switcherTitle = s.c_2.a(composer, switcherGroupKey, switcherTitleRes, composer)
            // The row uses smallSpacing and outerPadding as its two padding values, and it is
            // centred with the footer's alignment.
            val rowModifier = androidx.compose.foundation.layout.f_2.f(modifier, smallSpacing, outerPadding)
                .i(HorizontalAlignElement(footerAlignment))
            composer.f(693286680)
            val rowPolicy = m1_2.a(i4.d_2.a, o5.a_2.a_3.j, composer)
            composer.f(-1323940314)
            val rowKeyHash = composer.B()
            val rowLocals = composer.x()
            val rowContent = h6.x_2.a(rowModifier)
            if (composer.u() !is c5.d_2) {
                j2_2.h()
                throw NullPointerException()
            }
            composer.s()
            if (composer.n()) {
                composer.I(nodeConstructor)
            } else {
                composer.y()
            }
            y3_2.b(composer, rowPolicy, setMeasurePolicy)
            y3_2.b(composer, rowLocals, setCompositionLocals)
            if (composer.n() || composer.g() != rowKeyHash) {
                h.g_2.a(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
            }
            h.h_2.b(0, rowContent, a3_2(composer), composer, 2058660585)
            // The condition tests the constant 1.0F, which is greater than zero, so this exception
            // is never thrown.
            if (!(1.0F > 0.0)) {
                throw IllegalArgumentException("invalid weight 1.0; must be greater than zero".toString())
            }
            val weightModifier = LayoutWeightElement(dl.m.p(1.0F, Float.MAX_VALUE), false)
            val centerVertically = o5.a_2.a_3.k
            // The footnote takes the weighted share of the row and is centred vertically, leaving
            // the switcher only the width it needs.
            val footnoteModifier = weightModifier.i(VerticalAlignElement(centerVertically))
            val tinySpacing = 2f
            g9_2.b(
                footnote,
                androidx.compose.foundation.layout.f_2.g(footnoteModifier, tinySpacing, 0.0F, 2),
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                2,
                false,
                1,
                0,
                null,
                null,
                composer,
                0,
                3120,
                120828
            )
            // The switcher text is made tappable with ToggleSignModeLambda(model), built with the
            // same false and 7 arguments as the scroll launcher. It is then aligned vertically
            // with the footnote.
            val switcherModifier = androidx.compose.foundation.g_2.b(
                h2.e_2.o(
                    androidx.compose.foundation.layout.f_2.g(modifier, tinySpacing, 0.0F, 2),
                    p4.h_2.a(8)
                ),
                false,
                ToggleSignModeLambda(model),
                7
            ).i(VerticalAlignElement(centerVertically))
            val switcherWeight = v6.q.f
            val switcherFontSize = c6.e_2.l(16)
            g9_2.b(
                switcherTitle,
                switcherModifier,
                g.a_2.q,
                switcherFontSize,
                null,
                switcherWeight,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                199680,
                0,
                131024
            )
            // The first four calls close the row and the next four close the footer column, in
            // reverse order of opening.
            composer.E()
            composer.F()
            composer.E()
            composer.E()
            composer.E()
            composer.F()
            composer.E()
            composer.E()
            // Called after the footer closes but before the outer column closes. It receives the
            // intentSenderRequest current in uiState at this point, together with a lambda that
            // wraps the launcher.
            InitialViewKt.LaunchIntentSender(
                (uiState.getValue() as SignViewModel.UiState).intentSenderRequest,
                LaunchIntentSenderLambda(googleSignInLauncher),
                composer,
                8
            )
            composer.E()
            composer.F()
            composer.E()
            composer.E()
        }
    }
}
