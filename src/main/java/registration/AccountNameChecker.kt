package registration

import app.repository.AccountNameRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import resource.Resource

/**
 * アカウント名が使えるかを確かめる (GET accounts/valid/account-names/{account_name})
 */
class AccountNameChecker @Inject constructor(
    private val accountNameRepository: AccountNameRepository,
) {
    fun check(accountName: String): Flow<Resource<Boolean>> =
        flow {
            // Loading is sent first. Each repository value becomes a Success, and any thrown error
            // ends the flow with one Failure.
            emit(Resource.Loading)
            accountNameRepository.checkAccountName(accountName).collect { emit(Resource.Success(it)) }
        }.catch { exception ->
            emit(Resource.Failure(exception.message, exception))
        }
}
