package com.module.imageeffect

import android.graphics.Color
import com.module.imageeffect.ModuleTestSupport.bitmap
import com.module.imageeffect.ModuleTestSupport.initModule
import com.module.imageeffect.ModuleTestSupport.server
import com.module.imageeffect.service.AlgoType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** M2: upload -> task -> poll -> result URL, with rising progress. */
@RunWith(RobolectricTestRunner::class)
class PhotoEffectsTest {

    @Before
    fun setUp() = initModule()

    @After
    fun tearDown() = ImageEffectModule.release()

    @Test
    fun cartoonFaceImageModelScapeReturnsTheTaskResult() {
        val callback = RecordingCallback()
        ImageEffectModule.cartoonFaceImageModelScape(bitmap(Color.BLUE), callback, AlgoType.CARTOON, "")
        callback.await()
        assertNull(callback.failure)
        assertTrue((callback.succeeded as String).startsWith(server.baseUrl() + "files/"))
        assertEquals(100, callback.progress.last())
        assertEquals(callback.progress, callback.progress.sorted())
    }
}
