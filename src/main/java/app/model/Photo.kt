package app.model

import android.net.Uri
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room generates the id when a row is inserted with 0. Uri needs a registered type converter.
 */
@Entity(tableName = "photo")
data class PhotoItem(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val _id: Long,
    val uri: Uri,
    @ColumnInfo(name = "date")
    val time: Long,
)
