/*
 * Declares a version-1 Room database with two entity tables, photo and report, registers
 * UriAdapter as a type converter, and exposes one DAO accessor for each table.
 */
package ai.gartetra.gartetra.data.database

import ai.gartetra.gartetra.common.utils.UriAdapter
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.model.PhotoItem
import app.model.ReportRecord
import app.photo.PhotoDao
import dao.ReportDao

@Database(entities = [PhotoItem::class, ReportRecord::class], version = 1)
@TypeConverters(UriAdapter::class)
abstract class GartetraDatabase : RoomDatabase() {
    abstract fun photoDao(): PhotoDao
    abstract fun reportDao(): ReportDao
}
