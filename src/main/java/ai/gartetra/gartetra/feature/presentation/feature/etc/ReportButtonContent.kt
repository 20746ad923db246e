/*
 * Reads the report view model's current state each time it runs past the skip check. It turns the
 * report type into text with getReportTypeLabel and hands that text, with scope.b(Modifier, 1f,
 * false), to g9_2.b, then calls o4_2.b.
 */
package ai.gartetra.gartetra.feature.presentation.feature.etc

import android.content.Context
import androidx.compose.ui.Modifier
import c5.k
import i4.n1_2
import app.ui.scaffold.g9_2
import app.ui.scaffold.o4_2

class ReportButtonContent(
    val context: Context,
    val model: ReportViewModel
) : (n1_2, k, Int) -> Unit {
    override fun invoke(scope: n1_2, composer: k, changed: Int) {
        // Skip this group when the scope is unchanged and the composer allows skipping
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.H(scope)) 4 else 2) else changed
        if ((dirty and 0x5b) == 18 && composer.t()) {
            composer.v()
        } else {
            val uiState = model.uiStateFlow.value
            val reportType = uiState.reportType
            val reportTypeLabel = getReportTypeLabel(context, reportType)

            g9_2.b(
                reportTypeLabel, scope.b(Modifier, 1f, false), 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, null, composer, 0, 0, 131068
            )
            o4_2.b(v4.e_2.a(), null, null, 0L, composer, 48, 12)
        }
    }
}
