/*
 * Holds singleton composable bodies for menus and settings rows. Each body is stored as a function
 * value and then wrapped by k5.a_2 under its own integer key in the matching Content property.
 * Every body first checks its change flags and skips the group when they allow it and the composer
 * is skipping. Apart from emptyMenuLambda, each body then renders content: the row bodies pass one
 * localized string and AppColors.textSecondary to g9_2.b, and the overflow bodies pass the
 * overflow_menu string and that color to o4_2.
 */
package ui.dialog

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ai.gartetra.gartetra.R
import kotlin.jvm.internal.Lambda
import app.ui.scaffold.g9_2
import app.ui.scaffold.o4_2
import app.theme.AppColors
import app.ui2.getStringResource

/**
 * As an object, each lambda and wrapper is created once, on first access, and shared by every
 * caller.
 */
internal object MenuLambdas {
  /**
   * Renders nothing in either branch. The skip check only lets the composer jump past this group
   * when it may.
   */
  val emptyMenuLambda: Function2<Composer, Int, Unit> = object : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {
    override fun invoke(
      composer: Composer,
      changed: Int
    ) {
      // Skips only when both conditions hold: the flags masked with 0xb equal 2, and the composer
      // reports skipping. Any other flag value falls through, which here does nothing.
      if ((changed and 0xb) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
      }
    }
  }

  /**
   * Passes an icon from v4.c_2.a(), the localized overflow_menu string and AppColors.textSecondary
   * to o4_2.b.
   */
  val overflowMenuLambda: Function2<Composer, Int, Unit> = object : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {
    override fun invoke(
      composer: Composer,
      changed: Int
    ) {
      if ((changed and 0xb) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        val overflowIcon = v4.c_2.a()
        // The string is resolved through the composer, so this lookup only works while the body
        // runs inside composition.
        val stringResource = getStringResource(R.string.overflow_menu, composer)
        val textSecondary = AppColors.textSecondary
        // The arguments go by position: icon, text, null, color, then the composer and two ints.
        // This order differs from the o4_2.a call in overflowIconLambda.
        o4_2.b(overflowIcon, stringResource, null, textSecondary, composer, 0, 4)
      }
    }
  }

  /**
   * Uses the same string and color as overflowMenuLambda. In place of the v4 icon, it builds a
   * painter from the detail drawable, adds a 28 dp size modifier, and calls o4_2.a.
   */
  val overflowIconLambda: Function2<Composer, Int, Unit> = object : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {
    override fun invoke(
      composer: Composer,
      changed: Int
    ) {
      if ((changed and 0xb) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        val painterResource = n6.c_2.a(R.drawable.detail, composer)
        val modifier = Modifier.Companion
          .size(28.dp)
        val stringResource = getStringResource(R.string.overflow_menu, composer)
        val textSecondary = AppColors.textSecondary
        // o4_2.a takes its arguments in a different order from o4_2.b: two ints first, then color,
        // composer, modifier, painter and text.
        o4_2.a(392, 0, textSecondary, composer, modifier, painterResource, stringResource)
      }
    }
  }

  /**
   * Settings row label that passes the localized Voice_Configuration string and textSecondary to
   * g9_2.b.
   */
  val voiceConfigurationItemLambda: Function3<i4.n1_2, Composer, Int, Unit> = object : Lambda<Unit>(3),
    Function3<i4.n1_2, Composer, Int, Unit> {
    override fun invoke(
      scope: i4.n1_2,
      composer: Composer,
      changed: Int
    ) {
      // Bodies with three parameters use mask 0x51 and expected value 16 instead of 0xb and 2.
      // Both the masked flags and composer.skipping must agree before the group is skipped.
      if ((changed and 0x51) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        // Only the text and color are passed, the rest use their defaults
        g9_2.b(
          getStringResource(R.string.Voice_Configuration, composer),
          null, AppColors.textSecondary, 0L, null, null, null, 0L, null,
          null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066
        )
      }
    }
  }

  /**
   * Same call as voiceConfigurationItemLambda; only the string resource, Privacy_Setting, differs.
   */
  val privacySettingItemLambda: Function3<i4.n1_2, Composer, Int, Unit> = object : Lambda<Unit>(3),
    Function3<i4.n1_2, Composer, Int, Unit> {
    override fun invoke(
      scope: i4.n1_2,
      composer: Composer,
      changed: Int
    ) {
      if ((changed and 0x51) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        g9_2.b(
          getStringResource(R.string.Privacy_Setting, composer),
          null, AppColors.textSecondary, 0L, null, null, null, 0L, null,
          null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066
        )
      }
    }
  }

  /**
   * Follow_Request label. The g9_2.b argument list matches the other rows except for the string.
   */
  val followRequestItemLambda: Function3<i4.n1_2, Composer, Int, Unit> = object : Lambda<Unit>(3),
    Function3<i4.n1_2, Composer, Int, Unit> {
    override fun invoke(
      scope: i4.n1_2,
      composer: Composer,
      changed: Int
    ) {
      if ((changed and 0x51) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        g9_2.b(
          getStringResource(R.string.Follow_Request, composer),
          null, AppColors.textSecondary, 0L, null, null, null, 0L, null,
          null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066
        )
      }
    }
  }

  /**
   * Renders the Share string. shareItemAltLambda has an identical body but is a separate instance
   * with its own wrapper key.
   */
  val shareItemLambda: Function3<i4.n1_2, Composer, Int, Unit> = object : Lambda<Unit>(3),
    Function3<i4.n1_2, Composer, Int, Unit> {
    override fun invoke(
      scope: i4.n1_2,
      composer: Composer,
      changed: Int
    ) {
      if ((changed and 0x51) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        g9_2.b(
          getStringResource(R.string.Share, composer),
          null, AppColors.textSecondary, 0L, null, null, null, 0L, null,
          null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066
        )
      }
    }
  }

  val deleteAccountItemLambda: Function3<i4.n1_2, Composer, Int, Unit> = object : Lambda<Unit>(3),
    Function3<i4.n1_2, Composer, Int, Unit> {
    override fun invoke(
      scope: i4.n1_2,
      composer: Composer,
      changed: Int
    ) {
      if ((changed and 0x51) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        g9_2.b(
          getStringResource(R.string.Delete_Account, composer),
          null, AppColors.textSecondary, 0L, null, null, null, 0L, null,
          null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066
        )
      }
    }
  }

  /**
   * Same body as shareItemLambda. Callers choose between them by using shareItemAltContent or
   * shareItemContent.
   */
  val shareItemAltLambda: Function3<i4.n1_2, Composer, Int, Unit> = object : Lambda<Unit>(3),
    Function3<i4.n1_2, Composer, Int, Unit> {
    override fun invoke(
      scope: i4.n1_2,
      composer: Composer,
      changed: Int
    ) {
      if ((changed and 0x51) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        g9_2.b(
          getStringResource(R.string.Share, composer),
          null, AppColors.textSecondary, 0L, null, null, null, 0L, null,
          null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066
        )
      }
    }
  }

  val reportItemLambda: Function3<i4.n1_2, Composer, Int, Unit> = object : Lambda<Unit>(3),
    Function3<i4.n1_2, Composer, Int, Unit> {
    override fun invoke(
      scope: i4.n1_2,
      composer: Composer,
      changed: Int
    ) {
      if ((changed and 0x51) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        g9_2.b(
          getStringResource(R.string.Report, composer),
          null, AppColors.textSecondary, 0L, null, null, null, 0L, null,
          null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066
        )
      }
    }
  }

  // Composable wrappers, keyed for recomposition
  val emptyMenuContent = k5.a_2(-730738953, emptyMenuLambda, false)
  /**
   * Each wrapper reads a lambda property declared above it, so the lambdas must stay above the
   * wrappers in this object.
   */
  val overflowMenuContent = k5.a_2(-1926113771, overflowMenuLambda, false)
  val overflowIconContent = k5.a_2(1332280390, overflowIconLambda, false)
  val voiceConfigurationItemContent = k5.a_2(-417782549, voiceConfigurationItemLambda, false)
  val privacySettingItemContent = k5.a_2(-117622686, privacySettingItemLambda, false)
  val followRequestItemContent = k5.a_2(1515275043, followRequestItemLambda, false)
  /**
   * The two share wrappers differ only by key, so keep every key distinct when adding or copying a
   * wrapper.
   */
  val shareItemContent = k5.a_2(-1146794524, shareItemLambda, false)
  val deleteAccountItemContent = k5.a_2(486103205, deleteAccountItemLambda, false)
  val shareItemAltContent = k5.a_2(-734276300, shareItemAltLambda, false)
  val reportItemContent = k5.a_2(81142124, reportItemLambda, false)
}
