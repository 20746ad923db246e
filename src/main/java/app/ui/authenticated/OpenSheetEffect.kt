/*
 * Suspends on j_2.d with viewState.a.a and n3_2.Open; LaunchOpenSheetLambda launches it.
 */
package app.ui.authenticated

import app.ui.scaffold.j_2
import app.ui.scaffold.m6_2
import app.ui.scaffold.n3_2

internal suspend fun OpenSheetEffect(viewState: m6_2) {
    j_2.d(viewState.a.a, n3_2.Open)
}
