/*
 * Renders one segmented button per billing period and writes the clicked period into the shared
 * state holder.
 */
package ai.gartetra.gartetra.feature_new.subscription

import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import subscriptionui.BillingPeriod

@Composable
fun SingleChoiceSegmentedButtonRowScope.PlanSelectorRow(
    selectedPlan: MutableState<BillingPeriod>
) {
    val options = BillingPeriod.entries;
    options.forEachIndexed { index, interval ->
        val selected = index == selectedPlan.value.index
        SegmentedButton(
            selected = selected,
            onClick = { selectedPlan.value = interval },
            shape = SegmentedButtonDefaults.itemShape(index = index, count = options.size)
        ) { Text(BillingPeriod.entries[index].label()) }
    }
}
