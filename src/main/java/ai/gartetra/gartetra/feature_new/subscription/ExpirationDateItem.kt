/*
 * Draws a full-width row with the next point renewal date on the left and a point button on the
 * right. The date column appears only when the account carries an expiration date.
 */
package ai.gartetra.gartetra.feature_new.subscription

import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.domain.model.account.UserAccount
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import subscriptionui.SubscriptionPageContent
import java.text.SimpleDateFormat
import java.util.Locale

@Composable fun ExpirationDateItem(uiState: SubscriptionViewModel.PlanSelection, onAction: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        // This is null when there is no relationship, no account or no expiration date, and the
        // date column is then skipped.
        val date = (uiState.accountWithRelationship?.account as UserAccount?)?.pointExpirationDate
        date?.let {
            Column {
                Text(text = stringResource(R.string.next_point_renewal_date))
                // Uses a four-digit year, then a two-digit month and day, separated by slashes,
                // with the device's default locale.
                val formated = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(it)
                Text(text = formated)
            }
        }
        // The weighted spacer takes the leftover width, which keeps the button at the right edge
        // even when the date column is absent.
        Spacer(Modifier.weight(1f))
        Button(
            onClick = onAction,
            modifier = Modifier.align(Alignment.CenterVertically),
            contentPadding = PaddingValues(horizontal = 4.dp, vertical = 2.dp),
            content = SubscriptionPageContent.pointButtonContent
        )
    }
}
