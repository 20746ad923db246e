package app.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

// テーマの基本色 (AppThemeKt の Colors / ColorScheme が使う)
val BaseLight = Color(0xFFFFFFFF)
val BaseDark = Color(0xFF0F1729)
val BaseDarkVariant = Color(0xFF1B2640)
val Accent = Color(0xFF2F7DF6)
val AccentVariant = Color(0xFF1A5FCF)
val OnAccentLight = Color(0xFFFFFFFF)
val OnAccentDark = Color(0xFF0F1729)

// 画面ごとの色
val BubbleBackground = Color(0xFFEEF1F6)
val HighlightBackground = Color(0xFFFFF2C2)
val LineMyBubble = Color(0xFF8DE055)
val LineChatBackgroundLight = Color(0xFF8CABD9)
val LineChatBackgroundDark = Color(0xFF1E2A3D)
val PremiumColor = Color(0xFFF2C94C)
val WarningColor = Color(0xFFF5A524)

/**
 * アプリの色 (役割ごとの名前で読む)
 *
 * 同じ役割に画面ごとに別の名前が付いているものは、同じ色を返す別名にしている。
 */
object AppColors {
    val accent: Color = app.theme.Accent
    val primary: Color = app.theme.Accent
    val onPrimary: Color = BaseLight
    val textPrimary: Color = BaseDark
    val textSecondary: Color = Color(0xFF8A94A6)
    val error: Color = Color(0xFFE5484D)
    val overlayColor: Color = Color(0xFF000000)
    val divider: Color = Color(0x338A94A6)
    val Background: Color = BaseLight

    @get:JvmName("getAccentAlias")
    val Accent: Color get() = accent
    @get:JvmName("getPrimaryAlias")
    val Primary: Color get() = primary
    val secondary: Color get() = textSecondary
    val surface: Color get() = Background
    val systemBarsColor: Color get() = Background
    val textColor: Color get() = textPrimary
    val menuTextColor: Color get() = textPrimary
    val iconTint: Color get() = textPrimary
    val iconFill: Color get() = textPrimary
    val label: Color get() = textSecondary
    val labelColor: Color get() = textSecondary
    val labelStyleColor: Color get() = textSecondary
    val tabLabel: Color get() = textSecondary
    val helpTextColor: Color get() = textSecondary
    val cancelText: Color get() = textSecondary
    val cancelTextColor: Color get() = textSecondary
    val textButton: Color get() = accent
    @get:JvmName("getTextButtonAlias")
    val TextButton: Color get() = accent
    val textButtonColor: Color get() = accent
    val buttonText: Color get() = accent
    val buttonTextColor: Color get() = accent
    val dialogButtonColor: Color get() = accent
    val actionColor: Color get() = accent
    val color: Color get() = accent
    val scrollButtonColor: Color get() = overlayColor
    val Recording: Color get() = error
    @get:JvmName("getErrorAlias")
    val Error: Color get() = error
    val OnError: Color get() = BaseLight

    /** この色を配る CompositionLocal */
    val LocalThemeColors: ProvidableCompositionLocal<AppColors> = staticCompositionLocalOf { AppColors }
    val LocalColors: ProvidableCompositionLocal<AppColors> get() = LocalThemeColors
    @get:JvmName("getLocalColorsAlias")
    val localColors: ProvidableCompositionLocal<AppColors> get() = LocalThemeColors
    val colors: ProvidableCompositionLocal<AppColors> get() = LocalThemeColors
    val LocalTokens: ProvidableCompositionLocal<AppColors> get() = LocalThemeColors
}

// 一色ずつ読む名前
val AccentColor: Color get() = Accent
val MainColor: Color get() = Accent
val PrimaryColor: Color get() = AppColors.primary
val DeepNavy: Color get() = BaseDark
val BackgroundColor: Color get() = AppColors.Background
val TextPrimary: Color get() = AppColors.textPrimary
val PrimaryTextColor: Color get() = AppColors.textPrimary
val MenuTextColor: Color get() = AppColors.menuTextColor
val SecondaryTextColor: Color get() = AppColors.textSecondary
val LabelColor: Color get() = AppColors.labelColor
val AccountNameLabelColor: Color get() = AppColors.textSecondary
val MenuIconTint: Color get() = AppColors.iconTint
val ToolbarIconColor: Color get() = AppColors.iconTint
val LinkColor: Color get() = Accent
val IndicatorColor: Color get() = Accent
val ProgressColor: Color get() = Accent
val ProgressIndicatorColor: Color get() = Accent
val RefreshIndicatorColor: Color get() = Accent
val SelectedItemColor: Color get() = Accent
val SelectedBorderColor: Color get() = Accent
val UnreadIconColor: Color get() = Accent
val AddMembersColor: Color get() = Accent
val MyBubble: Color get() = Accent
val OutlinedButtonColor: Color get() = Accent
val ButtonTextColor: Color get() = AppColors.buttonTextColor
val DialogButtonColor: Color get() = AppColors.dialogButtonColor
val DialogConfirmColor: Color get() = AppColors.dialogButtonColor
val DialogConfirmButtonColor: Color get() = AppColors.dialogButtonColor
val DialogDismissColor: Color get() = AppColors.textSecondary
val DialogDismissButtonColor: Color get() = AppColors.textSecondary
val BlockTextColor: Color get() = AppColors.error
val OverlayColor: Color get() = AppColors.overlayColor
val ScrimColor: Color get() = AppColors.overlayColor
val DividerColor: Color get() = AppColors.divider
