/*
 * Room entity for the report table. A row is identified by its id, category, type and report id
 * taken together, so one id may appear once for each such combination.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "report", primaryKeys = ["id", "report_category", "report_type", "report_id"])
data class ReportRecord(
    @ColumnInfo(name = "id")
    val _id: String,
    @ColumnInfo(name = "report_category")
    val reportCategory: String,
    @ColumnInfo(name = "report_type")
    val reportType: String,
    val content: String,
    @ColumnInfo(name = "report_id")
    val reportId: String,
    @ColumnInfo(name = "update_at")
    val updateAt: Long,
    @ColumnInfo(name = "created_at")
    val createdAt: Long
)
