/*
 * Callback that re-runs ReportForm with the captured view model, modifier and flags, whatever
 * composer it is handed.
 */
package app.report.ui

import ai.gartetra.gartetra.feature.presentation.feature.etc.ReportForm
import ai.gartetra.gartetra.feature.presentation.feature.etc.ReportViewModel
import c5.j2_2

class ReportFormRecomposer(
    val viewModel: ReportViewModel,
    val modifier: androidx.compose.ui.e_2,
    val flags: Int
) : (c5.k, Int) -> Unit {
    override fun invoke(
        Composer1: c5.k,
        i: Int
    ) {

        ReportForm(
            viewModel,
            modifier,
            Composer1,
            j2_2.m(flags or 1)
        )
    }
}
