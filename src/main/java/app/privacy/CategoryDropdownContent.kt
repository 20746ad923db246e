/*
 * Emits one menu entry for each category, giving each a click handler built from the current
 * selection, the category and the change callback, plus row content that shows the name and the
 * selection mark. When the change bits equal 16 and t() returns true, nothing is emitted and v()
 * is called instead.
 */
package app.privacy

import ai.gartetra.gartetra.domain.model.account.AICategory

public class CategoryDropdownContent(public final val categories: List<AICategory>,
   public final val selectedCategories: List<AICategory>,
   public final val onSelectionChanged: (List<AICategory>) -> Unit
) : (i4.p, c5.k, Int) -> Unit {
   public override fun invoke(`$this$ExposedDropdownMenu`: i4.p, `$composer`: c5.k, `$changed`: Int) {
      if ((`$changed` and 81) != 16 || !`$composer`.t()) {
         for (category in this.categories) {
            val categoryCopy: AICategory = category;

            // Fewer than three selected: every item is enabled; otherwise only the selected ones
            val enabled: Boolean = this.selectedCategories.size < 3 || this.selectedCategories.contains(categoryCopy);

            // With three of five categories selected, the two unselected entries get enabled =
            // false and the selected three stay enabled.
            t4.v_2.b(
               CategoryClickHandler(this.selectedCategories, categoryCopy, this.onSelectionChanged),
               null,
               enabled,
               null,
               null,
               k5.b_2.b(`$composer`, 1161218843, CategoryMenuItemContent(categoryCopy, this.selectedCategories)),
               `$composer`,
               196608,
               26
            );
         }
      } else {
         `$composer`.v();
      }
   }
}
