package ai.gartetra.gartetra.feature.presentation.voice

import ai.gartetra.gartetra.domain.model.AccountLanguage
import ai.gartetra.gartetra.domain.model.account.AccountId
import ai.gartetra.gartetra.domain.model.account.AccountType
import analytics.AnalyticsManager
import android.app.Application
import androidx.compose.ui.graphics.painter.Painter
import app.privacy.ApiErrorMessages
import app.privacy.BaseViewModel
import app.usecase.user.UserFlowProvider
import app.voice.DecideVoiceUseCase
import app.voice.DeleteVoiceUseCase
import app.voice.GetFollowingVoicesUseCase
import app.voice.GetRecommendationVoicesUseCase
import app.voice.UploadVoiceUseCase
import app.voice.VoiceRepositoryUseCase
import app.voice.config.AudioPlayer
import app.voice.config.AudioRecorder
import chatconnection.ConnectionChecker

/**
 * 声の設定画面 (設定から開く [VoiceConfigurationViewModel] と、AI 作成時の
 * VoiceConfigurationOnCreationViewModel) に共通の ViewModel。
 * 声の再生・録音、候補の取得、決定・削除・アップロードのユースケースを持つ。
 */
abstract class BaseVoiceViewModel(
    val analyticsManager: AnalyticsManager,
    val observeRecommendVoiceList: VoiceRepositoryUseCase,
    val voicePlayer: AudioPlayer,
    val voiceRecorder: AudioRecorder,
    val userFlowProvider: UserFlowProvider,
    val decideVoiceUseCase: DecideVoiceUseCase,
    val deleteVoiceUseCase: DeleteVoiceUseCase,
    val uploadVoiceUseCase: UploadVoiceUseCase,
    val getRecommendationVoicesUseCase: GetRecommendationVoicesUseCase,
    val getFollowingVoicesUseCase: GetFollowingVoicesUseCase,
    val getWebSocketStateUseCase: ConnectionChecker,
    errorMessageGenerator: ApiErrorMessages,
    application: Application,
) : BaseViewModel(errorMessageGenerator, application) {

    /** 声の設定画面で表示している場面。ROOT の次の2つ (CANDIDATE, PUBLIC_RECORD) は接続回復時にアップロードをやり直す。 */
    enum class StartMode {
        /**
         * The class comment names CANDIDATE and PUBLIC_RECORD by their position after ROOT, so
         * reordering the entries changes which modes it means.
         */
        ROOT,
        CANDIDATE,
        PUBLIC_RECORD,
        /**
         * RecommendVoiceLoader checks only for RECOMMEND. In every other mode it updates the
         * record progress flags instead.
         */
        RECOMMEND,
        FOLLOWERS,
        SIMILAR,
        UPLOAD,
        MYVOICE,
    }

    /** 声を設定する対象のアカウント */
    data class AccountInfo(
        val accountId: AccountId,
        val accountType: AccountType,
        val voiceSpeakerId: Int?,
        val accountLanguage: AccountLanguage?,
    )

    /** 声の選び方の一覧の1行 (アイコン、説明、開く場面) */
    data class VoiceListEntry(
        val painter: Painter,
        val title: String,
        val startMode: StartMode,
    )

    /** 例外を画面に出すエラーメッセージにする (出さないものは null) */
    fun errorMessage(exception: Throwable?): String? = exception?.let { toErrorMessage(it) }
}
