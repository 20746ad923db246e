package app.repository2

import ai.gartetra.gartetra.domain.model.SignedInUser
import dp.a_2
import kotlinx.coroutines.flow.FlowCollector

class SignUpFlowCollector(
    private val collector: FlowCollector<SignedInUser>,
    private val repo: UserRepositoryImpl,
) :
    FlowCollector<SignedInUser> {
    override suspend fun emit(value: SignedInUser) {
        a_2.a.i(repo.tag)
        a_2.a.a("UserRepository.signUpByEmail. signedInUser = $value")
        collector.emit(value)
    }
}
