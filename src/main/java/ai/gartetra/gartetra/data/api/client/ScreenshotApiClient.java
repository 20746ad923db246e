/*
 * Declares two suspend screenshot operations: sharing a screenshot into a chat with its image Uri,
 * and fetching sharing metadata. Each returns Object, which is either the Flow or the suspended
 * marker.
 */
package ai.gartetra.gartetra.data.api.client;

import ai.gartetra.gartetra.domain.model.chat.ChatId;
import ai.gartetra.gartetra.domain.model.screenshot.ScreenshotId;
import ai.gartetra.gartetra.domain.model.screenshot.SharingScreenshotMetadata;

import android.net.Uri;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface ScreenshotApiClient {
    Object shareScreenshot(ChatId chatId, ScreenshotId screenshotId, Uri uri, Continuation<? super Flow<Boolean>> continuation);

    Object getSharingMetadata(Continuation<? super Flow<SharingScreenshotMetadata>> continuation);
}
