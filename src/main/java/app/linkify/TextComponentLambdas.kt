/*
 * Wraps the search label, search icon and close icon contents as ComposableLambda instances, each
 * with its own fixed integer and the tracked flag set to false.
 */
package app.linkify

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

val searchLabelLambda: ComposableLambda =
    composableLambdaInstance(-891752837, false, SearchLabelContent)
val searchIconLambda: ComposableLambda =
    composableLambdaInstance(-789275844, false, SearchIconContent)
val closeIconLambda: ComposableLambda =
    composableLambdaInstance(-1474030861, false, CloseIconContent)
