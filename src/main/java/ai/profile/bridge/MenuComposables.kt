/*
 * Defines top-level composable lambdas for menus and toolbars. Icon buttons show an overflow,
 * search or detail image with a localized description, and text items render a localized label in
 * AppColors.menuTextColor. Each lambda takes a Composer and a changed bitmask. It either emits its
 * content or, when the masked bits report no change and the composer is skipping, calls
 * skipToGroupEnd so earlier output stays in place. No state is shared, and every lambda gets a
 * distinct integer as its first constructor argument.
 */
package ai.profile.bridge

import ai.gartetra.gartetra.R
import androidx.compose.foundation.layout.g_2
import androidx.compose.ui.e_2
import app.theme.AppColors
import app.ui.scaffold.EditorImageComposable
import app.ui.scaffold.menuText
import composer.Composer
import images.DrawableResources
import lambdas.ComposableLambda
import layout.TextButtonScope
import v4.overflowIcon
import app.ui2.getStringResource

/**
 * The skip test keeps bits 0, 1 and 3 of changed. Drawing is bypassed only when the result is 2
 * (for example changed = 2 or 6, since 6 and 11 = 2) and the composer reports skipping. With
 * changed = 3, the result is 3, so the `||` short-circuits, c!! is never evaluated, and c reaches
 * iconButton unchecked.
 */
val overflowMenuButton: ComposableLambda =
    ComposableLambda(-1111711584, { c: Composer?, changed: Int ->
        if ((changed and 11) != 2 || !c!!.skipping) {
            EditorImageComposable.iconButton(
                overflowIcon(),
                getStringResource(R.string.overflow_menu, c),
                null,
                0,
                c,
                0,
                12
            );
        } else {
            // This branch runs only after c!!.skipping was evaluated and was true, so c is known
            // to be non-null and the plain call compiles through the smart cast.
            c.skipToGroupEnd();
        }
    }, false);

/**
 * Text-button content takes a TextButtonScope it never reads. Its skip test compares changed and
 * 81 with 16: changed = 16 or 48 gives 16 and may skip, while changed = 17 gives 17 and always
 * draws.
 */
val cancelButton: ComposableLambda = ComposableLambda(1850578109, {
        _: TextButtonScope,
        c: Composer?,
        changed: Int ->
        if ((changed and 81) != 16 || !c!!.skipping) {
            // Every text item in this file passes the same arguments, including
            // AppColors.menuTextColor and 131066. Only the string resource differs from one item
            // to the next.
            menuText(getStringResource(R.string.Cancel, c), null, AppColors.menuTextColor, 0, null , null, null , 0, null, null , 0, 0, false, 0, 0, null , null, c, 0, 0, 131066);
        } else {
            c.skipToGroupEnd();
        }
}, false);

// Composable content that draws nothing
val emptyContent: ComposableLambda = ComposableLambda(901063385, {
        // The lambda emits nothing on either path. Its only effect is the skipToGroupEnd call when
        // the masked bits equal 2 and the composer is skipping.
        composer: Composer?, changed: Int ->
    if ((changed and 11) == 2 && composer!!.skipping) {
        composer.skipToGroupEnd()
    }
}, false)

/**
 * The body is identical to overflowMenuButton; only the integer first argument differs. Both show
 * overflowIcon with the overflow_menu description, so an edit to one is not applied to the other.
 */
val overflowMenuIcon: ComposableLambda = ComposableLambda(-294311433, { c: Composer?, changed: Int ->
        if ((changed and 11) != 2 || !c!!.skipping) {
            EditorImageComposable.iconButton(
                overflowIcon(),
                getStringResource(R.string.overflow_menu, c),
                null,
                0,
                c,
                0,
                12
            );
        } else {
            c.skipToGroupEnd();
        }
}, false);

/**
 * Unlike the two overflow icon buttons, this uses actionButton. It loads its painter from the
 * search_messages drawable during composition and uses the search string as its description.
 */
val searchIconButton: ComposableLambda = ComposableLambda(-1330884568, { c: Composer?, changed: Int ->
        if ((changed and 11) != 2 || !c!!.skipping) {
            EditorImageComposable.actionButton(
                392,
                8,
                0,
                c,
                g_2.p(e_2.a_2.b, 28),
                DrawableResources.painterResource(R.drawable.search_messages, c),
                getStringResource(
                    R.string.search,
                    c
                )
            );
        } else {
            c.skipToGroupEnd();
        }
}, false);

/**
 * This matches searchIconButton except for the detail drawable and the overflow_menu description.
 * Keep the shared numeric arguments and the modifier value in step between the two.
 */
val detailOverflowButton: ComposableLambda = ComposableLambda(1733678673, { c: Composer?, changed: Int ->
        if ((changed and 11) != 2 || !c!!.skipping) {
            EditorImageComposable.actionButton(
                392,
                8,
                0,
                c,
                g_2.p(e_2.a_2.b, 28),
                DrawableResources.painterResource(R.drawable.detail, c),
                getStringResource(
                    R.string.overflow_menu,
                    c
                )
            );
        } else {
            c.skipToGroupEnd();
        }
}, false);

// Menu item composables
val replyTimeSettingsMenuItem: ComposableLambda = ComposableLambda(-1776904891, {
        // The scope parameter is unused, which is why this item and the other text items share the
        // mask 81 and value 16 skip test.
        _: TextButtonScope,
        c: Composer?,
        changed: Int ->
        if ((changed and 81) != 16 || !c!!.skipping) {
            // The Reply_Time_Settings label is also rendered by replyTimeSettingsItem, so renaming
            // the resource means editing both lambdas.
            menuText(getStringResource(R.string.Reply_Time_Settings, c), null, AppColors.menuTextColor, 0, null , null, null , 0, null, null , 0, 0, false, 0, 0, null , null, c, 0, 0, 131066);
        } else {
            c.skipToGroupEnd();
        }
}, false);

val messageConfigurationItem: ComposableLambda = ComposableLambda(-1234216708, {
        _: TextButtonScope,
        c: Composer?,
        changed: Int ->
        if ((changed and 81) != 16 || !c!!.skipping) {
            // This shows Message_Configuration through the same menuText call as the other items.
            menuText(getStringResource(R.string.Message_Configuration, c), null, AppColors.menuTextColor, 0, null , null, null , 0, null, null , 0, 0, false, 0, 0, null , null, c, 0, 0, 131066);
        } else {
            c.skipToGroupEnd();
        }
}, false);

val voiceConfigurationItem: ComposableLambda = ComposableLambda(-1610050179, {
        _: TextButtonScope,
        c: Composer?,
        changed: Int ->
        if ((changed and 81) != 16 || !c!!.skipping) {
            menuText(getStringResource(R.string.Voice_Configuration, c), null, AppColors.menuTextColor, 0, null , null, null , 0, null, null , 0, 0, false, 0, 0, null , null, c, 0, 0, 131066);
        } else {
            c.skipToGroupEnd();
        }
}, false);

val privacySettingItem: ComposableLambda = ComposableLambda(-1985883650, {
        _: TextButtonScope,
        c: Composer?,
        changed: Int ->
        if ((changed and 81) != 16 || !c!!.skipping) {
            // The Privacy_Setting label follows the same skip rule: it is redrawn whenever changed
            // and 81 is not 16.
            menuText(getStringResource(R.string.Privacy_Setting, c), null, AppColors.menuTextColor, 0, null , null, null , 0, null, null , 0, 0, false, 0, 0, null , null, c, 0, 0, 131066);
        } else {
            c.skipToGroupEnd();
        }
}, false);

val followRequestItem: ComposableLambda = ComposableLambda(1933250175, {
        _: TextButtonScope,
        c: Composer?,
        changed: Int ->
        if ((changed and 81) != 16 || !c!!.skipping) {
            menuText(getStringResource(R.string.Follow_Request, c), null, AppColors.menuTextColor, 0, null , null, null , 0, null, null , 0, 0, false, 0, 0, null , null, c, 0, 0, 131066);
        } else {
            c.skipToGroupEnd();
        }
}, false);

val replacementsItem: ComposableLambda = ComposableLambda(1557416704, {
        _: TextButtonScope,
        c: Composer?,
        changed: Int ->
        if ((changed and 81) != 16 || !c!!.skipping) {
            // replacementsActionItem renders this same Replacements label.
            menuText(getStringResource(R.string.Replacements, c), null, AppColors.menuTextColor, 0, null , null, null , 0, null, null , 0, 0, false, 0, 0, null , null, c, 0, 0, 131066);
        } else {
            c.skipToGroupEnd();
        }
}, false);

val shareItem: ComposableLambda = ComposableLambda(1181583233, {
        _: TextButtonScope,
        c: Composer?,
        changed: Int ->
        if ((changed and 81) != 16 || !c!!.skipping) {
            // shareDropdownItem renders this same Share label.
            menuText(getStringResource(R.string.Share, c), null, AppColors.menuTextColor, 0, null , null, null , 0, null, null , 0, 0, false, 0, 0, null , null, c, 0, 0, 131066);
        } else {
            c.skipToGroupEnd();
        }
}, false);

val deleteAiItem: ComposableLambda = ComposableLambda(805749762, {
        _: TextButtonScope,
        c: Composer?,
        changed: Int ->
        if ((changed and 81) != 16 || !c!!.skipping) {
            // This is drawn in the same menu text color as the non-destructive items, because
            // every text item passes the same color argument.
            menuText(getStringResource(R.string.Delete_AI, c), null, AppColors.menuTextColor, 0, null , null, null , 0, null, null , 0, 0, false, 0, 0, null , null, c, 0, 0, 131066);
        } else {
            c.skipToGroupEnd();
        }
}, false);

/**
 * This renders the same content as replyTimeSettingsMenuItem, and only its integer first argument
 * differs.
 */
val replyTimeSettingsItem: ComposableLambda = ComposableLambda(-1468489239, {
        _: TextButtonScope,
        c: Composer?,
        changed: Int ->
        if ((changed and 81) != 16 || !c!!.skipping) {
            menuText(getStringResource(R.string.Reply_Time_Settings, c), null, AppColors.menuTextColor, 0, null , null, null , 0, null, null , 0, 0, false, 0, 0, null , null, c, 0, 0, 131066);
        } else {
            c.skipToGroupEnd();
        }
}, false);

/**
 * This is identical to replacementsItem apart from its integer first argument.
 */
val replacementsActionItem: ComposableLambda = ComposableLambda(239713952, {
        _: TextButtonScope,
        c: Composer?,
        changed: Int ->
        if ((changed and 81) != 16 || !c!!.skipping) {
            menuText(getStringResource(R.string.Replacements, c), null, AppColors.menuTextColor, 0, null , null, null , 0, null, null , 0, 0, false, 0, 0, null , null, c, 0, 0, 131066);
        } else {
            c.skipToGroupEnd();
        }
}, false);

/**
 * This is identical to shareItem apart from its integer first argument.
 */
val shareDropdownItem: ComposableLambda = ComposableLambda(2145899342, {
        _: TextButtonScope,
        c: Composer?,
        changed: Int ->
        if ((changed and 81) != 16 || !c!!.skipping) {
            menuText(getStringResource(R.string.Share, c), null, AppColors.menuTextColor, 0, null , null, null , 0, null, null , 0, 0, false, 0, 0, null , null, c, 0, 0, 131066);
        } else {
            c.skipToGroupEnd();
        }
}, false);

val reportItem: ComposableLambda = ComposableLambda(273449350, {
        _: TextButtonScope,
        c: Composer?,
        changed: Int ->
        if ((changed and 81) != 16 || !c!!.skipping) {
            // Like every other text item, the Report label is resolved with the current composer
            // each time this branch runs, that is, whenever the skip condition fails.
            menuText(getStringResource(R.string.Report, c), null, AppColors.menuTextColor, 0, null , null, null , 0, null, null , 0, 0, false, 0, 0, null , null, c, 0, 0, 131066);
        } else {
            c.skipToGroupEnd();
        }
}, false);
