/*
 * Stores each received metadata value on the repository, replacing the previous one.
 */
package app.repository2

import ai.gartetra.gartetra.domain.model.user.UserMetadata

class MetadataFetcher(
    private val repository: UserRepositoryImpl
) : suspend (UserMetadata) -> Unit {

    override suspend fun invoke(metadata: UserMetadata) {
        repository.metadata = metadata
    }
}
