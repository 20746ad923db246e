package ai.gartetra.gartetra.feature.presentation.voice

import ai.gartetra.gartetra.domain.model.voice.Voice
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileViewModel
import ai.gartetra.gartetra.feature.presentation.voice.BaseVoiceViewModel.AccountInfo
import androidx.lifecycle.ViewModel
import ai.gartetra.gartetra.feature.presentation.feature.profile.ai.AIProfileMenu

/*
 * AI プロフィールから開いた声の設定の分岐 (resetRootState / toAccountInfo / VoiceEventHandler から分けたもの)。
 * AIProfileViewModel がビルドに入ったら、このファイルをビルドに加え、三つの when / if にそれぞれ呼び出しを戻す。
 */

/** AI プロフィールの声の設定を閉じる (サブ画面なら閉じ、そうでなければ AI プロフィールのルートへ) */
fun resetAIProfileRootState(vm: ViewModel) {
    // ViewModels of any other type are ignored, so callers can pass any owner.
    when (vm) {
        is AIProfileViewModel -> {
            if (vm.uiState.value.isVoiceConfiguration){
                vm.setVoiceConfiguration(false)
            }else{
                vm.setAiProfileMenu(AIProfileMenu.ROOT)
            }
        }
    }
}

/** AI プロフィールの ViewModel から声を設定する対象のアカウント */
fun ViewModel.toAIProfileAccountInfo(): AccountInfo? {
    var accountInfo: AccountInfo? = null
    if (this is AIProfileViewModel) {
        val artificialIntelligence = uiState.value.artificialIntelligence
        // Returns null until the AI has loaded, because there is no account to configure yet.
        if (artificialIntelligence != null) {
            val id = artificialIntelligence.account.id
            val type = artificialIntelligence.account.type
            val lang = artificialIntelligence.account.lang
            val voiceSpeakerId = artificialIntelligence.account.voiceSpeakerId
            accountInfo = AccountInfo(id, type, voiceSpeakerId, lang)
        }
    }
    return accountInfo
}

/** 決めた声を AI プロフィールに反映する */
fun applyAIProfileVoice(owner: ViewModel, voice: Voice?) {
    when (val profileViewModel = owner) {
        is AIProfileViewModel -> {
            // A null voice passes a null speaker id through.
            val newSpeaker = voice?.speakerId
            val stateHolder = profileViewModel.uiState
            val isVoice = (stateHolder.value as AIProfileViewModel.UiState).isVoiceConfiguration
            // In the voice sub-screen only the chosen speaker id is stored. Otherwise the AI
            // detail is fetched again with false.
            if (isVoice) {
                profileViewModel.setVoiceSpeakerId(newSpeaker)
            } else {
                profileViewModel.fetchAiDetail(false)
            }
        }
    }
}
