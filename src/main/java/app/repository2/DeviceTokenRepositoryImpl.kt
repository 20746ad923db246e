/*
 * Implements NameCheckRepository by turning one string into a Boolean flow from the user profile
 * client.
 */
package app.repository2

import javax.inject.Inject
import ai.gartetra.gartetra.data.api.client.UserProfileApiClient
import app.flow.util.ApiResultFactory
import app.repository.NameCheckRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

class DeviceTokenRepositoryImpl @Inject constructor(
    private val userApiClient: UserProfileApiClient,
    private val coroutineDispatcher: CoroutineDispatcher,
) : BaseRepository(0), NameCheckRepository {
    /**
     * The name goes to checkEmail unchanged, and that flow is returned only after passing through
     * ApiResultFactory.wrap together with the injected dispatcher.
     */
    override suspend fun updateDeviceToken(name: String): Flow<Boolean> =
        ApiResultFactory.wrap(
            userApiClient.checkEmail(name),
            coroutineDispatcher
        )
}
