package about

import android.content.Context
import androidx.compose.ui.platform.c5_2
import j4.h0_2
import kotlin.Unit
import kotlin.jvm.internal.Lambda as p
import kotlin.jvm.functions.Function1 as l

class MenuListBuilder(
  val items: List<MenuItem>,
  val context: Context,
  val handler: androidx.navigation.NavController,
  val composeView: c5_2
) : p<Unit>(1), l<h0_2, Unit> {

  override fun invoke(lazyListScope: h0_2): Unit {
    val header = MenuHeaderContent(context)
    h0_2.b(lazyListScope, null, k5.a_2(1906817298, header, true), 3)
    val size = items.size
    val contentType = IndexMapper(NullLambda.Instance, items)
    val row = MenuItemRow(items, context, handler, composeView)
    lazyListScope.c(
      size,
      null,
      contentType,
      k5.a_2(-632812321, row, true)
    )
    return Unit
  }
}
