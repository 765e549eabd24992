/*
 * Checks the module's lifecycle against the EffectServer that ModuleTestSupport starts. Each test
 * initializes the module in setUp, and tearDown clears the user parameters and releases the
 * module. One test runs a real hair effect and reads back the request bodies the server recorded.
 * The other two work only on the task-id registry and on the drafts database.
 */
package com.module.imageeffect

import android.graphics.Color
import com.module.imageeffect.ModuleTestSupport.bitmap
import com.module.imageeffect.ModuleTestSupport.initModule
import com.module.imageeffect.ModuleTestSupport.server
import com.module.imageeffect.service.HairType
import com.module.imageeffect.util.DraftDatabase
import com.module.imageeffect.util.DraftManager
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** M1: initialize, server time, user parameters, the task registry, release. */
@RunWith(RobolectricTestRunner::class)
class ModuleLifecycleTest {

    @Before
    fun setUp() = initModule()

    @After
    fun tearDown() {
        // Clearing the user parameters before release keeps the values one test set from reaching
        // the next test's signed requests.
        ImageEffectModule.setComParams("", "", "")
        ImageEffectModule.release()
    }

    @Test
    fun signedRequestsCarryServerTimeAndUser() {
        ImageEffectModule.setComParams("u7", "token7", "ann")
        val callback = RecordingCallback()
        ImageEffectModule.changeHair(bitmap(Color.CYAN), server.baseUrl() + "files/hair.jpg", HairType.HAIRSTYLE, callback, "")
        callback.await()
        assertNull(callback.failure)
        // lastBody gives the newest body recorded for that path, which is the hair task just
        // started. Its three user fields must carry the values set above, in that order.
        val task = JSONObject(server.lastBody("ae-task/hair-style")!!)
        assertEquals(listOf("u7", "token7", "ann"), listOf("user_id", "usertoken", "account").map(task::getString))
        // The server's clock (UTC+8 seconds) replaced the -5 s stand-in offset the repositories start with.
        val poll = JSONObject(server.lastBody("ae-task/result")!!)
        // The poll timestamp is in seconds and must be within 2.0 s of the device clock. For
        // example, a device time of 1000.4 s accepts timestamps from 998.4 to 1002.4.
        assertEquals(System.currentTimeMillis() / 1000.0, poll.getString("timestamp").toDouble(), 2.0)
    }

    @Test
    fun taskRegistryTracksRequestIds() {
        assertFalse(ImageEffectModule.getReqTaskIdState("job-1"))
        ImageEffectModule.addRequestTaskId("job-1")
        assertTrue(ImageEffectModule.getReqTaskIdState("job-1"))
        ImageEffectModule.removeFinishedReqTaskId("job-1")
        assertFalse(ImageEffectModule.getReqTaskIdState("job-1"))
    }

    @Test
    fun releaseClosesTheDraftsDatabase() {
        // The drafts database sits in a private static field of DraftManager, so reflection reads
        // it. get(null) works only because the field is static.
        val database = DraftManager::class.java.getDeclaredField("database").apply { isAccessible = true }
        val drafts = database.get(null) as DraftDatabase
        // Touching writableDatabase opens the database, so the isOpen check after release tests a
        // real close rather than a database that was never opened.
        drafts.openHelper.writableDatabase
        ImageEffectModule.release()
        assertFalse(drafts.isOpen)
    }
}
