/*
 * Provides Compose building blocks for the tops of dialogs and screens. Two header rows centre a
 * bold title across the full width, with a dismiss control at the left and an action button at the
 * right. An app bar shows a back arrow before a bold title. Callers supply every callback, and
 * nothing here keeps state between calls except a local tap flag in the top bar. The
 * DialogComponents object forwards positive and negative parameter names to the confirm header.
 */
package app.privacy

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ai.gartetra.gartetra.R
import app.theme.AccentColor

/**
 * The title comes after two defaulted parameters, so callers pass named arguments. The label
 * defaults read string resources, which works because a composable's default values are evaluated
 * during composition.
 */
@Composable
fun showConfirmDialog(
    modifier: Modifier = Modifier.fillMaxWidth(),
    cancelLabel: String = stringResource(R.string.Cancel),
    title: String,
    okLabel: String = stringResource(R.string.OK),
    enabled: Boolean = true,
    onBack: () -> Unit,
    onAction: () -> Unit)
{
    // Box stacks its children, so the title and the button row overlap. The title is centred over
    // the full width, and the buttons sit at its two ends, drawn on top because the row comes
    // later.
    Box (
        modifier = modifier
            .padding(horizontal = 6.dp),
    ) {

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp)
                .align(Alignment.Center),
            text = title,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )

        Row (
            modifier = Modifier.fillMaxWidth()
        ) {
            // All five elevation states are zeroed, so the cancel button stays flat even when
            // pressed. Only the disabled background is overridden, so while enabled it keeps the
            // theme's default button background, unlike the OK button.
            Button(
                onClick = onBack,
                // Lets the button shrink below the default minimum size
                modifier = Modifier.defaultMinSize(minWidth = 1.dp, minHeight = 1.dp),
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp,
                    disabledElevation = 0.dp,
                    hoveredElevation = 0.dp,
                    focusedElevation = 0.dp
                ),
                colors = ButtonDefaults.buttonColors(
                    disabledBackgroundColor = MaterialTheme.colors.surface
                ),
                contentPadding = PaddingValues(4.dp, 2.dp, 4.dp, 2.dp)
            ) {
                // padding(0.dp) adds no space. Vertical centring works because button content is
                // laid out in a Row scope.
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(0.dp),
                    text = cancelLabel,
                    color = AccentColor
                )
            }

            // With fill = false the weight still caps the spacer at the leftover width, and
            // fillMaxWidth then takes all of it, pushing the next button to the right edge. For
            // example, a 360dp row holding buttons of 60dp and 40dp leaves the spacer 260dp.
            Spacer(Modifier.fillMaxWidth().weight(1f, fill = false))

            // Only default and disabled elevation are zeroed, so the pressed, hovered and focused
            // states keep the library's elevation. Both states use the surface background, so only
            // the label colour shows whether the action is enabled.
            Button(
                onClick = onAction,
                modifier = Modifier.defaultMinSize(minWidth = 1.dp, minHeight = 1.dp),
                enabled = enabled,
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    disabledElevation = 0.dp
                ),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = MaterialTheme.colors.surface,
                    disabledBackgroundColor = MaterialTheme.colors.surface
                ),
                contentPadding = PaddingValues(4.dp, 2.dp, 4.dp, 2.dp)
            ) {
                // The label switches from AccentColor to the theme's onSecondary colour when
                // enabled is false.
                Text(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    text = okLabel,
                    color = if (enabled) AccentColor else MaterialTheme.colors.onSecondary
                )
            }
        }
    }
}

/**
 * Same layout as showConfirmDialog, but the left control is a close icon instead of a text label,
 * so there is no cancel label parameter; onBack fires from that icon.
 */
@Composable
fun showInfoDialog(
    modifier: Modifier = Modifier.fillMaxWidth(),
    title: String,
    okLabel: String = stringResource(R.string.OK),
    enabled: Boolean = true,
    onBack: () -> Unit,
    onAction: () -> Unit)
{
    Box (
        modifier = modifier
            .padding(horizontal = 6.dp),
    ) {

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp)
                .align(Alignment.Center),
            text = title,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )

        Row (
            modifier = Modifier.fillMaxWidth()
        ) {
            IconButton(
                onClick = onBack,
                modifier = Modifier.defaultMinSize(minWidth = 1.dp, minHeight = 1.dp)
            ) {
                Icon(Icons.Filled.Close, contentDescription = null)
            }

            Spacer(Modifier.fillMaxWidth().weight(1f, fill = false))

            // The test tag lets UI tests find the action button without relying on its label text.
            Button(
                onClick = onAction,
                modifier = Modifier
                    .defaultMinSize(minWidth = 1.dp, minHeight = 1.dp)
                    .testTag("buttonOnRight"),
                enabled = enabled,
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    disabledElevation = 0.dp
                ),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = MaterialTheme.colors.surface,
                    disabledBackgroundColor = MaterialTheme.colors.surface
                ),
                contentPadding = PaddingValues(4.dp, 2.dp, 4.dp, 2.dp)
            ) {
                Text(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    text = okLabel,
                    color = if (enabled) AccentColor else MaterialTheme.colors.onSecondary
                )
            }
        }
    }
}

/**
 * Shows an app bar with no elevation, then a tappable back arrow that uses the title as its
 * content description, then the title itself.
 */
@Composable
fun showTopBar(
    title: String,
    onBack: () -> Unit) {
    // Only the first tap on the arrow triggers onBack
    var backEnabled = true
    TopAppBar(
        elevation = 0.dp
    ) {
        // clip(CircleShape) comes before clickable, so the press ripple is drawn within a circle
        // rather than the icon's square bounds.
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = title,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .clip(CircleShape)
                .clickable {
                    // backEnabled is a plain local, not remembered state. The captured flag blocks
                    // repeat taps only until showTopBar recomposes, which creates a fresh flag set
                    // to true. Setting it to false does not itself cause recomposition.
                    if (backEnabled) {
                        // The flag is cleared before onBack runs, so even if onBack throws, later
                        // taps on this same flag are still ignored.
                        backEnabled = false
                        onBack()
                    }
                }
                .testTag("backArrow"),
            tint = AccentColor
        )

        // Fixed 8dp gap between the arrow and the title.
        Spacer(Modifier.width(8.dp))

        Text(
            text = title,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h6
        )
    }
}

/** ダイアログの部品を名前で呼ぶ所 (ChangeWallpaperScreen) のための入口。 */
object DialogComponents {
    /** 閉じる・決めるボタンと題の並ぶ上のバー ([app.privacy.showConfirmDialog])。 */
    @Composable
    fun showConfirmDialog(
        title: String,
        positiveActionLabel: String,
        negativeActionLabel: String,
        isPositiveEnabled: Boolean,
        onDismiss: () -> Unit,
        onPositiveAction: () -> Unit,
    ) = app.privacy.showConfirmDialog(
        title = title,
        cancelLabel = negativeActionLabel,
        okLabel = positiveActionLabel,
        enabled = isPositiveEnabled,
        onBack = onDismiss,
        onAction = onPositiveAction,
    )
}
