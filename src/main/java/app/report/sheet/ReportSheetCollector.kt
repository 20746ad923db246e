/*
 * Suspending function object that, on each invocation, makes one call through the member chain of
 * the held reportState.
 */
package app.report.sheet

import kotlinx.coroutines.CoroutineScope
import app.ui.scaffold.f1_2

class ReportSheetCollector(
    private val reportState: f1_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        reportState.a.b()
    }
}
