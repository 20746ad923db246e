/*
 * Holds six dialog lambdas, each built once by k5.a_2 from an integer, one nested function object
 * and false. Each object takes a composer of type k and an Int changed; the three-argument ones
 * also get an n1_2 they never read. All of them share one guard. When the masked changed bits miss
 * a fixed value or composer.t() is false, content is emitted; otherwise only composer.v() runs.
 */
package app.dialog

import ai.gartetra.gartetra.R
import c5.k
import c6.e_2
import i4.n1_2
import kotlin.Unit
import kotlin.jvm.internal.Lambda as p
import app.ui.scaffold.g9_2
import app.ui.scaffold.o4_2
import app.ui2.h_2

object DialogSingletons {

  /**
   * The leading integer differs for each of the six properties, while the third argument is false
   * in every one.
   */
  val `placeholderLambda` = k5.a_2(991303074, PlaceholderContent, false)

  val `overflowMenuIconLambda` = k5.a_2(999385536, OverflowMenuIcon, false)

  val `okButtonLambda` = k5.a_2(-704345983, OkButtonText, false)

  val `cancelButtonLambda` = k5.a_2(1309499395, CancelButtonText, false)

  val `confirmationLambda` = k5.a_2(694246279, ConfirmationTitle, false)

  val `deleteConfirmLambda` = k5.a_2(1701168968, DeleteConfirmText, false)

  object PlaceholderContent : p<Unit>(2), kotlin.jvm.functions.Function2<k, Int, Unit> {
    override fun invoke(composer: k, changed: Int): Unit {
      // Unlike the other objects, neither branch emits any content, so this lambda stays empty
      // whichever way the guard goes.
      if ((changed and 11) != 2 || !composer.t()) {
        // Nothing is drawn here
      } else {
        composer.v()
      }
      return Unit
    }
  }

  object OverflowMenuIcon : p<Unit>(2), kotlin.jvm.functions.Function2<k, Int, Unit> {
    override fun invoke(composer: k, changed: Int): Unit {
      if ((changed and 11) != 2 || !composer.t()) {
        // Receives v4.c_2.a() and the overflow_menu string, the latter looked up through h_2.h
        // with the current composer.
        o4_2.b(
          v4.c_2.a(),
          h_2.h(
            R.string.overflow_menu,
            composer
          ),
          null,
          0L,
          composer,
          0,
          12
        )
      } else {
        composer.v()
      }
      return Unit
    }
  }

  /**
   * Arity 3 matches Function3; with the extra first parameter, the guard below masks changed with
   * 81 and compares with 16 rather than 11 and 2.
   */
  object OkButtonText : p<Unit>(3), kotlin.jvm.functions.Function3<n1_2, k, Int, Unit> {
    override fun invoke(textButtonScope: n1_2, composer: k, changed: Int): Unit {
      if ((changed and 81) != 16 || !composer.t()) {
        // OkButtonText and CancelButtonText make identical g9_2.b calls apart from the string
        // resource, so editing only one leaves the two buttons differing.
        g9_2.b(
          h_2.h(
            R.string.OK,
            composer
          ),
          null,
          0L,
          0L,
          null,
          null,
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
          0,
          0,
          131070
        )
      } else {
        composer.v()
      }
      return Unit
    }
  }

  object CancelButtonText : p<Unit>(3), kotlin.jvm.functions.Function3<n1_2, k, Int, Unit> {
    override fun invoke(textButtonScope: n1_2, composer: k, changed: Int): Unit {
      if ((changed and 81) != 16 || !composer.t()) {
        g9_2.b(
          h_2.h(
            R.string.Cancel,
            composer
          ),
          null,
          0L,
          0L,
          null,
          null,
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
          0,
          0,
          131070
        )
      } else {
        composer.v()
      }
      return Unit
    }
  }

  object ConfirmationTitle : p<Unit>(2), kotlin.jvm.functions.Function2<k, Int, Unit> {
    override fun invoke(composer: k, changed: Int): Unit {
      if ((changed and 11) != 2 || !composer.t()) {
        // Besides the Confirmation string, this call fills two more slots, e_2.l(18) and v6.q.f,
        // and its trailing integers differ from those of the button texts.
        g9_2.b(
          h_2.h(
            R.string.Confirmation,
            composer
          ),
          null,
          0L,
          e_2.l(18),
          null,
          v6.q.f,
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
          131030
        )
      } else {
        composer.v()
      }
      return Unit
    }
  }

  object DeleteConfirmText : p<Unit>(2), kotlin.jvm.functions.Function2<k, Int, Unit> {
    override fun invoke(composer: k, changed: Int): Unit {
      if ((changed and 11) != 2 || !composer.t()) {
        // Like the title call, but with e_2.l(16) and no v6.q.f, and with its own trailing
        // integers.
        g9_2.b(
          h_2.h(
            R.string.Are_you_sure_you_want_to_delete,
            composer
          ),
          null,
          0L,
          e_2.l(16),
          null,
          null,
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
          3072,
          0,
          131062
        )
      } else {
        composer.v()
      }
      return Unit
    }
  }
}
