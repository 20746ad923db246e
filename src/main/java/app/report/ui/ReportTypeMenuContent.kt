/*
 * Column-content callback that lists every ReportType except the constants named bug and
 * feature_reaquest, adding one v_2.b entry per type. Each entry gets a SelectReportTypeAction for
 * its type and a ReportTypeItemContent label wrapped by k5.b_2.b under a fixed key. Choosing an
 * entry therefore stores the type in the view model and sets expanded to false.
 */
package app.report.ui

import ai.gartetra.gartetra.domain.model.ReportType
import ai.gartetra.gartetra.feature.presentation.feature.etc.ReportViewModel
import android.content.Context
import c5.n1_2
import app.ui.scaffold.v_2

class ReportTypeMenuContent(
    val viewModel: ReportViewModel,
    val expanded: n1_2<Boolean>,
    val context: Context
) : (i4.p, c5.k, Int) -> Unit {
    override fun invoke(
        columnScope: i4.p,
        Composer: c5.k,
        i: Int
    ) {
        // When (i and 0x51) equals 16 and Composer.t() is true, only Composer.v() runs and no
        // entries are added.
        if (((i and 0x51) == 16) && Composer.t()) Composer.v() 
        else {
            val listIterator
            : ListIterator<ReportType?>
            // bug and feature request types are not offered in this menu
            val listOf = ReportType.values().run name@ {
                val destination = ArrayList<ReportType>()
                for (name in this@name) {
                    val it = name.name
                    if (it != "bug") {
                        if (it != "feature_reaquest") {
                            destination.add(name)
                        }
                    }
                }
                destination
            }
            listIterator = listOf.listIterator()
            // Entries follow the declaration order of ReportType.values().
            while (listIterator.hasNext()) {
                val reportType = listIterator.next()
                v_2.b(
                    SelectReportTypeAction(viewModel, reportType!!, expanded),
                    null, false, null, null,
                    k5.b_2.b(
                        Composer, -1829041648, ReportTypeItemContent(
                            context, reportType
                        )
                    ), Composer, 196608, 30
                )
            }
        }
    }
}
