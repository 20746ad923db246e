/*
 * Holds eight content blocks for the subscription page, each a nested object wrapped by k5.a_2
 * with its own integer key and kept in a field that other code can pass on.
 * ConditionalDismissButton passes settingButton, and DismissButtonContent passes closeButton.
 * Every block uses a bit test on its composerKey plus composer.t() to choose between composer.v()
 * and drawing. Apart from those flags, the only values the blocks read from outside are
 * BackIconContent's cache in u4.a_2.a and the composer.e lookups of a0_2.a_5 and x0_2.b_4 in
 * SubscriptionNotesContent.
 */
package subscriptionui

import app.ui.runtime.a0_2
import app.ui.runtime.i5_2
import app.ui.runtime.s0_2
import app.ui.runtime.z_2
import ai.gartetra.gartetra.R
import android.content.Context
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.g_2
import e4.o0_2
import i4.n1_2
import app.theme.AppColors
import util.AnnotatedTextBuilder
import util.LayoutContentHelper
import util.LayoutNodeHelper
import util.TextStyleProvider
import app.ui2.h_2

internal object SubscriptionPageContent {
    @JvmField
    val subscriptionTitle = k5.a_2(1716270481, SubscriptionTitleContent, false)

    @JvmField
    val backIcon = k5.a_2(-1378725358, BackIconContent, false)

    @JvmField
    val pointHistoryButton = k5.a_2(-1905379677, PointHistoryButtonContent, false)

    @JvmField
    val helpButton = k5.a_2(1040095795, HelpButtonContent, false)

    @JvmField
    val subscriptionNotes = k5.a_2(733768649, SubscriptionNotesContent, false)

    @JvmField
    val settingButton = k5.a_2(-956353099, SettingButtonContent, false)

    @JvmField
    val closeButton = k5.a_2(1934803566, CloseButtonContent, false)

    @JvmField
    val dialogTitle = k5.a_2(-759362935, DialogTitleContent, false)

    object SubscriptionTitleContent : (c5.k, Int) -> Unit {
        override fun invoke(composer: c5.k, composerKey: Int) {
            // The mask yields 2 only when bit 1 is set and bits 0 and 3 are clear, as with a key
            // of 2 or 6. For those keys composer.t() decides, and any other key always reaches the
            // title.
            if ((composerKey and 0x0000000b) != 2 || !composer.t()) {
                i5_2.b(
                    h_2.h(R.string.Subscription, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composer, 0, 0, 131070
                )
            } else {
                composer.v()
            }
        }
    }

    object BackIconContent : (c5.k, Int) -> Unit {
        override fun invoke(composer: c5.k, composerKey: Int) {
            if ((composerKey and 0x0000000b) == 2 && composer.t()) {
                composer.v()
            } else {
                // The arrow icon is built once and kept in the shared icon cache
                var imageVector = u4.a_2.a
                // Only a null u4.a_2.a triggers the build. Once the field is set, edits to the
                // path below have no effect for the rest of the process.
                if (imageVector == null) {
                    // The builder gets the name AutoMirrored.Filled.ArrowBack and four 24.0f
                    // sizes, followed by 0L, 0, true and 96.
                    val builder = y5.d_2.a_2(
                        "AutoMirrored.Filled.ArrowBack", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96
                    )
                    val defaultFillType = y5.l.a
                    val fill = u5.j1_2(u5.h0_2.b)
                    val path = y5.e_2()
                    path.h(20.0f, 11.0f)
                    path.d(7.83f)
                    path.g(5.59f, -5.59f)
                    path.f(12.0f, 4.0f)
                    path.g(-8.0f, 8.0f)
                    path.g(8.0f, 8.0f)
                    path.g(1.41f, -1.41f)
                    path.f(7.83f, 13.0f)
                    path.d(20.0f)
                    path.l(-2.0f)
                    path.a()
                    // path.a is read only after the whole call sequence above has run, and is
                    // handed with fill to y5.d_2.a_2.a. builder.b() then yields the value that is
                    // both cached and drawn.
                    y5.d_2.a_2.a(builder, path.a, fill)
                    imageVector = builder.b()
                    u4.a_2.a = imageVector
                }
                s0_2.b(imageVector, null, null, 0L, composer, 48, 12)
            }
        }
    }

    object PointHistoryButtonContent : (c5.k, Int) -> Unit {
        override fun invoke(composer: c5.k, composerKey: Int) {
            if ((composerKey and 0x0000000b) != 2 || !composer.t()) {
                // The R.drawable.activity painter and the R.string.point_history label go to
                // s0_2.a together with a g_2.p modifier of 28f. Note that s0_2.a takes the
                // constants 392, 8 and 0L before the composer.
                val imagePainter = n6.c_2.a(R.drawable.activity, composer)
                val buttonLabel = h_2.h(R.string.point_history, composer)
                val modifier = g_2.p(androidx.compose.ui.e_2.a_2.b, 28f)
                s0_2.a(
                    392,
                    8,
                    0L,
                    composer,
                    modifier,
                    imagePainter,
                    buttonLabel
                )
            } else {
                composer.v()
            }
        }
    }

    object HelpButtonContent : (n1_2, c5.k, Int) -> Unit {
        override fun invoke(textButtonScope: n1_2, composer: c5.k, composerKey: Int) {
            // When bits 1 to 3 of composerKey (mask 0xe) are all clear, 4 is added if
            // composer.H(textButtonScope) is true and 2 otherwise. If any of those bits is set,
            // composerKey is kept as given.
            val changed = if ((composerKey and 0x0000000e) == 0) {
                composerKey or (if (composer.H(textButtonScope)) 0x00000004 else 0x00000002)
            } else {
                composerKey
            }
            // 0x5b is 91. A key of 16 with composer.H false becomes 18, and 18 & 91 = 18, so
            // composer.t() decides. With composer.H true it becomes 20, and 20 & 91 = 16, so the
            // help content is always drawn.
            if ((changed and 0x0000005b) != 18 || !composer.t()) {
                val helpIcon = n6.c_2.a(R.drawable.help, composer)
                val modifierCompanion = androidx.compose.ui.e_2.a_2.b
                // The icon and the label both pass through textButtonScope.a with the same
                // o5.a_2.a_3.k alignment. Only the icon's modifier adds g_2.h at 32f and f_2.g
                // with 4f.
                val iconModifier = f_2.g(g_2.h(modifierCompanion, 32f), 0.0f, 4f, 1)
                val verticalAlignment = o5.a_2.a_3.k
                o0_2.a(
                    helpIcon, null, textButtonScope.a(iconModifier, verticalAlignment), null, null, 0.0f, null,
                    composer, 56, 120
                )
                val label = h_2.h(R.string.subscription_point_desc_button_title, composer)
                val labelColor = AppColors.helpTextColor
                // Unlike the plain labels, this call passes a modifier and AppColors.helpTextColor
                // and ends with 131064 instead of 131070.
                i5_2.b(
                    label, textButtonScope.a(modifierCompanion, verticalAlignment), labelColor, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131064
                )
            } else {
                composer.v()
            }
        }
    }

    object SubscriptionNotesContent : (j4.b_2, c5.k, Int) -> Unit {
        override fun invoke(lazyItemScope: j4.b_2, composer: c5.k, composerKey: Int) {
            // 0x51 is 81. A key of 16 masks to 16 and leaves the choice to composer.t(), while 17
            // masks to 17 and always draws. SettingButtonContent and CloseButtonContent use the
            // same test.
            if ((composerKey and 0x51) == 16 && composer.t()) {
                composer.v()
            } else {
                val modifierCompanion = androidx.compose.ui.e_2.a_2.b
                // The full-width g_2.f(1.0f) modifier wrapped in f_2.e with 12f reaches the column
                // only through h6.x_2.a below.
                val columnModifier = f_2.e(g_2.f(modifierCompanion, 1.0f), 12f)

                // Column layout node, expanded inline
                composer.f(-483455358)
                // The two composer.f calls, composer.s and the key given to
                // LayoutContentHelper.invokeContent are answered at the end of this branch by the
                // E, F, E, E run. New notes therefore belong between invokeContent and that run.
                val measurePolicy = i4.o.a(i4.d_2.c, o5.a_2.a_3.m, composer)
                composer.f(-1323940314)
                val compositeKeyHash = composer.B()
                val localMap = composer.x()
                val nodeFactory = j6.e_2.a_2.b_4
                val content = h6.x_2.a(columnModifier)
                if (composer.u() !is c5.d_2) {
                    c5.j2_2.h()
                }
                composer.s()
                // composer.n() chooses between passing nodeFactory to composer.I and calling
                // composer.y. The same check also forces the key-hash update below.
                if (composer.n()) {
                    composer.I(nodeFactory)
                } else {
                    composer.y()
                }
                c5.y3_2.b(composer, measurePolicy, j6.e_2.a_2.g_4)
                c5.y3_2.b(composer, localMap, j6.e_2.a_2.f_4)
                val setCompositeKeyHash = j6.e_2.a_2.j
                // The hash is written when composer.n() is true or when composer.g() differs from
                // compositeKeyHash, for example a stored 5 against a current 7. Equal values skip
                // the call.
                if (composer.n() || composer.g() != compositeKeyHash) {
                    LayoutNodeHelper.setCompositeKeyHash(
                        compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash
                    )
                }
                LayoutContentHelper.invokeContent(0, content, c5.a3_2(composer), composer, 2058660585)

                // Notes 1, 2, 3, 5 and 6 share one pattern: h_2.h text, size c6.e_2.l(13), the f
                // field of the z_2 from composer.e(a0_2.a_5), and an f_2.i modifier with 6f as its
                // second number, all passed with 3120, 0, 131056. A non-z_2 result makes the cast
                // throw.
                val notesText = h_2.h(R.string.subscription_notes, composer)
                val notesFontSize = c6.e_2.l(13)
                val colorSchemeLocal = a0_2.a_5
                val notesColor = (composer.e(colorSchemeLocal) as z_2).f
                val topPadding = 6f
                val notesModifier = f_2.i(modifierCompanion, 0.0f, topPadding, 0.0f, 0.0f, 13)
                // The one-slot key array holds null until linkKey is written into it just before
                // the fourth note is built.
                val annotationKeys = arrayOfNulls<String>(1)
                i5_2.b(
                    notesText, notesModifier, notesColor, notesFontSize, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composer, 3120, 0, 131056
                )

                val notesText2 = h_2.h(R.string.subscription_notes_2, composer)
                val notesFontSize2 = c6.e_2.l(13)
                val notesColor2 = (composer.e(colorSchemeLocal) as z_2).f
                i5_2.b(
                    notesText2, f_2.i(modifierCompanion, 0.0f, topPadding, 0.0f, 0.0f, 13), notesColor2,
                    notesFontSize2, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                    3120, 0, 131056
                )

                val notesText3 = h_2.h(R.string.subscription_notes_3, composer)
                val notesFontSize3 = c6.e_2.l(13)
                val notesColor3 = (composer.e(colorSchemeLocal) as z_2).f
                i5_2.b(
                    notesText3, f_2.i(modifierCompanion, 0.0f, topPadding, 0.0f, 0.0f, 13), notesColor3,
                    notesFontSize3, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                    3120, 0, 131056
                )

                // Note with a clickable link to the store's subscription page
                val context = composer.e(androidx.compose.ui.platform.x0_2.b_4) as Context
                // The same linkKey string is written into annotationKeys for
                // AnnotatedTextBuilder.build and passed to ManageSubscriptionLink, which compares
                // annotations against it on click, so the two must stay the same value.
                val linkKey = h_2.h(R.string.annotation_key_admin_screen, composer)
                annotationKeys[0] = linkKey
                val textBuilder = AnnotatedTextBuilder(context)
                val notesText4 = h_2.h(R.string.subscription_notes_4, composer)
                // Both colour arguments are the same f field of the z_2 from composer.e(a0_2.a_5).
                // The style comes from TextStyleProvider.forContext(context), and the last
                // argument is 4.
                val annotatedNote = AnnotatedTextBuilder.build(
                    textBuilder, notesText4, annotationKeys, null, TextStyleProvider.forContext(context),
                    (composer.e(colorSchemeLocal) as z_2).f, (composer.e(colorSchemeLocal) as z_2).f, 4
                )
                // Unlike the other notes, this one goes to q4.j_2.a. It passes null where they
                // pass the 6f modifier, and a ManageSubscriptionLink over the same annotatedNote
                // as its eighth argument.
                q4.j_2.a(
                    annotatedNote, null, null, false, 0, 0, null,
                    ManageSubscriptionLink(annotatedNote, linkKey, context), composer, 0, 126
                )

                val notesText5 = h_2.h(R.string.subscription_notes_5, composer)
                val notesFontSize5 = c6.e_2.l(13)
                val notesColor5 = (composer.e(colorSchemeLocal) as z_2).f
                i5_2.b(
                    notesText5, f_2.i(modifierCompanion, 0.0f, topPadding, 0.0f, 0.0f, 13), notesColor5,
                    notesFontSize5, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                    3120, 0, 131056
                )

                val notesText6 = h_2.h(R.string.subscription_notes_6, composer)
                val notesFontSize6 = c6.e_2.l(13)
                val notesColor6 = (composer.e(colorSchemeLocal) as z_2).f
                i5_2.b(
                    notesText6, f_2.i(modifierCompanion, 0.0f, topPadding, 0.0f, 0.0f, 13), notesColor6,
                    notesFontSize6, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                    3120, 0, 131056
                )

                // After the last note, e1.b_2.c receives g_2.h at 156f, the same g_2.h the help
                // icon uses at 32f.
                e1.b_2.c(g_2.h(modifierCompanion, 156f), composer)
                composer.E()
                composer.F()
                composer.E()
                composer.E()
            }
        }
    }

    object SettingButtonContent : (n1_2, c5.k, Int) -> Unit {
        override fun invoke(
            textButtonScope: n1_2,
            composer: c5.k,
            composerKey: Int
        ) {
            if ((composerKey and 0x51) == 16 && composer.t()) {
                composer.v()
            } else {
                // This text is what ConditionalDismissButton shows through settingButton. Only
                // h_2.h for R.string.subscription_dialog_setting_button reaches i5_2.b.
                i5_2.b(
                    h_2.h(R.string.subscription_dialog_setting_button, composer), null, 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
        }
    }

    object CloseButtonContent : (n1_2, c5.k, Int) -> Unit {
        override fun invoke(
            textButtonScope: n1_2,
            composer: c5.k,
            composerKey: Int
        ) {
            if ((composerKey and 0x51) == 16 && composer.t()) {
                composer.v()
            } else {
                // This text is what DismissButtonContent shows through closeButton, built from
                // h_2.h for R.string.Close.
                i5_2.b(
                    h_2.h(R.string.Close, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 0, 0, 131070
                )
            }
        }
    }

    object DialogTitleContent : (c5.k, Int) -> Unit {
        override fun invoke(composer: c5.k, composerKey: Int) {
            if ((composerKey and 0x0000000b) != 2 || !composer.t()) {
                val text = h_2.h(R.string.subscription_dialog_title, composer)
                val style = v6.q.f
                // Unlike the other labels, the dialog title passes size c6.e_2.l(18) and style
                // v6.q.f, with 199680 and 131030 as its constants.
                i5_2.b(
                    text, null, 0L, c6.e_2.l(18), null, style, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 199680, 0, 131030
                )
            } else {
                composer.v()
            }
        }
    }
}
