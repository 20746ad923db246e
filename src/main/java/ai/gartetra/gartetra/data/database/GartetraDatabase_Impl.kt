/*
 * Implements the database declared in GartetraDatabase. createOpenHelper wraps a delegate that
 * creates, drops and validates the photo and report tables and forwards create, open and
 * destructive-migration events to the registered callbacks. createInvalidationTracker watches both
 * tables so observers learn of writes. The two DAOs are built lazily on first request and then
 * reused. onOpen must store the database and start the invalidation tracker before any callback
 * runs.
 */
package ai.gartetra.gartetra.data.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.photo.PhotoDao
import dao.PhotoDao_Impl
import dao.ReportDao
import dao.ReportDao_Impl
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
class GartetraDatabase_Impl : GartetraDatabase() {
    /**
     * Built on the first photoDao() call and reused after that; lazy's default synchronized mode
     * gives concurrent first callers the same instance.
     */
    private val _photoDao: Lazy<PhotoDao> = lazy {
        PhotoDao_Impl(this)
    }

    /**
     * Same lazy, single-instance rule as the photo DAO.
     */
    private val _reportDao: Lazy<ReportDao> = lazy {
        ReportDao_Impl(this)
    }

    /**
     * The delegate's version 1 is checked against the stored schema version to choose between
     * creating and migrating. The helper itself comes from the configured factory.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper = run {
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
            RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // With AUTOINCREMENT, SQLite never reuses the id of a deleted photo row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `photo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uri` TEXT NOT NULL, `date` INTEGER NOT NULL)")
                // The four-column composite key means two rows clash only when id,
                // report_category, report_type and report_id all match; content and the timestamps
                // are not part of a row's identity.
                db.execSQL("CREATE TABLE IF NOT EXISTS `report` (`id` TEXT NOT NULL, `report_category` TEXT NOT NULL, `report_type` TEXT NOT NULL, `content` TEXT NOT NULL, `report_id` TEXT NOT NULL, `update_at` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`id`, `report_category`, `report_type`, `report_id`))")
                // Room keeps the schema identity in a single row with fixed id 42. INSERT OR
                // REPLACE overwrites that row rather than adding a second one, and the hash must
                // equal the first hash passed to RoomOpenHelper below.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ff99b03beb8b914cae24856310d0e468')")
            }

            // Runs on destructive migration: both tables are dropped, then every registered
            // callback is told. mCallbacks is null when none were registered.
            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `photo`")
                db.execSQL("DROP TABLE IF EXISTS `report`")
                val _callbacks = mCallbacks
                if (_callbacks != null) {
                    for (_i in _callbacks.indices) {
                        _callbacks[_i].onDestructiveMigration(db)
                    }
                }
            }

            // Only notifies callbacks; the tables themselves are made in createAllTables.
            override fun onCreate(db: SupportSQLiteDatabase) {
                val _callbacks = mCallbacks
                if (_callbacks != null) {
                    for (_i in _callbacks.indices) {
                        _callbacks[_i].onCreate(db)
                    }
                }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // mDatabase is set and the tracker initialised before the callbacks, so a callback
                // that queries or observes already has a working database and change tracking.
                mDatabase = db
                internalInitInvalidationTracker(db)
                val _callbacks = mCallbacks
                if (_callbacks != null) {
                    for (_i in _callbacks.indices) {
                        _callbacks[_i].onOpen(db)
                    }
                }
            }

            // Removes Room's FTS sync triggers before migrations run; this schema declares no FTS
            // tables.
            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                dropFtsSyncTriggers(db)
            }

            override fun onPostMigrate(db: SupportSQLiteDatabase) {
            }

            // Builds the expected TableInfo for each table and compares it with what read() finds
            // in the database. Photo is checked first, and the first mismatch returns a failure
            // whose message holds the expected and found descriptions.
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val _columnsPhoto: HashMap<String, TableInfo.Column> = HashMap(3)
                // A primary-key position of 1 marks id as the only key column of photo; 0 marks a
                // column as outside the key.
                _columnsPhoto.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPhoto.put("uri", TableInfo.Column("uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsPhoto.put("date", TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // Empty sets, because the photo entity declares no foreign keys or indices.
                val _foreignKeysPhoto: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesPhoto: HashSet<TableInfo.Index> = HashSet(0)
                val _infoPhoto: TableInfo = TableInfo("photo", _columnsPhoto, _foreignKeysPhoto, _indicesPhoto)
                val _existingPhoto: TableInfo = read(db, "photo")
                if (!_infoPhoto.equals(_existingPhoto)) {
                    return RoomOpenHelper.ValidationResult(false, """
          |photo(ai.gartetra.gartetra.data.database.entity.Photo).
          | Expected:
          |""".trimMargin() + _infoPhoto + "\n" +
                            " Found:\n" + _existingPhoto)
                }
                val _columnsReport: HashMap<String, TableInfo.Column> = HashMap(7)
                // Positions 1 to 4 on id, report_category, report_type and report_id follow the
                // order of the PRIMARY KEY clause in createAllTables.
                _columnsReport.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsReport.put("report_category", TableInfo.Column("report_category", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsReport.put("report_type", TableInfo.Column("report_type", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsReport.put("content", TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsReport.put("report_id", TableInfo.Column("report_id", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsReport.put("update_at", TableInfo.Column("update_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsReport.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysReport: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesReport: HashSet<TableInfo.Index> = HashSet(0)
                val _infoReport: TableInfo = TableInfo("report", _columnsReport, _foreignKeysReport, _indicesReport)
                val _existingReport: TableInfo = read(db, "report")
                if (!_infoReport.equals(_existingReport)) {
                    return RoomOpenHelper.ValidationResult(false, """
          |report(ai.gartetra.gartetra.data.database.entity.Report).
          | Expected:
          |""".trimMargin() + _infoReport + "\n" +
                            " Found:\n" + _existingReport)
                }
                // Both tables matched, so validation passes with no message.
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "ff99b03beb8b914cae24856310d0e468", "0f0b476bad160cc5a7a952e07bab2fe1")
        // Uses the configured context and database name. A null name asks SupportSQLiteOpenHelper
        // for an in-memory database.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        _helper
    }

    /**
     * Tracks only photo and report. There are no shadow tables or views to map, so writes to
     * either table notify only the observers of that table.
     */
    override fun createInvalidationTracker(): InvalidationTracker = run {
        val _shadowTablesMap: HashMap<String, String> = HashMap(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap(0)
        InvalidationTracker(this, _shadowTablesMap, _viewTables, "photo", "report")
    }

    /**
     * Lists the type converters each DAO needs; both lists are empty.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
        _typeConvertersMap.put(PhotoDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(ReportDao::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    /**
     * No auto-migration specs are required, so the spec map passed to getAutoMigrations is
     * expected to be empty.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
        return _autoMigrationSpecsSet
    }

    /**
     * No auto-migrations exist, so any migration must come from the database configuration.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: List<Migration> = Arrays.asList()
        return _autoMigrations
    }

    /**
     * Returns the instance created by the lazy above, the same one on every call.
     */
    override fun photoDao(): PhotoDao = _photoDao.value

    override fun reportDao(): ReportDao = _reportDao.value
}
