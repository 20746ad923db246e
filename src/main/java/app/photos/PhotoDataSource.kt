/*
 * Deletes a photo through the database's photo DAO by turning the domain Photo into a PhotoItem
 * row.
 */
package app.photos

import ai.gartetra.gartetra.data.database.GartetraDatabase
import ai.gartetra.gartetra.domain.model.Photo
import app.model.PhotoItem
import javax.inject.Singleton

@Singleton
class PhotoDataSource @jakarta.inject.Inject constructor(
    val appDatabase: GartetraDatabase
) {
    /**
     * True only when the DAO reports a nonzero count of deleted rows; the date is passed as epoch
     * milliseconds.
     */
    suspend fun deletePhoto(photo: Photo) =
        appDatabase.photoDao().delete(PhotoItem(photo.id, photo.uri, photo.date.time)) != 0
}
