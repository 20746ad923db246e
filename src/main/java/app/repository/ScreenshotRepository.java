/*
 * Declares suspending calls to fetch screenshot sharing metadata and to share a screenshot image
 * into a chat by id. Each result arrives through a Flow.
 */
package app.repository;

import ai.gartetra.gartetra.domain.model.chat.ChatId;
import ai.gartetra.gartetra.domain.model.screenshot.ScreenshotId;
import ai.gartetra.gartetra.domain.model.screenshot.SharingScreenshotMetadata;

import android.net.Uri;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface ScreenshotRepository {
    Object getScreenshotMetadata(Continuation<? super Flow<SharingScreenshotMetadata>> continuation);

    Object shareScreenshot(ChatId chatId, ScreenshotId screenshotId, Uri image, Continuation<? super Flow<Boolean>> continuation);
}
