package app.photo

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.model.PhotoItem
import kotlinx.coroutines.flow.Flow

/** 撮った写真 (photo テーブル) */
@Dao
interface PhotoDao {
    /**
     * Newest first. offset counts rows to skip: with a zero-based page index 2 and limit 20,
     * offset is 40.
     */
    @Query("SELECT * FROM photo ORDER BY date DESC LIMIT :limit OFFSET :offset")
    fun getPhotos(limit: Int, offset: Int): Flow<List<PhotoItem>>

    /**
     * REPLACE deletes a row whose primary key already exists and writes the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(photo: PhotoItem)

    @Delete
    fun delete(photo: PhotoItem): Int

    @Query("SELECT COUNT(*) FROM photo")
    fun count(): Int
}
