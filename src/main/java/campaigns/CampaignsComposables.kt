/*
 * Supplies the fixed title and prompt text for the campaign code input, each read from string
 * resources when composed.
 */
package campaigns

import ai.gartetra.gartetra.R
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

val campaignCodeInputTitle: @Composable () -> Unit = {
    Text(stringResource(R.string.campaigns_campaign_code_input_title))
}

val campaignCodeInputPrompt: @Composable () -> Unit = {
    Text(stringResource(R.string.campaigns_campaign_code_input_prompt))
}
