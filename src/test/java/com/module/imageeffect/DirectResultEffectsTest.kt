package com.module.imageeffect

import com.module.imageeffect.ModuleTestSupport.initModule
import com.module.imageeffect.ModuleTestSupport.jpegFile
import com.module.imageeffect.ModuleTestSupport.server
import com.module.imageeffect.service.AlgoType
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URL

/** M4: one request, the result's URL or Base64. */
@RunWith(RobolectricTestRunner::class)
class DirectResultEffectsTest {

    @Before
    fun setUp() = initModule()

    @After
    fun tearDown() = ImageEffectModule.release()

    @Test
    fun humanAnimeSendsTheImageAndReturnsItsUrl() {
        val photo = jpegFile()
        val callback = RecordingCallback()
        ImageEffectModule.humanAnime(photo, AlgoType.SKETCH, callback)
        callback.await()
        assertEquals(listOf(50, 100), callback.progress)
        assertArrayEquals(photo.readBytes(), URL(callback.succeeded as String).readBytes())
    }

    @Test
    fun humanAnimeReportsTheServersRefusal() {
        server.failNext("upload/image/human-anime", 100500)
        val callback = RecordingCallback()
        ImageEffectModule.humanAnime(jpegFile(), AlgoType.ART_STYLE, callback)
        callback.await()
        assertEquals("failed on request", callback.failure)
    }
}
