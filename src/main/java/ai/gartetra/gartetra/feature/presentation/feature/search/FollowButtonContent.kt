/*
 * Draws the text for an account's relationship action in the theme's primary color, choosing the
 * label string from the account's blocking flag.
 */
package ai.gartetra.gartetra.feature.presentation.feature.search

import ai.gartetra.gartetra.domain.model.account.SearchedAccount
import ai.gartetra.gartetra.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class FollowButtonContent(
    private val account: SearchedAccount
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // A blocking relationship shows the Unblock string; any non-blocking relationship shows
        // the Unfollow string, so the label changes when isBlocking changes on recomposition.
        val label = if (account.relationship.isBlocking) {
            stringResource(R.string.Unblock)
        } else {
            stringResource(R.string.Unfollow)
        }
        Text(
            text = label,
            color = MaterialTheme.colorScheme.primary
        )
    }
}
