package ai.gartetra.gartetra.domain.model.screenshot

/** 共有するスクリーンショットの ID */
data class ScreenshotId(val value: String)
