/*
 * Forwards screenshot sharing and sharing-metadata requests straight to the screenshot API client
 * and returns its flows unchanged. It holds no state, extends no base class and applies no
 * dispatcher of its own.
 */
package app.repository2

import javax.inject.Inject
import ai.gartetra.gartetra.data.api.client.ScreenshotApiClient
import ai.gartetra.gartetra.domain.model.chat.ChatId
import ai.gartetra.gartetra.domain.model.screenshot.ScreenshotId
import ai.gartetra.gartetra.domain.model.screenshot.SharingScreenshotMetadata
import android.net.Uri
import app.repository.ScreenshotRepository
import kotlinx.coroutines.flow.Flow

class ScreenshotRepositoryImpl @Inject constructor(
    private val screenshotApiClient: ScreenshotApiClient
) : ScreenshotRepository {
    override suspend fun shareScreenshot(
        chatId: ChatId,
        screenshotId: ScreenshotId,
        uri: Uri
    ): Flow<Boolean> {
        // The chat id, screenshot id and content Uri are passed in that order. The emitted Boolean
        // is whatever the client reports.
        return screenshotApiClient.shareScreenshot(chatId, screenshotId, uri)
    }

    override suspend fun getScreenshotMetadata(): Flow<SharingScreenshotMetadata> {
        return screenshotApiClient.getSharingMetadata()
    }
}
