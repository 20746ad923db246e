/*
 * Defines light and dark palettes for both Material 2 (Colors) and Material 3 (ColorScheme), plus
 * two composables that apply them. ThemedContent picks a Material 2 palette, tints the system bars
 * to match, and wraps content in MaterialTheme with AppTypography and AppShapes. ThemedPanel
 * applies only a Material 3 scheme, with no system bar change and no forceDark option.
 */
package app.theme

import android.annotation.SuppressLint
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import androidx.compose.material3.MaterialTheme as Material3Theme

/**
 * Positional arguments follow the Colors constructor order: primary, primaryVariant, secondary,
 * secondaryVariant, background, surface, error, then the on-colors, with the final false as
 * isLight.
 */
val DarkColors = Colors(
    BaseDark, BaseDarkVariant, Accent, AccentVariant, BaseDark, BaseDark, AppColors.Error,
    BaseLight, OnAccentDark, BaseLight, BaseLight, AppColors.OnError, false
)

/**
 * Uses the same positional order as DarkColors; onError and isLight keep the lightColors defaults.
 */
@SuppressLint("ConflictingOnColor")
val LightColors = lightColors(
    BaseLight, BaseLight, Accent, AccentVariant, BaseLight, BaseLight, AppColors.Error,
    BaseDark, OnAccentLight, BaseDark, BaseDark
)

/**
 * Primary is the inverse of background (BaseDark on BaseLight); any scheme slot not listed keeps
 * the library default.
 */
val LightColorScheme = lightColorScheme(
    primary = BaseDark,
    onPrimary = BaseLight,
    primaryContainer = BaseLight,
    onPrimaryContainer = BaseDark,
    secondary = AccentVariant,
    onSecondary = OnAccentLight,
    secondaryContainer = OnAccentLight,
    onSecondaryContainer = BaseDark,
    tertiary = Accent,
    onTertiary = BaseDark,
    tertiaryContainer = BaseLight,
    onTertiaryContainer = BaseDark,
    background = BaseLight,
    onBackground = BaseDark,
    surface = BaseLight,
    onSurface = BaseDark,
    surfaceVariant = BaseLight,
    onSurfaceVariant = BaseDark
)

/**
 * Mirrors LightColorScheme with BaseLight and BaseDark swapped; the accent slots stay the same.
 */
val DarkColorScheme = darkColorScheme(
    primary = BaseLight,
    onPrimary = BaseDark,
    primaryContainer = BaseDark,
    onPrimaryContainer = BaseLight,
    secondary = AccentVariant,
    onSecondary = OnAccentDark,
    secondaryContainer = OnAccentDark,
    onSecondaryContainer = BaseLight,
    tertiary = Accent,
    onTertiary = BaseLight,
    tertiaryContainer = BaseDark,
    onTertiaryContainer = BaseLight,
    background = BaseDark,
    onBackground = BaseLight,
    surface = BaseDark,
    onSurface = BaseLight,
    surfaceVariant = BaseDark,
    onSurfaceVariant = BaseLight
)

@Composable
public fun ThemedContent(darkTheme: Boolean = isSystemInDarkTheme(), forceDark: Boolean = false, content: @Composable () -> Unit) {
    // forceDark wins over darkTheme, so darkTheme=false with forceDark=true still gives dark.
    val useDark = forceDark || darkTheme
    val colors = if (useDark) DarkColors else LightColors
    // darkIcons is the negation of useDark, so the bar icons contrast with the bar colour.
    rememberSystemUiController().setSystemBarsColor(if (useDark) BaseDark else BaseLight, darkIcons = !useDark)
    MaterialTheme(colors = colors, typography = AppTypography, shapes = AppShapes, content = content)
}

@Composable
public fun ThemedPanel(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // Only darkTheme decides the scheme here, because this wrapper has no forceDark override.
    Material3Theme(colorScheme = if (!darkTheme) LightColorScheme else DarkColorScheme, content = content)
}
