/*
 * Exercises the drafts Room database through its DAO. Each test opens the module with initModule
 * and closes it with ImageEffectModule.release, so every test gets a freshly opened database.
 * Every DAO call goes through offMain, which hands the block to a new single-thread executor and
 * blocks until it returns. Results and exceptions therefore come back to the test thread.
 */
package com.module.imageeffect.util

import android.database.sqlite.SQLiteConstraintException
import com.module.imageeffect.ImageEffectModule
import com.module.imageeffect.ModuleTestSupport.initModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors

/** M9: the drafts database that ImageEffectModule.init opens and release closes. */
@RunWith(RobolectricTestRunner::class)
class DraftsTest {

    @Before
    fun setUp() = initModule()

    @After
    fun tearDown() = ImageEffectModule.release()

    /** Room refuses queries on the main thread, where Robolectric runs the test. */
    private fun <T> offMain(block: (DraftDao) -> T): T {
        val dao = DraftManager.getDatabase().dao()
        // get() rethrows a failure inside the block wrapped in an ExecutionException, which is why
        // the duplicate-id test looks at the exception's cause.
        return Executors.newSingleThreadExecutor().submit<T> { block(dao) }.get()
    }

    /**
     * With id 0 the database assigns the key on insert, as the consecutive ids below show; passing
     * a stored id reuses that key instead.
     */
    private fun draft(name: String, id: Int = 0) = DraftBean(id, name, "/p/$name.jpg", funType = "cartoon", mediaType = 0, timeStamp = 7L)

    @Test
    fun draftsAreStoredUpdatedQueriedAndDeleted() {
        val (a, b) = offMain { dao ->
            dao.insert(draft("a"))
            dao.insert(draft("b"))
            // Sorting by id keeps the destructuring independent of the order getDraftList returns
            // rows in.
            dao.getDraftList().sortedBy { it.id }
        }
        assertEquals(listOf("a", "b"), listOf(a.name, b.name))
        // The second insert gets the next key, one above the first.
        assertEquals(a.id + 1, b.id)
        // The stored row equals a fresh draft carrying the assigned id, so every other field
        // round-trips unchanged.
        assertEquals(draft("a", a.id), a)

        val renamed = b.copy(name = "b2", mediaType = 1)
        assertEquals(renamed, offMain { it.update(renamed); it.queryById(b.id) })
        assertEquals(1, offMain { it.delete(a) })
        assertEquals(listOf(renamed), offMain { it.getDraftList() })
        assertEquals(1, offMain { it.deleteAll(listOf(renamed)) })
        assertEquals(emptyList<DraftBean>(), offMain { it.getDraftList() })
    }

    @Test
    fun releaseClosesTheDatabaseAndDraftsOutliveIt() {
        offMain { it.insert(draft("kept")) }
        val database = DraftManager.getDatabase()
        ImageEffectModule.release()
        assertFalse(database.isOpen)
        // After release, getDatabase returns null until initModule opens it again.
        assertNull(DraftManager.getDatabase())

        initModule()
        // The draft inserted before the release is read back after reopening, so rows persist
        // across a close and reopen.
        assertEquals(listOf("kept"), offMain { dao -> dao.getDraftList().map { it.name } })
    }

    @Test
    fun unknownIdsMatchNothingAndATakenIdIsRefused() {
        val stored = offMain { it.insert(draft("a")); it.getDraftList().single() }
        assertNull(offMain { it.queryById(stored.id + 1) })
        // Deleting a row that is not there reports 0 rows affected rather than throwing.
        assertEquals(0, offMain { it.delete(draft("x", stored.id + 1)) })

        val failure = runCatching { offMain { it.insert(draft("twin", stored.id)) } }.exceptionOrNull()
        assertEquals(SQLiteConstraintException::class.java, failure?.cause?.javaClass)
        // The refused insert leaves the table holding only the original row.
        assertEquals(listOf(stored), offMain { it.getDraftList() })
    }
}
