/*
 * Row-content callback that shows the label for one ReportType, taken from reportTypeLabel with
 * the stored context.
 */
package app.report.ui

import ai.gartetra.gartetra.domain.model.ReportType
import ai.gartetra.gartetra.feature.presentation.feature.etc.reportTypeLabel
import android.content.Context
import i4.n1_2

class ReportTypeItemContent(
    val context: Context,
    val type: ReportType
) : (n1_2, c5.k, Int) -> Unit {
    override fun invoke(
        rowScope: n1_2,
        Composer: c5.k,
        i: Int
    ) {
        // The test is the inverse of the skip check used elsewhere. t4.g9_2.b gets the label with
        // zeros and nulls for the rest, unless (i and 0x51) equals 16 and Composer.t() is true, in
        // which case only Composer.v() runs.
        if ((((i and 0x51) != 16) || !Composer.t())) t4.g9_2.b(
            reportTypeLabel(context, type), null, 0L,
            0L, null, null, null, 0L,
            null, null, 0L, 0, false, 0, 0,
            null, null, Composer, 0, 0, 131070
        ) else Composer.v()
    }
}
