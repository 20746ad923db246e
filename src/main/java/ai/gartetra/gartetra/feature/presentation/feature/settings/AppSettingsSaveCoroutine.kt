package ai.gartetra.gartetra.feature.presentation.feature.settings

import ai.gartetra.gartetra.domain.model.SignedInUser

/** サインイン中のユーザーをまだ読んでいないとき、読んだユーザーを画面の状態に入れる。 */
internal class AppSettingsSaveCoroutine(private val model: AppSettingsViewModel) : suspend (Any?) -> Unit {
    override suspend fun invoke(user: Any?) {
        // A null user stores null. A value that is not a SignedInUser throws ClassCastException.
        model.mutableUiState.value = model.uiState.value.copy(signedInUser = user as SignedInUser?)
    }
}
