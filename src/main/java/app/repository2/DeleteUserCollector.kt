/*
 * Clears the stored user through the repository's data store only after a successful deletion.
 */
package app.repository2

class DeleteUserCollector(
    private val repository: UserRepositoryImpl
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(isDeleted: Boolean) {
        if (isDeleted) {
            repository.dataStore.clearUser()
        }
    }
}
