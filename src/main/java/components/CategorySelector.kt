package components

import ai.gartetra.gartetra.domain.model.account.AICategory
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** AI のカテゴリを選ぶ一覧。押すたびに選択を入れ替え、選んだ一覧を [onChange] に渡す。 */
@Composable
fun CategorySelector(
    categories: List<AICategory>,
    selectedCategories: List<AICategory>,
    onChange: (List<AICategory>) -> Unit,
) {
    // Selection is matched by id, not by equality. An entry with the same id but different fields
    // still counts as selected.
    categories.forEach { category ->
        val selected = selectedCategories.any { it.id == category.id }
        // Builds a new list instead of changing the old one. The caller must pass it back as
        // selectedCategories. Added entries go at the end, so order follows clicks.
        val toggle = {
            onChange(
                if (selected) selectedCategories.filterNot { it.id == category.id }
                else selectedCategories + category
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth().clickable(onClick = toggle).padding(vertical = 2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The row and the checkbox both call toggle, so either one flips the same entry.
            Checkbox(checked = selected, onCheckedChange = { toggle() })
            Text(text = category.name, fontSize = 14.sp)
        }
    }
}
