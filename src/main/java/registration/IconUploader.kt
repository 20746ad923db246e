package registration

import ai.gartetra.gartetra.domain.model.SignedInUser
import ai.gartetra.gartetra.domain.model.account.AccountId
import android.net.Uri
import app.repository.UserRepository
import exception.AirFriendException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import resource.Resource

/**
 * アカウントのアイコンを登録する (PUT users/{user_uuid})
 */
class IconUploader @Inject constructor(
    private val userRepository: UserRepository,
) {
    fun uploadIcon(icon: Uri, signedInUser: SignedInUser): Flow<Resource<SignedInUser>> =
        flow {
            emit(Resource.Loading)
            // Only the icon argument is set here; every other field is passed as null.
            val updated = userRepository.updateUser(AccountId(signedInUser.id), null, null, null, null, null, icon, null).first()
            // A false result is thrown as an exception, so the catch below turns it into a Failure
            // and the user is not fetched again.
            if (!updated) throw AirFriendException.AppException("failed", null)
            // 更新後のサインイン中ユーザーを取り直す
            emit(Resource.Success(userRepository.fetchSignedInUser(true).first()))
        }.catch { exception ->
            emit(Resource.Failure(exception.message, exception))
        }
}
