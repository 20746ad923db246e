/*
 * Holds prebuilt content lambdas for AI profile screens. Each one is made once by k5.a_2 with a
 * fixed integer key and a false flag, and is stored as a static field. Every lambda takes a
 * composer and a changed bitmask. When the masked bits match a set pattern and composer.t()
 * returns true, it calls only composer.v(); otherwise it emits its content. Most lambdas emit one
 * string resource through g9_2.b, while the privacy note and no-data items build nested layout
 * nodes by hand through the composer, so their opening and closing calls must stay balanced.
 */
package aiprofile.root

import ai.gartetra.gartetra.R
import i4.n1_2
import outlines.CompositeKeyHash
import outlines.LayoutGroups
import outlines.LayoutMaterializer
import app.ui.scaffold.g9_2
import app.theme.AppColors

/**
 * Composable lambdas and slot implementations for AI profile screens.
 *
 * Provides reusable composable content blocks:
 * - Button slots (add hashtag, delete, cancel)
 * - Icon slot
 * - LazyListScope items (divider, privacy note, no data)
 * - Dialog slots (confirmation, delete confirmation)
 */
object AiProfileComposables {

  /**
   * The only lambda that folds its scope into the mask before the skip test. When the low three
   * bits of changed are zero, dirty gets 4 if composer.H(scope) is true and 2 otherwise. For
   * example, changed=16 with H false gives dirty=18, which equals 0b10010 and may skip; with H
   * true it gives 20, so the label is always emitted.
   */
  @JvmField
  val addHashtagButton = k5.a_2(-1336601718, object : Function3<n1_2, c5.k, Int, Unit> {
    override fun invoke(scope: n1_2, composer: c5.k, changed: Int) {
      var dirty = changed
      if ((changed and 0b1110) == 0) {
        dirty = changed or if (composer.H(scope)) 4 else 2
      }
      if ((dirty and 0b1011011) == 0b10010 && composer.t()) {
        composer.v()
      } else {
        // Places the Add_Hashtag label in the action color through scope.a, passing the base
        // modifier and the same o5.a_2.a_3.k value that the privacy note row uses as its vertical
        // alignment.
        g9_2.b(
          x1.h_2.h(R.string.Add_Hashtag, composer),
          scope.a(androidx.compose.ui.e_2.a_2.b, o5.a_2.a_3.k),
          AppColors.actionColor, 0L, null, null, null, 0L, null, null,
          0L, 0, false, 0, 0, null, null, composer, 0, 0, 131064
        )
      }
    }
  }, false)

  /**
   * Takes no scope, so its skip test masks changed with 0b1011 and compares the result with 0b10.
   */
  @JvmField
  val actionIcon = k5.a_2(-2068485707, object : Function2<c5.k, Int, Unit> {
    override fun invoke(composer: c5.k, changed: Int) {
      if ((changed and 0b1011) == 0b10 && composer.t()) {
        composer.v()
      } else {
        t4.o4_2.b(v4.b_2.a(), "", null, AppColors.actionColor, composer, 48, 4)
      }
    }
  }, false)

  /**
   * Emits a bar from the base modifier, given fraction 1.0f through g_2.f and then 1f through
   * g_2.h, and tinted u5.h0_2.d, the same color as the privacy note background.
   */
  @JvmField
  val divider = k5.a_2(-1481021933, object : Function3<j4.b_2, c5.k, Int, Unit> {
    override fun invoke(scope: j4.b_2, composer: c5.k, changed: Int) {
      // This test passes only when bit 16 is set and bits 1 and 64 are clear. For example,
      // changed=16 may skip, while changed=17 always emits.
      if ((changed and 0b1010001) == 16 && composer.t()) {
        composer.v()
      } else {
        val color = u5.h0_2.d
        t4.o2_2.a(
          androidx.compose.foundation.layout.g_2.h(
            androidx.compose.foundation.layout.g_2.f(androidx.compose.ui.e_2.a_2.b, 1.0f),
            1f
          ),
          color, 0.0f, 0.0f, composer, 54, 12
        )
      }
    }
  }, false)

  /**
   * Builds a padded box around a row that holds a lock image and the privacy text. The row reuses
   * the node factory and setter references read for the box.
   */
  @JvmField
  val privacyNoteItem = k5.a_2(-269653484, object : Function3<j4.b_2, c5.k, Int, Unit> {
    override fun invoke(scope: j4.b_2, composer: c5.k, changed: Int) {
      if ((changed and 0b1010001) == 16 && composer.t()) {
        composer.v()
      } else {
        val emptyModifier = androidx.compose.ui.e_2.a_2.b
        val outerPadding = 4f
        // The 4f outer padding is also passed as the row's second padding value, so both spacings
        // change together.
        val boxModifier = androidx.compose.foundation.layout.f_2.e(emptyModifier, outerPadding)

        // Outer box
        composer.f(733328855)
        val boxMeasurePolicy = i4.h_2.c(o5.a_2.a_3.a, false, composer)
        composer.f(-1323940314)
        val boxKeyHash = composer.B()
        val boxLocals = composer.x()
        val nodeFactory = j6.e_2.a_2.b_4
        val boxContent = h6.x_2.a(boxModifier)
        // If composer.u() is not a c5.d_2, the lambda calls c5.j2_2.h() and then throws
        // NullPointerException, so no node is opened.
        if (composer.u() !is c5.d_2) {
          c5.j2_2.h()
          throw NullPointerException()
        }
        composer.s()
        if (composer.n()) {
          composer.I(nodeFactory)
        } else {
          composer.y()
        }
        val setMeasurePolicy = j6.e_2.a_2.g_4
        c5.y3_2.b(composer, boxMeasurePolicy, setMeasurePolicy)
        val setLocals = j6.e_2.a_2.f_4
        c5.y3_2.b(composer, boxLocals, setLocals)
        val setKeyHash = j6.e_2.a_2.j
        // Besides the first composition, the key hash update runs only when composer.g() differs
        // from the hash read before the node was opened.
        if (composer.n() || composer.g() != boxKeyHash) {
          CompositeKeyHash.update(boxKeyHash, composer, boxKeyHash, setKeyHash)
        }
        // Runs after the box's measure policy, locals and key hash are set. The row is then built
        // while the box groups are still open, so it nests inside the box.
        LayoutMaterializer.materialize(0, boxContent, c5.a3_2<Any?>(composer), composer, 2058660585)

        // Casts the value read for t4.q6_2.a_5 to t4.p6_2 and takes its b; any other type there
        // throws ClassCastException.
        val background = androidx.compose.foundation.c_2.b(
          emptyModifier,
          u5.h0_2.d,
          (composer.e(t4.q6_2.a_5) as t4.p6_2).b
        )
        val innerPadding = 8f
        // Passes innerPadding 8f, then outerPadding 4f, to the row modifier.
        val rowModifier = androidx.compose.foundation.layout.f_2.f(background, innerPadding, outerPadding)
        val verticalAlignment = o5.a_2.a_3.k

        // Row holding the lock icon and the note text
        composer.f(693286680)
        // The row measure policy pairs i4.d_2.a with the vertical alignment. setMeasurePolicy,
        // setLocals and setKeyHash are reused from the box.
        val rowMeasurePolicy = i4.m1_2.a(i4.d_2.a, verticalAlignment, composer)
        composer.f(-1323940314)
        val rowKeyHash = composer.B()
        val rowLocals = composer.x()
        val rowContent = h6.x_2.a(rowModifier)
        if (composer.u() !is c5.d_2) {
          c5.j2_2.h()
          throw NullPointerException()
        }
        composer.s()
        if (composer.n()) {
          composer.I(nodeFactory)
        } else {
          composer.y()
        }
        c5.y3_2.b(composer, rowMeasurePolicy, setMeasurePolicy)
        c5.y3_2.b(composer, rowLocals, setLocals)
        if (composer.n() || composer.g() != rowKeyHash) {
          CompositeKeyHash.update(rowKeyHash, composer, rowKeyHash, setKeyHash)
        }
        LayoutMaterializer.materialize(0, rowContent, c5.a3_2<Any?>(composer), composer, 2058660585)

        // Sets only the third padding argument, to 8f, with 11 as the last argument. The icon and
        // the text share noteColor.
        val iconModifier = androidx.compose.foundation.layout.f_2.i(emptyModifier, 0.0f, 0.0f, innerPadding, 0.0f, 11)
        val lockPainter = n6.c_2.a(R.drawable.lock, composer)
        val noteColor = u5.h0_2.f
        j1.i_2.b(3142, 4, noteColor, composer, iconModifier, lockPainter, null)
        // The text takes fraction 1.0f of the base modifier and size c6.e_2.l(12).
        g9_2.b(
          x1.h_2.h(R.string.ai_profile_note_data_privacy, composer),
          androidx.compose.foundation.layout.g_2.f(emptyModifier, 1.0f),
          noteColor, c6.e_2.l(12), null, null, null, 0L, null,
          null, 0L, 0, false, 0, 0, null, null, composer, 3504, 0, 131056
        )

        // Close the row and box groups
        composer.E()
        // This closing sequence mirrors the earlier opens in reverse, row first and then box.
        // Dropping or reordering a call unbalances the groups.
        composer.F()
        composer.E()
        composer.E()
        composer.E()
        composer.F()
        composer.E()
        composer.E()
      }
    }
  }, false)

  /**
   * Shows the No_Data string with 24f padding, aligned by o5.a_2.a_3.e, inside a box given
   * fraction 1.0f. It opens the box with the same sequence as the privacy note.
   */
  @JvmField
  val noDataItem = k5.a_2(1525086256, object : Function3<j4.b_2, c5.k, Int, Unit> {
    override fun invoke(scope: j4.b_2, composer: c5.k, changed: Int) {
      if ((changed and 0b1010001) == 16 && composer.t()) {
        composer.v()
      } else {
        val emptyModifier = androidx.compose.ui.e_2.a_2.b
        val boxModifier = androidx.compose.foundation.layout.g_2.d(emptyModifier, 1.0f)

        // Full-size box
        composer.f(733328855)
        val measurePolicy = i4.h_2.c(o5.a_2.a_3.a, false, composer)
        composer.f(-1323940314)
        val keyHash = composer.B()
        val locals = composer.x()
        val nodeFactory = j6.e_2.a_2.b_4
        val content = h6.x_2.a(boxModifier)
        if (composer.u() !is c5.d_2) {
          c5.j2_2.h()
          throw NullPointerException()
        }
        composer.s()
        if (composer.n()) {
          composer.I(nodeFactory)
        } else {
          composer.y()
        }
        c5.y3_2.b(composer, measurePolicy, j6.e_2.a_2.g_4)
        c5.y3_2.b(composer, locals, j6.e_2.a_2.f_4)
        val setKeyHash = j6.e_2.a_2.j
        if (composer.n() || composer.g() != keyHash) {
          CompositeKeyHash.update(keyHash, composer, keyHash, setKeyHash)
        }
        LayoutMaterializer.materialize(0, content, c5.a3_2<Any?>(composer), composer, 2058660585)

        val textModifier = androidx.compose.foundation.layout.f_2.e(
          androidx.compose.foundation.layout.c_2.a.c(emptyModifier, o5.a_2.a_3.e),
          24f
        )
        val text = x1.h_2.h(R.string.No_Data, composer)
        g9_2.b(text, textModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131068)
        // Closes in one call the groups that the privacy note closes with explicit E and F calls.
        LayoutGroups.close(composer)
      }
    }
  }, false)

  @JvmField
  val deleteButton = k5.a_2(854373376, object : Function3<n1_2, c5.k, Int, Unit> {
    override fun invoke(scope: n1_2, composer: c5.k, changed: Int) {
      if ((changed and 0b1010001) == 16 && composer.t()) {
        composer.v()
      } else {
        // Colors the Delete label with b() of the t4.q1_2 read for t4.r1_2.a_5. cancelButton takes
        // h() from the same object.
        g9_2.b(
          x1.h_2.h(R.string.Delete, composer),
          null,
          (composer.e(t4.r1_2.a_5) as t4.q1_2).b(),
          0L, null, null, null, 0L, null, null,
          0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066
        )
      }
    }
  }, false)

  @JvmField
  val cancelButton = k5.a_2(395798462, object : Function3<n1_2, c5.k, Int, Unit> {
    override fun invoke(scope: n1_2, composer: c5.k, changed: Int) {
      if ((changed and 0b1010001) == 16 && composer.t()) {
        composer.v()
      } else {
        g9_2.b(
          x1.h_2.h(R.string.Cancel, composer),
          null,
          (composer.e(t4.r1_2.a_5) as t4.q1_2).h(),
          0L, null, null, null, 0L, null, null,
          0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066
        )
      }
    }
  }, false)

  /**
   * Emits the Confirmation string with the same arguments as confirmationPrompt; only the key
   * passed to k5.a_2 differs.
   */
  @JvmField
  val confirmDialog = k5.a_2(1263325882, object : Function2<c5.k, Int, Unit> {
    override fun invoke(composer: c5.k, changed: Int) {
      // Lambdas with no scope use the narrower 0b1011 mask, compared with 2.
      if ((changed and 0b1011) == 2 && composer.t()) {
        composer.v()
      } else {
        g9_2.b(
          x1.h_2.h(R.string.Confirmation, composer),
          null, 0L, 0L, null, null, null, 0L, null, null,
          0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
        )
      }
    }
  }, false)

  @JvmField
  val deleteConfirmDialog = k5.a_2(1034038425, object : Function2<c5.k, Int, Unit> {
    override fun invoke(composer: c5.k, changed: Int) {
      if ((changed and 0b1011) == 2 && composer.t()) {
        composer.v()
      } else {
        g9_2.b(
          x1.h_2.h(R.string.Are_you_sure_you_want_to_delete, composer),
          null, 0L, 0L, null, null, null, 0L, null, null,
          0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
        )
      }
    }
  }, false)

  /**
   * Shows the same Cancel string as cancelButton, but in AppColors.actionColor instead of a color
   * read from the composer.
   */
  @JvmField
  val cancelTextButton = k5.a_2(1692907754, object : Function3<n1_2, c5.k, Int, Unit> {
    override fun invoke(scope: n1_2, composer: c5.k, changed: Int) {
      if ((changed and 0b1010001) == 16 && composer.t()) {
        composer.v()
      } else {
        g9_2.b(
          x1.h_2.h(R.string.Cancel, composer),
          null, AppColors.actionColor, 0L, null, null, null, 0L, null, null,
          0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066
        )
      }
    }
  }, false)

  @JvmField
  val confirmationPrompt = k5.a_2(1605347182, object : Function2<c5.k, Int, Unit> {
    override fun invoke(composer: c5.k, changed: Int) {
      if ((changed and 0b1011) == 2 && composer.t()) {
        composer.v()
      } else {
        g9_2.b(
          x1.h_2.h(R.string.Confirmation, composer),
          null, 0L, 0L, null, null, null, 0L, null, null,
          0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
        )
      }
    }
  }, false)
}
