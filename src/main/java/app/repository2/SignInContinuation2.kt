package app.repository2

import ai.gartetra.gartetra.domain.model.SignedInUser
import dp.a_2
import fg.q

class SignInContinuation2(private val repo: UserRepositoryImpl) {
    suspend operator fun invoke(firebaseUser: q): SignedInUser {
        a_2.a.i(repo.tag)
        a_2.a.a("UserRepository.signIn.firebaseUser = $firebaseUser")
        return repo.defaultApiClient.signIn(firebaseUser)
    }
}
