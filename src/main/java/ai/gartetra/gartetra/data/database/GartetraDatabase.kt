package ai.gartetra.gartetra.data.database

import androidx.room.RoomDatabase
import app.photo.PhotoDao
import dao.ReportDao

abstract class GartetraDatabase : RoomDatabase() {
    abstract fun photoDao(): PhotoDao
    abstract fun reportDao(): ReportDao
}
