package ai.gartetra.gartetra.domain.model.screenshot

/** スクリーンショット共有の情報 */
data class SharingScreenshotMetadata(
    val screenshotId: ScreenshotId,
)
