package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import app.model.ReportRecord

/** 送った違反報告 (report テーブル) */
@Dao
interface ReportDao {
    /**
     * A report with an existing primary key overwrites the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(report: ReportRecord)
}
