package app.theme

import androidx.compose.material.Shapes
import androidx.compose.material.Typography

/** アプリの文字スタイル (Material の既定) */
val AppTypography = Typography()

/** アプリの角の形 (Material の既定) */
val AppShapes = Shapes()
