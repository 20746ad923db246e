/*
 * Renders chat bubbles whose text can contain tappable links. linkifyText scans the text with a
 * URL regex and builds an annotated string. Each URL becomes a blue, underlined span tagged "URL",
 * and the text around it keeps the caller's color. A tap is then routed to the link callback or
 * the plain tap callback, depending on the annotation at the tapped offset. The three bubble
 * composables each draw a rounded outline with a small arrow as a GenericShape background and pad
 * their content to clear the arrow. showLinkifiedMessage and showBubbleText pass their text to
 * linkifyText, while showCallTime shows an icon above plain text.
 */
package app.linkify

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ai.gartetra.gartetra.R
import ai.gartetra.gartetra.data.api.client.ClientUtils

/**
 * Linkifies plain text: URLs become clickable, styled links with underline.
 */
@Composable
fun linkifyText(
    text: String,
    textColor: Long,
    onTap: () -> Unit = {},
    onLongPress: () -> Unit = {},
    onClickLink: (String) -> Unit
) {
    val context: Context = LocalContext.current
    val annotatedString = buildAnnotatedString {
        // The character class includes punctuation such as ')', ',' and '.', so punctuation
        // directly after a URL with no space between them becomes part of the link.
        val urlPattern = Regex("(https?://[\\w\\-._~:/?#\\[\\]@!$&'()*+,;=]+)")
        // Matches are returned left to right and never overlap, so lastEnd only moves forward.
        val matches = urlPattern.findAll(text, 0)
        var lastEnd = 0
        for (match in matches) {
            // Append non-URL text before the URL
            withStyle(
                style = SpanStyle(
                    color     = Color(textColor.toULong())
                )
            ) {
                // This substring is empty when a URL starts the text or two URLs touch, and the
                // empty styled append does no harm.
                append(text.substring(lastEnd, match.range.first))
            }
            // Append URL as a link
            pushStringAnnotation(tag = "URL", annotation = match.value)
            // The annotation pushed just before this covers exactly the characters appended here,
            // and pop() closes it, so later text carries no URL tag.
            withStyle(
                style = SpanStyle(
                    color         = Color.Blue,
                    fontSize      = 16.sp,
                    textDecoration= TextDecoration.Underline
                )
            ) {
                append(match.value)
            }
            pop()
            lastEnd = match.range.last + 1
        }
        // Append remaining non-URL text
        withStyle(
            style = SpanStyle(
                color     = Color(textColor.toULong())
            )
        ) {
            // With no matches, lastEnd is still 0 and the whole text is appended as one plain
            // span; empty text appends nothing.
            append(text.substring(lastEnd, text.length))
        }
    }

    // The handler ignores the offset it receives, so a long press anywhere calls onLongPress.
    // Keying remember on the callback keeps the lambda stable across recompositions.
    val longPressHandler = remember(onLongPress) {
        { _: Int -> onLongPress() }
    }
    // Keyed on annotatedString so that a new text gets a handler that reads the new annotations.
    val clickHandler = remember(annotatedString, onClickLink, onTap) {
        { index: Int ->
            val linkAnnotations = annotatedString.getStringAnnotations(tag = "URL", start = index, end = index)
            // Querying the range [index, index] returns the URL annotations covering that
            // character. Only the first one is used, since the builder never nests links.
            if (linkAnnotations.isNotEmpty()) {
                onClickLink(linkAnnotations.first().item)
            } else {
                onTap() // click outside any link
            }
        }
    }

    // Both handlers go to ClickableText together with the annotated string built above.
    ClickableText(
        text      = annotatedString,
        onLongPress = longPressHandler,
        onClick   = clickHandler
    )
}

/**
 * Shows a chat bubble with an arrow at the top-right, using linkified text.
 */
@Composable
fun showLinkifiedMessage(
    text: String,
    textColor: Long,
    bubbleColor: Long,
    modifier: Modifier,
    onTap: () -> Unit,
    onLongPress: () -> Unit,
    onClickLink: (String) -> Unit
) {
    // Corner radius in pixels
    val arrowHeight = with(LocalDensity.current) { 12.dp.toPx() }
    // Arrow size: half the corner radius on each side
    val arrowSize = Size(arrowHeight / 2, arrowHeight / 2)
    // Arrow width in dp, reserved as extra padding
    val arrowOffset = with(LocalDensity.current) { arrowSize.width.toDp() }

    // remember keys on the pixel sizes, so the path builder is rebuilt only when density changes.
    // GenericShape runs the builder again for each layout size.
    val bubbleShape = remember<Path.(Size, LayoutDirection) -> Unit>(arrowHeight, arrowSize) {
        { size, _ ->
            val bounds = Rect(Offset(0f, 0f), Size(size.width, size.height))
            // arcTo takes the bounding oval, so a diameter of twice arrowHeight gives a 12dp
            // corner radius. At density 2 that is a 48px oval with a 24px radius.
            val diameter = arrowHeight * 2
            val cornerSize = Size(diameter, diameter)
            // Top-left corner
            arcTo(Rect(Offset(bounds.left, bounds.top), cornerSize), 180f, 90f, false)
            // Top-right corner, cut short by the arrow
            arcTo(
                Rect(Offset(bounds.right - diameter - arrowSize.width, bounds.top), cornerSize),
                270f,
                45f,
                false
            )
            // Arrow pointing to the top-right corner
            quadraticBezierTo(bounds.right - arrowSize.width / 2, bounds.top, bounds.right, bounds.top)
            // The arrow tip sits on the true right edge. This curve returns to the body's right
            // edge, inset by the arrow width, at a depth of arrowSize.height + arrowHeight/2. At
            // density 2 that is 12 + 12 = 24px below the top, and the next arc draws a straight
            // segment from there.
            quadraticBezierTo(
                bounds.right - arrowSize.width / 2,
                bounds.top,
                bounds.right - arrowSize.width,
                arrowSize.height + (arrowHeight / 2 + bounds.top)
            )
            // Bottom-right corner
            arcTo(
                Rect(Offset(bounds.right - arrowSize.width - diameter, bounds.bottom - diameter), cornerSize),
                0f,
                90f,
                false
            )
            // Bottom-left corner
            arcTo(Rect(Offset(bounds.left, bounds.bottom - diameter), cornerSize), 90f, 90f, false)
        }
    }

    // The bubble is painted only as a background, so the content is laid out in the rectangle and
    // the arrow occupies the end padding strip.
    val modifierWithArrow = modifier.background(
        color    = Color(bubbleColor.toULong()),
        shape    = GenericShape(bubbleShape)
    )

    // The end padding adds arrowOffset (6dp) to the base 8dp, so the text stays off the strip
    // where the arrow juts past the body.
    Column(
        modifier = modifierWithArrow
            .padding(
                start   = 10.dp,
                end     = arrowOffset + 8.dp
            )
            .padding(vertical = 8.dp)
    ) {
        // Taps, long presses and link clicks are passed straight through. The bubble itself adds
        // no gesture handling.
        linkifyText(
            text        = text,
            textColor   = textColor,
            onTap       = onTap,
            onLongPress = onLongPress,
            onClickLink = onClickLink
        )
    }
}

/**
 * Shows a call bubble with a call icon above the given text.
 */
@Composable
fun showCallTime(
    text: String,
    textColor: Long,
    bubbleColor: Long,
    modifier: Modifier
) {
    val arrowHeight = with(LocalDensity.current) { 12.dp.toPx() }
    val arrowSize = Size(arrowHeight / 2, arrowHeight / 2)
    val arrowOffset = with(LocalDensity.current) { arrowSize.width.toDp() }

    // The outline is the same top-right arrow shape as in showLinkifiedMessage, drawn from the
    // same density-derived sizes.
    val bubbleShape = remember<Path.(Size, LayoutDirection) -> Unit>(arrowHeight, arrowSize) {
        { size, _ ->
            val bounds = Rect(Offset(0f, 0f), Size(size.width, size.height))
            val diameter = arrowHeight * 2
            val cornerSize = Size(diameter, diameter)
            arcTo(Rect(Offset(bounds.left, bounds.top), cornerSize), 180f, 90f, false)
            arcTo(
                Rect(Offset(bounds.right - diameter - arrowSize.width, bounds.top), cornerSize),
                270f,
                45f,
                false
            )
            quadraticBezierTo(bounds.right - arrowSize.width / 2, bounds.top, bounds.right, bounds.top)
            quadraticBezierTo(
                bounds.right - arrowSize.width / 2,
                bounds.top,
                bounds.right - arrowSize.width,
                arrowSize.height + (arrowHeight / 2 + bounds.top)
            )
            arcTo(
                Rect(Offset(bounds.right - arrowSize.width - diameter, bounds.bottom - diameter), cornerSize),
                0f,
                90f,
                false
            )
            arcTo(Rect(Offset(bounds.left, bounds.bottom - diameter), cornerSize), 90f, 90f, false)
        }
    }

    val modifierWithArrow = modifier.background(
        color    = Color(bubbleColor.toULong()),
        shape    = GenericShape(bubbleShape)
    )

    Column(
        modifier = modifierWithArrow
            .padding(
                start   = 10.dp,
                end     = arrowOffset + 8.dp
            )
            .padding(vertical = 8.dp)
    ) {
        // The icon is centered in the column and tinted with the text color, so it matches the
        // label below it.
        Icon(
            painter      = painterResource(R.drawable.call),
            contentDescription = stringResource(R.string.Call_time),
            modifier     = Modifier.size(20.dp).align(Alignment.CenterHorizontally),
            tint         = Color(textColor.toULong())
        )
        // The label is plain Text, not linkifyText, so URLs in it are neither styled nor clickable
        // and this bubble takes no tap callbacks.
        Text(
            text       = text,
            color      = Color(textColor.toULong())
        )
    }
}

/**
 * Shows a bubble with an arrow at the top-left, using linkifyText. For message bubbles.
 */
@Composable
fun showBubbleText(
    text: String?,
    textColor: Long,
    bubbleColor: Long,
    modifier: Modifier,
    onTap: () -> Unit,
    onLongPress: () -> Unit,
    onClickLink: (String) -> Unit
) {
    val arrowHeight = with(LocalDensity.current) { 12.dp.toPx() }
    val arrowSize = Size(arrowHeight / 2, arrowHeight / 2)
    val arrowOffset = with(LocalDensity.current) { arrowSize.width.toDp() }

    // This outline mirrors the right-arrow shape. Negative sweeps trace it counterclockwise from
    // the top-left, so the arrow strip sits at the start and the body runs to the full right edge.
    val bubbleShape = remember<Path.(Size, LayoutDirection) -> Unit>(arrowHeight, arrowSize) {
        { size, _ ->
            val bounds = Rect(Offset(0f, 0f), Size(size.width, size.height))
            val diameter = arrowHeight * 2
            val cornerSize = Size(diameter, diameter)
            // All left-side arcs start at bounds.left + arrowWidth, which keeps the left body edge
            // clear of the arrow tip at bounds.left.
            val arrowWidth = arrowSize.width
            // Top-left corner, cut short by the arrow
            arcTo(Rect(Offset(arrowWidth + bounds.left, bounds.top), cornerSize), 270f, -45f, false)
            // Arrow pointing to the top-left corner
            quadraticBezierTo(arrowSize.width / 2 + bounds.left, bounds.top, bounds.left, bounds.top)
            // The curve ends arrowSize.height + arrowHeight/2 below the top on the inset left
            // edge, mirroring the right-arrow case.
            quadraticBezierTo(
                arrowSize.width / 2 + bounds.left,
                bounds.top,
                arrowSize.width + bounds.left,
                arrowSize.height + (arrowHeight / 2 + bounds.top)
            )
            // Bottom-left corner
            arcTo(
                Rect(Offset(arrowSize.width + bounds.left, bounds.bottom - diameter), cornerSize),
                180f,
                -90f,
                false
            )
            // Bottom-right corner
            arcTo(
                Rect(Offset(bounds.right - arrowHeight - arrowHeight, bounds.bottom - diameter), cornerSize),
                90f,
                -90f,
                false
            )
            // Top-right corner
            arcTo(Rect(Offset(bounds.right - diameter, bounds.top), cornerSize), 0f, -90f, false)
        }
    }

    val modifierWithArrow = modifier.background(
        color    = Color(bubbleColor.toULong()),
        shape    = GenericShape(bubbleShape)
    )

    // The start padding includes arrowOffset here, because the arrow strip lies on the leading
    // side.
    Column(
        modifier = modifierWithArrow
            .padding(
                start   = arrowOffset + 8.dp,
                end     = 10.dp
            )
            .padding(vertical = 8.dp)
    ) {
        // A null message is shown as an empty string, which linkifyText renders as a single empty
        // span.
        linkifyText(
            text        = text ?: "",
            textColor   = textColor,
            onTap       = onTap,
            onLongPress = onLongPress,
            onClickLink = onClickLink
        )
    }
}
