package about

import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.ui.platform.c5_2
import c5.a3_2
import c5.j2_2
import c5.y3_2
import dl.m
import h6.x_2
import helpers.GroupCloser
import helpers.KeyHashSetter
import helpers.LayoutContentStarter
import helpers.MessageBuilder
import i4.m1_2
import i4.o
import kotlin.Unit
import kotlin.jvm.internal.Lambda as p
import q6.a0_2
import app.ui.scaffold.g9_2
import app.ui.scaffold.h9_2
import app.ui.scaffold.i9_2
import app.ui.scaffold.o2_2
import app.ui.scaffold.o4_2
import app.ui.scaffold.q1_2
import app.ui.scaffold.r1_2
import u5.b1_2
import v6.q
import kotlin.jvm.functions.Function4

class MenuItemRow(
  val items: List<MenuItem>,
  val context: Context,
  val handler: androidx.navigation.NavController,
  val composeView: c5_2
) : p<Unit>(4), Function4<j4.b_2, Int, c5.k, Int, Unit> {

  override fun j(
    lazyItemScope: j4.b_2,
    index: Int,
    composer: c5.k,
    changed: Int
  ): Unit {
    var bitmask = changed
    if ((changed and 14) == 0) {
      bitmask = bitmask or if (composer.H(lazyItemScope)) 4 else 2
    }

    if ((changed and 112) == 0) {
      bitmask = bitmask or if (composer.i(index)) 32 else 16
    }

    if ((bitmask and 731) != 146 || !composer.t()) {
      val menuItem = items[index]
      val companion = androidx.compose.ui.e_2.a_2.b
      val columnModifier = androidx.compose.foundation.layout.g_2.f(companion, 1.0f)
      composer.f(-483455358)
      val columnMeasurePolicy = o.a(i4.d_2.c, o5.a_2.a_3.m, composer)
      composer.f(-1323940314)
      val columnKeyHash = composer.B()
      val columnLocalMap = composer.x()
      val constructor = j6.e_2.a_2.b_4
      val columnContent = x_2.a(columnModifier)
      if (composer.u() !is c5.d_2) {
        j2_2.h()
      }
      composer.s()
      if (composer.n()) {
        composer.I(constructor)
      } else {
        composer.y()
      }
      val setMeasurePolicy = j6.e_2.a_2.g_4
      y3_2.b(composer, columnMeasurePolicy, setMeasurePolicy)
      val setLocalMap = j6.e_2.a_2.f_4
      y3_2.b(composer, columnLocalMap, setLocalMap)
      val setKeyHash = j6.e_2.a_2.j
      if (composer.n() || composer.g() != columnKeyHash) {
        KeyHashSetter.update(columnKeyHash, composer, columnKeyHash, setKeyHash)
      }
      LayoutContentStarter.start(0, columnContent, a3_2(composer), composer, 2058660585)

      // Divider drawn above every row
      val dividerModifier = androidx.compose.foundation.layout.g_2.h(
        androidx.compose.foundation.layout.g_2.f(companion, 1.0f), 1
      )
      val localColors = r1_2.a_5
      o2_2.a(
        androidx.compose.foundation.layout.f_2.g(
          androidx.compose.foundation.c_2.b(dividerModifier, (composer.e(localColors) as q1_2).d(), b1_2.a),
          12,
          0.0f,
          2
        ),
        0L,
        0.0f,
        0.0f,
        composer,
        0,
        14
      )

      val centerVertically = o5.a_2.a_3.j
      if (menuItem.transitionType == MenuItemType.TITLE) {
        // Title rows are bold and not clickable
        composer.f(2108791654)
        val rowModifier = androidx.compose.foundation.layout.f_2.f(
          androidx.compose.foundation.layout.g_2.f(companion, 1.0f), 16, 4
        )
        composer.f(693286680)
        val rowMeasurePolicy = m1_2.a(i4.d_2.a, centerVertically, composer)
        composer.f(-1323940314)
        val rowKeyHash = composer.B()
        val rowLocalMap = composer.x()
        val rowContent = x_2.a(rowModifier)
        if (composer.u() !is c5.d_2) {
          j2_2.h()
        }
        composer.s()
        if (composer.n()) {
          composer.I(constructor)
        } else {
          composer.y()
        }
        y3_2.b(composer, rowMeasurePolicy, setMeasurePolicy)
        y3_2.b(composer, rowLocalMap, setLocalMap)
        if (composer.n() || composer.g() != rowKeyHash) {
          KeyHashSetter.update(rowKeyHash, composer, rowKeyHash, setKeyHash)
        }
        LayoutContentStarter.start(0, rowContent, a3_2(composer), composer, 2058660585)
        e1.b_2.c(androidx.compose.foundation.layout.g_2.h(companion, 48), composer)
        val title = menuItem.title
        val bottom = o5.a_2.a_3.l
        val element = VerticalAlignElement(bottom)
        val baseStyle = (composer.e(i9_2.b) as h9_2).k
        val textStyle = a0_2.a(
          0,
          16777214,
          (composer.e(localColors) as q1_2).i(),
          0L,
          0L,
          0L,
          null,
          baseStyle,
          null,
          null,
          null
        )
        val bold = q.f
        g9_2.b(
          title,
          element,
          (composer.e(localColors) as q1_2).i(),
          0L,
          null,
          bold,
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
          textStyle,
          composer,
          196608,
          0,
          65496
        )
        composer.E()
        composer.F()
        composer.E()
        composer.E()
        composer.E()
      } else {
        composer.f(2108792504)
        val rowModifier = androidx.compose.foundation.layout.f_2.e(
          androidx.compose.foundation.g_2.b(
            androidx.compose.foundation.layout.g_2.f(companion, 1.0f),
            false,
            MenuItemClickHandler(menuItem, context, handler, composeView),
            7
          ),
          16
        )
        composer.f(693286680)
        val rowMeasurePolicy = m1_2.a(i4.d_2.a, centerVertically, composer)
        composer.f(-1323940314)
        val rowKeyHash = composer.B()
        val rowLocalMap = composer.x()
        val rowContent = x_2.a(rowModifier)
        if (composer.u() !is c5.d_2) {
          j2_2.h()
        }
        composer.s()
        if (composer.n()) {
          composer.I(constructor)
        } else {
          composer.y()
        }
        y3_2.b(composer, rowMeasurePolicy, setMeasurePolicy)
        y3_2.b(composer, rowLocalMap, setLocalMap)
        if (composer.n() || composer.g() != rowKeyHash) {
          KeyHashSetter.update(rowKeyHash, composer, rowKeyHash, setKeyHash)
        }
        LayoutContentStarter.start(0, rowContent, a3_2(composer), composer, 2058660585)
        val title = menuItem.title
        if (!(1.0f > 0.0)) {
          val message = MessageBuilder.build("invalid weight ", 1.0f, "; must be greater than zero")
          throw IllegalArgumentException(message.toString())
        }
        g9_2.b(
          title,
          LayoutWeightElement(m.p(1.0f, Float.MAX_VALUE), true),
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
          131068
        )
        composer.f(2108794484)
        // Navigation rows get a trailing icon
        if (menuItem.transitionType == MenuItemType.NAVIGATION) {
          o4_2.b(v4.f_2.a(), menuItem.title, null, 0L, composer, 0, 12)
        }
        composer.E()
        composer.E()
        composer.F()
        composer.E()
        composer.E()
        composer.E()
      }
      GroupCloser.close(composer)
    } else {
      composer.v()
    }
    return Unit
  }
}
