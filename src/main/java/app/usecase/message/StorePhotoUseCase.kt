/*
 * Injectable use case that turns a photo Uri into a Boolean flow by pairing StorePhotoAction with
 * StorePhotoErrorHandler through the base class's safeFlow.
 */
package app.usecase.message

import javax.inject.Inject
import android.net.Uri
import app.repository.ProfileRepository
import app.repository2.UseCase
import kotlinx.coroutines.flow.Flow

class StorePhotoUseCase @Inject constructor(
    val commonRepository: ProfileRepository
): UseCase(1) {

    /** 撮った (選んだ) 写真を photo テーブルに残す。失敗したら false を流す。 */
    operator fun invoke(uri: Uri): Flow<Boolean> =
        safeFlow(StorePhotoAction(this, uri)::invoke, StorePhotoErrorHandler(this)::invoke)
}
