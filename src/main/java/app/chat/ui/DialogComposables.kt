/*
 * Holds prebuilt composable lambdas for dialogs, lists and option menus. Each field passes a fixed
 * integer key, a lambda and false to a_2. Each lambda either skips or emits one piece of UI. Text
 * fields resolve a string resource through x1.h_2.h with the current composer and hand it to
 * g9_2.b, two fields draw a vector icon through o4_2.b, and three emit LoadingRow. Lambdas taking
 * RowScope or LazyItemScope test the changed mask with 0x51 and the rest with 0xb. The two icon
 * fields keep the built icon in the shared fields v4.d_2.a and v4.k.a, so the first composition
 * that reaches them builds it and later ones reuse it.
 */
package app.chat.ui

import ai.gartetra.gartetra.R
import c5.Composer
import i4.RowScope
import j4.LazyItemScope
import k5.a_2
import app.ui.scaffold.g9_2
import app.ui.scaffold.o4_2
import app.theme.AppColors
import app.ui.components.LoadingRow

/**
 * Every field is created once when the object is initialized. The first integer passed to a_2
 * differs for every field, so fields with identical bodies, such as cancelTextButton and
 * cancelTextButtonAlt, still carry different keys.
 */
object DialogComposables {
    @JvmField
    val okTextButton = a_2(
        1458183133,
        { it: RowScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                // Reached only when changed & 0x51 equals 16 and the composer reports skipping.
                // For example, changed = 0x10 masks to 16 and the body is skipped, while changed =
                // 0x11 masks to 17 and the text is emitted again.
                composer.skipToGroupEnd()
            } else {
                // Passes AppColors.primary as the third argument and 131066 as the last.
                // okTextButtonPlain passes 0L and 131070 there instead, and all other arguments
                // match between the two.
                g9_2.b(
                    x1.h_2.h(R.string.OK, composer), null, AppColors.primary, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066
                )
            }
        },
        false
    )

    @JvmField
    val cancelTextButton = a_2(
        -247217199,
        { it: RowScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Identical to cancelTextButtonAlt, with 0L in the third slot and 131070 as the
                // last argument. Only the key passed to a_2 differs.
                g9_2.b(
                    x1.h_2.h(R.string.Cancel, composer), null, 0L, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
        },
        false
    )

    @JvmField
    val listItemIndicator = a_2(
        -2105469830,
        { it: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                // The LazyItemScope receiver is never read. Only the 0x51 mask and
                // composer.skipping decide whether LoadingRow runs.
                composer.skipToGroupEnd()
            } else {
                // Passes null, 0L and false with a final 7. listItemIndicatorSecond makes the
                // identical call under a different key.
                LoadingRow(null, 0L, false, composer, 0, 7)
            }
        },
        false
    )

    @JvmField
    val listItemIndicatorSecond = a_2(
        1063926961,
        { it: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                LoadingRow(null, 0L, false, composer, 0, 7)
            }
        },
        false
    )

    @JvmField
    val arrowCircleDownIcon = a_2(
        -20632059,
        { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.skipping) {
                // The mask is 0xb and the match value 2 because this lambda has no scope
                // parameter. For example, changed = 2 masks to 2 and may skip, while changed = 3
                // masks to 3 and always draws.
                composer.skipToGroupEnd()
            } else {
                // Builds the icon once and caches it
                var icon = v4.d_2.a
                // A null slot means the icon has not been built yet. The code here only ever
                // writes a non-null value into it, so after the first build every call takes the
                // cached icon.
                if (icon == null) {
                    val builder = y5.d_2.a_2("Filled.ArrowCircleDown", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fillType = y5.l.a
                    val fill = u5.j1_2(u5.h0_2.b)
                    // The path is built in two groups of calls, each ended by path.a(). The
                    // coordinates are literal and must stay in this order, because they are fed to
                    // the builder exactly as listed.
                    val path = y5.e_2()
                    path.h(12.0f, 4.0f)
                    path.c(4.41f, 0.0f, 8.0f, 3.59f, 8.0f, 8.0f)
                    path.j(-3.59f, 8.0f, -8.0f, 8.0f)
                    path.j(-8.0f, -3.59f, -8.0f, -8.0f)
                    path.i(7.59f, 4.0f, 12.0f, 4.0f)
                    path.h(12.0f, 2.0f)
                    path.b(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                    path.c(0.0f, 5.52f, 4.48f, 10.0f, 10.0f, 10.0f)
                    path.c(5.52f, 0.0f, 10.0f, -4.48f, 10.0f, -10.0f)
                    path.b(22.0f, 6.48f, 17.52f, 2.0f, 12.0f, 2.0f)
                    path.f(12.0f, 2.0f)
                    path.a()
                    path.h(13.0f, 12.0f)
                    path.g(0.0f, -4.0f)
                    path.e(-2.0f)
                    path.g(0.0f, 4.0f)
                    path.d(8.0f)
                    path.g(4.0f, 4.0f)
                    path.g(4.0f, -4.0f)
                    path.d(13.0f)
                    path.a()
                    // Hands the recorded path data, path.a, together with the fill built above, to
                    // the builder. The value builder.b() returns next is what gets cached and
                    // drawn.
                    y5.d_2.a_2.a(builder, path.a, fill)
                    icon = builder.b()
                    // The icon is stored before drawing, so every later call through this lambda
                    // finds a non-null slot and skips the build.
                    v4.d_2.a = icon
                }
                // Passes an empty string as the second argument and a value made by calling
                // u5.h0_2.b on u5.h0_2.f and 0.6f. clearIcon passes null and u5.h0_2.b unchanged
                // in those places.
                o4_2.b(icon, "", null, u5.h0_2.b(u5.h0_2.f, 0.6f), composer, 3120, 4)
            }
        },
        false
    )

    @JvmField
    val deleteTextButton = a_2(
        1236041921,
        { it: RowScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Takes the same arguments as the other plain text buttons apart from the string
                // resource. A change to the shared arguments has to be repeated across those
                // fields to keep them alike.
                g9_2.b(
                    x1.h_2.h(R.string.Delete, composer), null, 0L, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
        },
        false
    )

    @JvmField
    val reportTextButton = a_2(
        -1721711400,
        { it: RowScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Same argument layout as deleteTextButton, differing only in R.string.Report.
                g9_2.b(
                    x1.h_2.h(R.string.Report, composer), null, 0L, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
        },
        false
    )

    @JvmField
    val cancelTextButtonAlt = a_2(
        1957456314,
        { it: RowScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                g9_2.b(
                    x1.h_2.h(R.string.Cancel, composer), null, 0L, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
        },
        false
    )

    @JvmField
    val permissionPositiveButton = a_2(
        -478915012,
        { it: RowScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The positive and negative permission buttons each resolve their own string. Both
                // keep 0L and 131070, so neither passes AppColors.primary the way okTextButton
                // does.
                g9_2.b(
                    x1.h_2.h(R.string.push_notification_permission_button_positive, composer), null, 0L,
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
        },
        false
    )

    @JvmField
    val permissionNegativeButton = a_2(
        -459373890,
        { it: RowScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                g9_2.b(
                    x1.h_2.h(R.string.push_notification_permission_button_negative, composer), null, 0L,
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
        },
        false
    )

    @JvmField
    val permissionTitleText = a_2(
        -1812436926,
        { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The title is the only text here that fills the fourth and sixth arguments, with
                // c6.e_2.l(18) and v6.q.f. Alongside that, it passes 199680 instead of 0 and
                // 131030 instead of 131070; 131030 is 40 below 131070.
                val title = x1.h_2.h(R.string.push_notification_permission_title, composer)
                val weight = v6.q.f
                g9_2.b(
                    title, null, 0L, c6.e_2.l(18), null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 199680, 0, 131030
                )
            }
        },
        false
    )

    @JvmField
    val tintedCancelButton = a_2(
        1956739935,
        { it: RowScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Repeats okTextButton's pairing of AppColors.primary with 131066, but shows the
                // Cancel string.
                g9_2.b(
                    x1.h_2.h(R.string.Cancel, composer), null, AppColors.primary, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066
                )
            }
        },
        false
    )

    @JvmField
    val changeWallpaperText = a_2(
        -207321373,
        { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // This lambda has no scope parameter, so it uses the 0xb check like the other
                // composer-only text fields, not the 0x51 check of the button labels.
                g9_2.b(
                    x1.h_2.h(R.string.Change_Wallpaper, composer), null, 0L, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
        },
        false
    )

    @JvmField
    val permissionBodyText = a_2(
        -1802666365,
        { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Body text for the permission dialog. It uses the plain 0L and 131070 arguments,
                // unlike permissionTitleText.
                g9_2.b(
                    x1.h_2.h(R.string.push_notification_permission_text, composer), null, 0L, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
        },
        false
    )

    @JvmField
    val detailsTextButton = a_2(
        -1145475829,
        { it: RowScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                g9_2.b(
                    x1.h_2.h(R.string.Details, composer), null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
        },
        false
    )

    @JvmField
    val okTextButtonPlain = a_2(
        -1931473719,
        { it: RowScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Same string as okTextButton, but with 0L and 131070, matching the other plain
                // text buttons.
                g9_2.b(
                    x1.h_2.h(R.string.OK, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
        },
        false
    )

    @JvmField
    val wallpaperText = a_2(
        41957028,
        { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                g9_2.b(
                    x1.h_2.h(R.string.Wallpaper, composer), null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
        },
        false
    )

    @JvmField
    val oopsText = a_2(
        1984974789,
        { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                g9_2.b(
                    x1.h_2.h(R.string.Ooops, composer), null, 0L, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
        },
        false
    )

    @JvmField
    val apiErrorText = a_2(
        1591975844,
        { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The text comes from the fixed resource R.string.api_error_62. Nothing from the
                // call site reaches this field.
                g9_2.b(
                    x1.h_2.h(R.string.api_error_62, composer), null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
        },
        false
    )

    @JvmField
    val newChatThemesNoticeText = a_2(
        1184090517,
        { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                g9_2.b(
                    x1.h_2.h(R.string.new_chat_themes_notice_msg, composer), null, 0L, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
        },
        false
    )

    @JvmField
    val voiceMessagesNoticeText = a_2(
        625350540,
        { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Uses the same arguments as newChatThemesNoticeText; only the resource differs.
                g9_2.b(
                    x1.h_2.h(R.string.new_chat_themes_voice_messages_notice, composer), null, 0L, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
        },
        false
    )

    @JvmField
    val spinningLoadingIndicator = a_2(
        -622878420,
        { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Uses the two-argument LoadingRow call with composer and 0, not the six-argument
                // form the list indicators use.
                LoadingRow(composer, 0)
            }
        },
        false
    )

    @JvmField
    val clearIcon = a_2(
        996896961,
        { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Builds the icon once and caches it
                var icon = v4.k.a
                // Follows the same build-once pattern as arrowCircleDownIcon, but caches in
                // v4.k.a. Because that is a separate slot, the two icons never overwrite each
                // other.
                if (icon == null) {
                    val builder = y5.d_2.a_2("Filled.Clear", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fillType = y5.l.a
                    val fill = u5.j1_2(u5.h0_2.b)
                    val path = y5.e_2()
                    // Forms a single group ended by path.a(): one path.h call followed by eleven
                    // path.f calls, each with an absolute-looking pair of literals.
                    path.h(19.0f, 6.41f)
                    path.f(17.59f, 5.0f)
                    path.f(12.0f, 10.59f)
                    path.f(6.41f, 5.0f)
                    path.f(5.0f, 6.41f)
                    path.f(10.59f, 12.0f)
                    path.f(5.0f, 17.59f)
                    path.f(6.41f, 19.0f)
                    path.f(12.0f, 13.41f)
                    path.f(17.59f, 19.0f)
                    path.f(19.0f, 17.59f)
                    path.f(13.41f, 12.0f)
                    path.a()
                    y5.d_2.a_2.a(builder, path.a, fill)
                    icon = builder.b()
                    v4.k.a = icon
                }
                // Passes null as the second argument and u5.h0_2.b as is, where
                // arrowCircleDownIcon passes an empty string and a value derived from u5.h0_2.f.
                o4_2.b(icon, null, null, u5.h0_2.b, composer, 3120, 4)
            }
        },
        false
    )

    @JvmField
    val deleteChatOptionText = a_2(
        -73666408,
        { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Takes no RowScope and uses the 0xb check, like reportPersonOptionText. The two
                // differ only in their string resource.
                g9_2.b(
                    x1.h_2.h(R.string.option_delete_chat, composer), null, 0L, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
        },
        false
    )

    @JvmField
    val reportPersonOptionText = a_2(
        -823112081,
        { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Last field, with the same plain arguments as deleteChatOptionText.
                g9_2.b(
                    x1.h_2.h(R.string.option_report_person, composer), null, 0L, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
        },
        false
    )
}
