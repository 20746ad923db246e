/*
 * No-op layout callback, used as ClickableText's default onTextLayout.
 */
package app.linkify

import androidx.compose.ui.text.TextLayoutResult

val EmptyTextLayoutLambda: (TextLayoutResult) -> Unit = {}
