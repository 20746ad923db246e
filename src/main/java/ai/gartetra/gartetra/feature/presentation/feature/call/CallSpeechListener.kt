/*
 * Receives speech-recognizer callbacks during a call and writes transcripts into the
 * CallViewModel's UI state. Every callback leaves a Crashlytics breadcrumb, and most also write a
 * debug log line. Partial results replace the current message as an unfinished sentence. A final
 * result marks the sentence finished and, when a call is present, sends the text through
 * sendMessageUseCase, with each emitted Resource handled by SendVoiceMessageContinuation. Errors
 * are recorded as non-fatal exceptions; depending on the code, the listener restarts recognition
 * or calls callButtonClicked.
 */
package ai.gartetra.gartetra.feature.presentation.feature.call

import ai.gartetra.gartetra.domain.model.chat.MessageModel
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import exception.AirFriendException
import logging.AppLog
import resource.Resource
import app.call.CurrentMessage
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CallSpeechListener(
    private val viewModel: CallViewModel
) : RecognitionListener {

    /**
     * log() adds breadcrumbs that travel with later Crashlytics reports, and recordException()
     * reports a non-fatal exception.
     */
    private val logger: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    override fun onReadyForSpeech(params: Bundle?) {
        AppLog.tree.debug("recognition.onReadyForSpeech.params = ${params}")
        logger.log("onReadyForSpeech")
    }

    override fun onBeginningOfSpeech() {
        AppLog.tree.debug("recognition.onBeginningOfSpeech")
        logger.log("onBeginningOfSpeech")
    }

    override fun onRmsChanged(rmsdB: Float) {
        logger.log("onRmsChanged")
    }

    override fun onBufferReceived(buffer: ByteArray?) {
        AppLog.tree.debug("recognition.onBufferReceived.")
        logger.log("onBufferReceived")
    }

    override fun onEndOfSpeech() {
        AppLog.tree.debug("recognition.onEndOfSpeech")
        logger.log("onEndOfSpeech")
    }

    override fun onEvent(eventType: Int, params: Bundle?) {
        logger.log("onEvent $eventType")
        AppLog.tree.debug("recognition.onEvent. eventType = $eventType params = $params")
    }

    override fun onPartialResults(partialResults: Bundle?) {
        logger.log("onPartialResults")
        val matches = partialResults?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        AppLog.tree.debug("recognition.onPartialResults. partialResults = $partialResults. matches = $matches")

        // Only the first candidate is shown. A signed-out user gives an empty speaker name. Each
        // partial result overwrites the previous one, because isEndOfSentence stays false until
        // onResults.
        if (!matches.isNullOrEmpty()) {
            val text = matches.first()
            AppLog.tree.debug("recognition.onPartialResults = $text")
            val currentUiState = viewModel.uiState.value
            val currentUser = currentUiState.signedInUser
            val userName = currentUser?.name ?: ""
            // Replaces the whole state with a copy in which only currentMessage differs.
            viewModel.mutableUiState.value = currentUiState.copy(
                currentMessage = CurrentMessage(
                    speaker = userName,
                    message = text,
                    isEndOfSentence = false
                )
            )
        }
    }

    override fun onResults(results: Bundle?) {
        logger.log("onResults")
        val matches = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        // There are two guards: the list must be non-empty and its first string must be non-empty.
        // An empty transcript neither updates the UI nor sends anything.
        if (!matches.isNullOrEmpty()) {
            val text = matches.firstOrNull()
            AppLog.tree.debug("recognition.spokenText = $text")
            if (!text.isNullOrEmpty()) {
                val currentUiState = viewModel.uiState.value
                val currentUser2 = currentUiState.signedInUser
                val userName = currentUser2?.name ?: ""
                viewModel.mutableUiState.value = currentUiState.copy(
                    currentMessage = CurrentMessage(
                        speaker = userName,
                        message = text,
                        isEndOfSentence = true
                    )
                )

                val currentCall1 = viewModel.uiState.value.currentCall
                val chatId = currentCall1?.chatId
                val currentCall2 = viewModel.uiState.value.currentCall
                val callId = currentCall2?.callId
                AppLog.tree.debug("sendMessage call. chatId = $chatId callId = $callId")
                // This third read of currentCall is the one the send uses; the two reads above
                // only feed the log line.
                val currentCall = viewModel.uiState.value.currentCall
                // Without a current call, the final transcript is still shown but nothing is sent.
                if (currentCall != null) {
                    // The view model's sourceLabels are passed along as the attachment URLs.
                    val flow = viewModel.sendMessageUseCase(
                        chatId = currentCall.chatId,
                        callId = currentCall.callId,
                        text = text,
                        attachmentUrls = viewModel.uiState.value.sourceLabels,
                    )
                    // Each emitted Resource goes to a new SendVoiceMessageContinuation. Collection
                    // runs in viewModelScope, so it stops when the view model is cleared.
                    flow.onEach { m: Resource<MessageModel> ->
                            SendVoiceMessageContinuation(viewModel).invoke(m)
                        }.launchIn(viewModel.viewModelScope)
                }
            }
        }
    }

    override fun onError(error: Int) {
        AppLog.tree.debug("recognition.onError. error = $error")
        // One exception, carrying the numeric code in its message, is built up front and shared by
        // every branch. Codes not listed below get only the debug log.
        val exception = AirFriendException.AppException(
            "Error ($error) on speech recognition.",
            null
        )
        when (error) {
            SpeechRecognizer.ERROR_NETWORK_TIMEOUT,
            SpeechRecognizer.ERROR_NETWORK,
            SpeechRecognizer.ERROR_AUDIO,
            SpeechRecognizer.ERROR_SERVER,
            SpeechRecognizer.ERROR_SPEECH_TIMEOUT,
            SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> {
                // These transient codes are reported every time, and recognition is not restarted
                // here.
                logger.recordException(exception)
            }

            SpeechRecognizer.ERROR_CLIENT -> { // 5
                // pendingCallIds is used as a set of error codes already reported. ERROR_CLIENT is
                // therefore recorded only the first time it is seen, and later occurrences do
                // nothing.
                if (!viewModel.pendingCallIds.contains(error)) {
                    logger.recordException(exception)
                    viewModel.pendingCallIds.add(error)
                }
            }

            SpeechRecognizer.ERROR_NO_MATCH -> {
                // While voice is playing, the branch exits before both the restart and the
                // one-time report.
                if (viewModel.audioRouter.isPlaying()) {
                    // recognition is restarted when the playing voice stops
                    return
                }
                // The restart comes before the one-time report check, so every no-match restarts
                // listening, even when the report is skipped.
                viewModel.startSpeechRecognition()
                if (!viewModel.pendingCallIds.contains(error)) {
                    logger.recordException(exception)
                    viewModel.pendingCallIds.add(error)
                }
            }

            SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS, // 9
            SpeechRecognizer.ERROR_TOO_MANY_REQUESTS,
            SpeechRecognizer.ERROR_SERVER_DISCONNECTED,
            SpeechRecognizer.ERROR_LANGUAGE_NOT_SUPPORTED,
            SpeechRecognizer.ERROR_LANGUAGE_UNAVAILABLE,
            SpeechRecognizer.ERROR_CANNOT_CHECK_SUPPORT,
            SpeechRecognizer.ERROR_CANNOT_LISTEN_TO_DOWNLOAD_EVENTS -> {
                // After reporting, these codes hand control to callButtonClicked.
                logger.recordException(exception)
                viewModel.callButtonClicked()
            }
        }
    }
}
