package ai.gartetra.gartetra.feature.presentation.feature.authenticated

import ai.gartetra.gartetra.domain.model.SignedInUser

/** サインアウトの結果 (サインアウト後のユーザー) を画面の状態に入れる。遷移は MainViewModel がサインイン状態から行う。 */
class SignOutResultHandler(
    private val model: AuthenticatedViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (SignedInUser) -> Unit {
    /**
     * Clears loading using the user returned after sign-out. The second constructor argument is
     * never read.
     */
    override suspend fun invoke(user: SignedInUser) {
        model.mutableUiState.value = model.uiState.value.copy(user = user, loading = false)
    }
}
