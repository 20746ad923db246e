/*
 * Two reusable composable slots: a full-width 1dp divider for lazy list items, and a padded Delete
 * label for a row.
 */
package app.groupmember.compose

import ai.gartetra.gartetra.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppColors

object GroupMemberListComposables {
    /**
     * Uses the theme's divider color at full opacity, unlike the faded, indented dividers between
     * member rows.
     */
    val divider: @Composable LazyItemScope.() -> Unit = {
        Divider(
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(1.dp),
            color = AppColors.colors.current.divider
        )
    }
    /**
     * The label is centered vertically in the row, with 12dp horizontal and 2dp vertical padding.
     */
    val deleteButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(
                R.string.Delete
            ),
            modifier = Modifier
                .padding(12.dp, 2.dp)
                .align(Alignment.CenterVertically)
        )
    }
}
