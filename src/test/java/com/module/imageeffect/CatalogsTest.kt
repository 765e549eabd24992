/*
 * Checks, under Robolectric and against ModuleTestSupport's server, that the module's catalog
 * calls deliver what that server holds. These cover cloud template counts and the lists
 * LoadDataUtils builds from them, ai-draw categories, templates and results, and DressUpFactory's
 * face-fusion lists and merge. Each test starts a call on a fresh Got, waits with await, then
 * casts result to the type that call's success carries. The list tests load their counts first,
 * because the lists take their sizes from those counts. The error tests make the server refuse one
 * path and check the failure text.
 */
package com.module.imageeffect

import com.module.imageeffect.ModuleTestSupport.idleUntil
import com.module.imageeffect.ModuleTestSupport.initModule
import com.module.imageeffect.ModuleTestSupport.jpegFile
import com.module.imageeffect.ModuleTestSupport.server
import com.module.imageeffect.appconfig.Const
import com.module.imageeffect.callback.DressUpRequestCallback
import com.module.imageeffect.callback.LoadStatusCallback
import com.module.imageeffect.callback.RequestAiDrawCategoryCallback
import com.module.imageeffect.callback.RequestAiDrawResultCallback
import com.module.imageeffect.callback.RequestAiDrawTemplateCallback
import com.module.imageeffect.callback.RequestCloudCallback
import com.module.imageeffect.entity.PicFaceFusionCategoryResult
import com.module.imageeffect.entity.PicFaceFusionListResult
import com.module.imageeffect.entity.ResultAiDrawCategory
import com.module.imageeffect.entity.ResultAiDrawTemplate
import com.module.imageeffect.entity.VideoFaceFusionListResult
import com.module.imageeffect.entity.bean.CloudInfo
import com.module.imageeffect.util.LoadDataUtils
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URL

/** M7: cloud template counts and LoadDataUtils' lists, ai-draw catalogs, DressUpFactory. */
@RunWith(RobolectricTestRunner::class)
class CatalogsTest {

    /** Records the one answer of any catalog callback. */
    private class Got : RequestCloudCallback, LoadStatusCallback, RequestAiDrawCategoryCallback,
        RequestAiDrawTemplateCallback, RequestAiDrawResultCallback, DressUpRequestCallback {
        /**
         * Set by whichever success callback fires; onSucceed has no payload, so it stores true.
         */
        var result: Any? = null
        var failure: String? = null
        override fun onLoadSucceed(temps: CloudInfo) { result = temps }
        override fun onLoadFailure(error: String) { failure = error }
        override fun onProgress(progress: Int) {}
        override fun onSucceed() { result = true }
        override fun onFailure(error: String) { failure = error }
        /**
         * The three onRequestSucceed overloads differ only in parameter type, so the kind of
         * answer picks the overload; all of them store into result.
         */
        override fun onRequestSucceed(result: ResultAiDrawCategory) { this.result = result }
        override fun onRequestSucceed(result: ResultAiDrawTemplate) { this.result = result }
        override fun onRequestSucceed(result: ArrayList<String>) { this.result = result }
        override fun onRequestFailure(error: String) { failure = error }
        override fun onTaskProcessSucceed(result: Any) { this.result = result }
        override fun onTaskProcessFailure(throwable: String) { failure = throwable }
        /**
         * Returns once idleUntil sees either field set, whichever callback answered.
         */
        fun await(): Got = apply { idleUntil { result != null || failure != null } }
    }

    /**
     * Each test starts with initModule and ends with release, so no test depends on another having
     * run first.
     */
    @Before
    fun setUp() = initModule()

    @After
    fun tearDown() = ImageEffectModule.release()

    // ---- cloud template counts and the lists built from them

    @Test
    fun cloudTempOfHolidayLoadsTheHolidayFile() {
        // The cast is needed because Got keeps every answer as Any; a failure would leave result
        // null and the cast would throw.
        val info = Got().also { ImageEffectModule.cloudTempOfHoliday(it) }.await().result as CloudInfo
        assertEquals("holiday", info.tempId)
        // The template URL is the server base plus a path that names the module's package and the
        // holiday folder.
        assertEquals(server.baseUrl() + "android_cloud_json/com.module.imageeffect/res/holiday/", info.tempUrl)
        // Eleven is the Halloween count in the holiday file; the Halloween list test below expects
        // the same number.
        assertEquals(11, info.halloweenNum)
    }

    @Test
    fun cloudTempOfPoemLoadsThePoemFile() {
        val info = Got().also { ImageEffectModule.cloudTempOfPoem(it) }.await().result as CloudInfo
        assertEquals(server.baseUrl() + "android_cloud_json/com.module.imageeffect/res/poem/", info.tempUrl)
        assertEquals(13, info.backgroundNum)
    }

    @Test
    fun holidayListsTakeTheLoadedCountsAndNationalPositions() {
        // getTempNums answers through onSucceed, so success shows up as result true; the lists
        // below read the counts that call loaded.
        assertEquals(true, Got().also { LoadDataUtils.INSTANCE.getTempNums(it) }.await().result)
        val national = LoadDataUtils.INSTANCE.initHolidayNationalData()
        assertEquals(9, national.size)
        // the server names positions "2,5": those templates are the special ones
        assertEquals(listOf("02", "05"), national.filter { it.isSpeicl }.map { it.templateId })
        // With the count loaded as 11, the Halloween list has 11 entries and the last one points
        // at temp11.png, so the numbering starts at 1.
        val halloween = LoadDataUtils.INSTANCE.initHolidayHalloweenData()
        assertEquals(11, halloween.size)
        assertTrue(halloween.last().sourceUrl.endsWith("/holiday/halloween/temp11.png"))
    }

    @Test
    fun poemBackgroundsTakeTheLoadedCount() {
        assertEquals(true, Got().also { LoadDataUtils.INSTANCE.getPoemTempNums(it) }.await().result)
        // backgroundNum 13 from the poem file yields 13 backgrounds, and the last one is named
        // with that number.
        val backgrounds = LoadDataUtils.INSTANCE.initPoemBackgroundData()
        assertEquals(13, backgrounds.size)
        assertEquals("背景13", backgrounds.last().name)
    }

    @Test
    fun artSignStylesFollowTheConstArrays() {
        val styles = LoadDataUtils.INSTANCE.initArtSignTxtStyleData()
        // The style list is built one-to-one from Const.SIGN_TYPE and Const.SIGN_TXTSTYLE, index
        // for index.
        assertEquals(Const.SIGN_TYPE.size, styles.size)
        assertEquals(Const.SIGN_TYPE[9], styles[9].txt)
        assertEquals(Const.SIGN_TXTSTYLE[9], styles[9].txtStyle)
        // Index 9 maps to txt_temp10.png, so the icon file numbers run one above the list index.
        assertTrue(styles[9].iconUrl.endsWith("/artsign_template/txt_temp10.png"))
    }

    // ---- ai-draw

    @Test
    fun aiDrawCategoryListsTheGendersCategories() {
        val got = Got().also { ImageEffectModule.aiDrawCategory(3, it) }.await().result as ResultAiDrawCategory
        // Passing 3 is expected to give ids 3001 to 3006, that is the argument times 1000 plus one
        // to six.
        assertEquals((3001..3006).toList(), got.data.map { it.id })
    }

    @Test
    fun aiDrawTemplateListsTheCategorysTemplates() {
        val got = Got().also { ImageEffectModule.aiDrawTemplate(1, 7, it) }.await().result as ResultAiDrawTemplate
        // Category 7 likewise gives 7001 to 7006, and each cover is a file named after its id
        // under the server's files path.
        assertEquals((7001..7006).toList(), got.data.map { it.id })
        assertEquals(server.baseUrl() + "files/aidraw-7001.jpg", got.data[0].cover)
    }

    @Test
    fun aiDrawResultReadsTheImagesAtTheUrl() {
        val url = server.baseUrl() + "api/v4/sub/ai-draw/result?id=5"
        // The expected answer is a one-item list that holds the address itself.
        assertEquals(listOf(url), Got().also { ImageEffectModule.aiDrawResult(url, it) }.await().result)
    }

    // ---- DressUpFactory

    @Test
    fun picFaceFusionCategoryListsTheCategories() {
        val got = Got().also { DressUpFactory.getPicFaceFusionCategory(it) }.await().result as PicFaceFusionCategoryResult
        assertEquals(listOf(1, 2, 3, 4), got.data.map { it.id })
    }

    @Test
    fun picFaceFusionListReturnsTheAskedPage() {
        val got = Got().also { DressUpFactory.getPicFaceFusionList(2, 5, 3, it) }.await().result as PicFaceFusionListResult
        // Arguments 2, 5 and 3 expect ids 3006 to 3010, the second run of five in the 3000 block;
        // the video list below follows the same pattern with 1, 4 and 2.
        assertEquals((3006..3010).toList(), got.data.map { it.id })
        assertEquals("tpl3006", got.data[0].template_id)
    }

    @Test
    fun videoFaceFusionCategoryListsTheCategories() {
        val got = Got().also { DressUpFactory.getVideoFaceFusionCategory(it) }.await().result as PicFaceFusionCategoryResult
        assertEquals(4, got.data.size)
    }

    @Test
    fun videoFaceFusionListReturnsTheAskedPage() {
        val got = Got().also { DressUpFactory.getVideoFaceFusionList(1, 4, 2, it) }.await().result as VideoFaceFusionListResult
        assertEquals((2001..2004).toList(), got.data.map { it.id })
        assertEquals(server.baseUrl() + "files/material-2001.mp4", got.data[0].video)
    }

    @Test
    fun faceFusionMergesTheUploadedFace() {
        val face = jpegFile("face.jpg")
        // A RecordingCallback is used here because the merge reports progress, which Got ignores.
        val callback = RecordingCallback()
        DressUpFactory.faceFusion(face, server.baseUrl() + "files/material-7.mp4", callback)
        callback.await()
        // The file that the result address serves is expected to match the uploaded face byte for
        // byte.
        assertArrayEquals(face.readBytes(), URL(callback.succeeded as String).readBytes())
        // Progress must arrive exactly as 20, 25 and 100, in that order.
        assertEquals(listOf(20, 25, 100), callback.progress)
    }

    // ---- error paths

    @Test
    fun faceFusionReportsAFailedMerge() {
        // failNext is given the result poll's path and code 100603; the expected failure is the
        // module's fixed merge-failure text, not a server message.
        server.failNext("ae-task/result", 100603)
        val callback = RecordingCallback()
        DressUpFactory.faceFusion(jpegFile("face2.jpg"), server.baseUrl() + "files/material-7.mp4", callback)
        assertEquals("合成失败", callback.await().failure)
    }

    @Test
    fun materialListsReportTheServersRefusal() {
        server.failNext("material/face-fusion/category", 100500)
        // A refused category call is expected to reach onRequestFailure with "failed on request".
        assertEquals("failed on request", Got().also { DressUpFactory.getPicFaceFusionCategory(it) }.await().failure)
    }

    @Test
    fun aiDrawResultReportsAnUnreadableAddress() {
        val got = Got().also { ImageEffectModule.aiDrawResult(server.baseUrl() + "files/none.json", it) }.await()
        // files/none.json is not served, so the failure text starts with the HTTP 404 status.
        assertTrue(got.failure!!.startsWith("HTTP 404"))
    }
}
