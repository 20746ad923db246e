package ai.gartetra.gartetra.data.database

import android.net.Uri
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.model.PhotoItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** photo / report テーブルが Room の DAO を通して読み書きできること。 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GartetraDatabaseTest {
    private lateinit var database: GartetraDatabase

    @Before
    fun setUp() {
        // The database lives in memory and is gone on close. allowMainThreadQueries lets the DAO
        // run on the test thread inside runBlocking.
        database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), GartetraDatabase::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun tearDown() = database.close()

    @Test
    fun photosAreListedNewestFirstAndDeleted() = runBlocking {
        val dao = database.photoDao()
        // The photo inserted second has the larger third value, and the test expects it listed
        // first.
        dao.insert(PhotoItem(1, Uri.parse("content://photos/1"), 1_000))
        dao.insert(PhotoItem(2, Uri.parse("content://photos/2"), 2_000))

        val photos = dao.getPhotos(100, 0).first()
        // Newest first: ids 2 then 1.
        assertEquals(listOf(2L, 1L), photos.map { it._id })
        assertEquals(Uri.parse("content://photos/2"), photos.first().uri)

        // delete returns the number of rows removed, which must be 1, leaving one photo.
        assertEquals(1, dao.delete(photos.first()))
        assertEquals(1, dao.count())
    }
}
