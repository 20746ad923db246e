package ai.gartetra.gartetra.domain.model.account

import usecase.PostReplacementUseCase
import signin.SignInCredential

interface SignInStrategy {
    suspend fun signIn(onTapClient: PostReplacementUseCase? = null): SignInCredential
}
