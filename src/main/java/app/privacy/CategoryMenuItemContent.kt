/*
 * Lays out one category entry as a horizontal row holding the category name and, only when the
 * category is in the selected list, a weighted element and a trailing icon. The row node is set up
 * by hand through the composer: its measure policy, local values and composite key hash are
 * written before the children are emitted.
 */
package app.privacy

import ai.gartetra.gartetra.domain.model.account.AICategory
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.Modifier
import c5.a3_2
import c5.j2_2
import c5.y3_2
import i4.m1_2
import i4.n1_2
import app.ui.scaffold.g9_2
import app.ui.scaffold.o4_2

public class CategoryMenuItemContent(public final val category: AICategory, public final val selectedCategories: List<AICategory>) : (n1_2, c5.k, Int) -> Unit {
   public override fun invoke(`$this$DropdownMenuItem`: n1_2, `$composer`: c5.k, `$changed`: Int) {
      if ((`$changed` and 81) != 16 || !`$composer`.t()) {
         // Row holding the category name and, when selected, a trailing icon
         `$composer`.f(693286680);
         val rowModifier: Modifier.Companion = Modifier;
         val maybeCachedBoxMeasurePolicy: h6.h0_2 = m1_2.a(i4.d_2.a, o5.a_2.a_3.j, `$composer`);
         `$composer`.f(-1323940314);
         val compositeKeyHash: Int = `$composer`.B();
         val localMap: c5.a2_2 = `$composer`.x();
         val nodeFactory = j6.e_2.a_2.b_4;
         val materializer: k5.a_2 = h6.x_2.a(rowModifier);
         // When u() is not a c5.d_2, j2_2.h() is called and none of the row content is emitted.
         if (!(`$composer`.u() is c5.d_2<*>)) {
            j2_2.h();
         } else {
            `$composer`.s();
            if (`$composer`.n()) {
               `$composer`.I(nodeFactory);
            } else {
               `$composer`.y();
            }

            y3_2.b(`$composer`, maybeCachedBoxMeasurePolicy, j6.e_2.a_2.g_4);
            y3_2.b(`$composer`, localMap, j6.e_2.a_2.f_4);
            val setCompositeKeyHash = j6.e_2.a_2.j;
            // The hash is written again only when n() is true or the value from g() differs from
            // the one taken from B().
            if (`$composer`.n() || `$composer`.g() != compositeKeyHash) {
               updateCompositeKeyHash(compositeKeyHash, `$composer`, compositeKeyHash, setCompositeKeyHash);
            }

            startNodeContent(0, materializer, a3_2(`$composer`), `$composer`, 2058660585);
            g9_2.b(this.category.name, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, `$composer`, 0, 0, 131070);
            `$composer`.f(1843594446);
            if (this.selectedCategories.contains(this.category)) {
               // The weight is the constant 1.0, so this check never throws.
               if (!(1.0F > 0.0)) {
                  throw IllegalArgumentException(buildFloatMessage("invalid weight ", 1.0F, "; must be greater than zero").toString());
               }
               // Fill is true, so the weighted element takes all the width the name leaves, which
               // places the icon at the row's end.
               e1.b_2.c(LayoutWeightElement(dl.m.p(1.0F, Float.MAX_VALUE), true), `$composer`);
               o4_2.b(
                  v4.j_2.a(),
                  null,
                  null,
                  0L,
                  `$composer`,
                  48,
                  12
               );
            }

            endNodeGroups(`$composer`);
         }
      } else {
         `$composer`.v();
      }
   }
}
