/*
 * Suspends on viewState.a.b(); LaunchMainContentsEffect runs this inside a coroutine.
 */
package app.ui.authenticated

import app.ui.scaffold.m6_2

internal suspend fun AuthenticatedMainContentsEffect(viewState: m6_2) {
    viewState.a.b()
}
