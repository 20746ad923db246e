/*
 * When invoked, this no-argument function navigates to the report route for the AI's account,
 * built as "report/", then the ai report category, a slash, and the account id value.
 */
package ai.gartetra.gartetra.feature.presentation.feature.profile.ai

import ai.gartetra.gartetra.domain.model.ReportCategory
import ai.gartetra.gartetra.domain.model.ai.ArtificialIntelligence
import androidx.navigation.NavController

class ReportAiAction(
    private val intelligence: ArtificialIntelligence, private val reporter: NavController
) : () -> Unit {
    override operator fun invoke() = reporter.navigate("report/${ReportCategory.ai}/${intelligence.account.id.value}")
}
