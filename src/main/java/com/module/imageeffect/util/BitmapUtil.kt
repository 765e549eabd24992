/*
 * Stateless helpers for Android bitmaps: comparing and sampling pixels, scaling, masking with a
 * grey mask, face detection, and moving images between bitmaps, byte arrays, files, URLs and
 * content URIs. The object holds no fields, and each method works only on its arguments. Some
 * methods build on others: msakingImage calls judgeBitmap, which calls zoomImage, to fit the
 * source to the mask before blending. Most file and network methods catch IO errors, print or log
 * them, and return null, false or a path instead of throwing. The network methods block the
 * calling thread.
 */
package com.module.imageeffect.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.media.FaceDetector
import android.net.Uri
import android.os.Build
import android.os.FileUtils
import android.provider.OpenableColumns
import android.util.DisplayMetrics
import android.util.Log
import android.widget.ImageView
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

object BitmapUtil {

    /**
     * Sizes are compared first, so pixel arrays are built only for bitmaps of equal size; the
     * packed ARGB ints are then compared element by element.
     */
    fun isSameBitmap(bitmap1: Bitmap, bitmap2: Bitmap): Boolean {
        if (bitmap1.width != bitmap2.width || bitmap1.height != bitmap2.height) return false

        val pixels1 = IntArray(bitmap1.width * bitmap1.height)
        bitmap1.getPixels(pixels1, 0, bitmap1.width, 0, 0, bitmap1.width, bitmap1.height)

        val pixels2 = IntArray(bitmap2.width * bitmap2.height)
        bitmap2.getPixels(pixels2, 0, bitmap2.width, 0, 0, bitmap2.width, bitmap2.height)

        return pixels1.contentEquals(pixels2)
    }

    /**
     * Samples a grid every 10 pixels in each direction and counts samples whose alpha is exactly
     * 255, returning false on the sixth such sample. An image with up to five fully opaque
     * samples, or with any number of alpha-254 pixels, still counts as all transparent. Example: a
     * 100x100 bitmap gives 10x10 = 100 samples at coordinates 0, 10, …, 90.
     */
    fun isImageAllTransparent(bgBitmap: Bitmap): Boolean {
        var nCount = 0
        val width = bgBitmap.width
        val height = bgBitmap.height
        var x = 0
        while (x < width) {
            var y = 0
            while (y < height) {
                if (Color.alpha(bgBitmap.getPixel(x, y)) == 255) {
                    nCount++
                }
                if (nCount > 5) {
                    return false
                }
                y += 10
            }
            x += 10
        }
        return true
    }

    /**
     * Looks only at the four corner pixels and returns true if any of them is not fully opaque, so
     * transparency inside the image is not seen. The bitmap must be at least 1x1, because getPixel
     * throws outside the bounds.
     */
    fun isImageTransparent(bgBitmap: Bitmap): Boolean {
        val topLeftAlpha = Color.alpha(bgBitmap.getPixel(0, 0))
        val bottomLeftAlpha = Color.alpha(bgBitmap.getPixel(0, bgBitmap.height - 1))
        val topRightAlpha = Color.alpha(bgBitmap.getPixel(bgBitmap.width - 1, 0))
        val bottomRightAlpha =
            Color.alpha(bgBitmap.getPixel(bgBitmap.width - 1, bgBitmap.height - 1))
        return (topLeftAlpha != 255 || bottomLeftAlpha != 255
                || topRightAlpha != 255 || bottomRightAlpha != 255)
    }

    /**
     * Scales the whole bitmap by separate x and y factors, with filtering on. The result size is
     * the source size times each factor, rounded by the framework, and the aspect ratio is kept
     * only if the caller passes proportional sizes.
     */
    fun zoomImage(bgimage: Bitmap, newWidth: Double, newHeight: Double): Bitmap? {
        // 获取这个图片的宽和高
        val width = bgimage.width.toFloat()
        val height = bgimage.height.toFloat()
        // 创建操作图片用的matrix对象
        val matrix = Matrix()
        // 计算宽高缩放率
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight)
        return Bitmap.createBitmap(
            bgimage, 0, 0, width.toInt(), height.toInt(), matrix, true
        )
    }

    /**
     * Shrinks only when either side exceeds desiredSize. A single factor taken from the longer
     * side keeps the aspect ratio and brings that side to desiredSize. Smaller images are returned
     * as the same instance. Example: 2000x1000 with desiredSize 500 gives scale 0.25 and a 500x250
     * result, while 400x300 is returned unchanged.
     */
    fun judgeBitmap(mBitmap: Bitmap, desiredSize: Int): Bitmap? {
        return if (mBitmap.width > desiredSize || mBitmap.height > desiredSize) {
            val width = mBitmap.width.toFloat()
            val height = mBitmap.height.toFloat()
            // A square image takes the width branch, which gives the same factor as the height.
            val scale = if (width >= height) {
                desiredSize / width
            } else {
                desiredSize / height
            }
            zoomImage(
                mBitmap, (mBitmap.width * scale).toDouble(),
                (mBitmap.height * scale).toDouble()
            )!!
        } else {
            mBitmap
        }
    }

    // 去色后的mask和原图比如大小
    fun msakingImage(originMap: Bitmap, bMask: Bitmap): Bitmap {
        // The source is fitted to the mask's longer side, then clipped to the overlap of both
        // sizes, so the loop never reads outside either bitmap. Example: a 1000x800 source with a
        // 400x300 mask is scaled to 400x320, and the output is 400x300.
        val mBitmap = judgeBitmap(originMap, max(bMask.width, bMask.height))!!
        var width = mBitmap.width
        if (mBitmap.width > bMask.width) {
            width = bMask.width
        }
        var height = mBitmap.height
        if (mBitmap.height > bMask.height) {
            height = bMask.height
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        for (i in 0 until width) {
            for (j in 0 until height) {
                val color = mBitmap.getPixel(i, j)
                val maskC = bMask.getPixel(i, j)
                //去色的标记，mask因为是采用去色的图像，所以R,G,B三个色值相等
                val globalALPHA = Color.red(maskC) / 255.0f
                val a = (Color.alpha(color) * globalALPHA).toInt()
                val r = (Color.red(color) * globalALPHA).toInt()
                val g = (Color.green(color) * globalALPHA).toInt()
                val b = (Color.blue(color) * globalALPHA).toInt()
                bitmap.setPixel(i, j, Color.argb(a, r, g, b))

                val alpha = Color.alpha(maskC) //获取ARGB
                val red = Color.red(maskC)
                val green = Color.green(maskC)
                val blue = Color.blue(maskC)
            }
        }
        return bitmap
    }

    /**
     * 校验url并不校验http与https
     */
    fun checkIfUrlExists(URLName: String): Boolean {
        // Sends a HEAD request and reports true only for status 200. Redirects, other 2xx codes,
        // malformed URLs and network errors all give false, and the error is logged.
        var exists = false
        try {
            // This is a static setting on HttpURLConnection, so it turns off redirect following
            // for every connection opened later in the process, not only this one.
            HttpURLConnection.setFollowRedirects(false)
            URL(URLName).openConnection()
            val con =
                URL(URLName).openConnection() as HttpURLConnection
            con.requestMethod = "HEAD"
            // Reading responseCode sends the request and waits for the reply, so this call must
            // not run on the main thread.
            exists = con.responseCode == HttpURLConnection.HTTP_OK
        } catch (e: Exception) {
            Log.e("wzh", "检查url是否存在异常：" + e.message)
        }
        return exists
    }

    /**
     * Reads the whole response body into memory through 1 KB buffers and decodes it once. It
     * returns null when the URL can't be opened or read (a malformed URL throws an IOException
     * subtype) or when the bytes aren't a decodable image.
     */
    fun netToLoacalBitmap(url: String?): Bitmap? {
        var bitmap: Bitmap? = null
        var `in`: BufferedInputStream? = null
        var out: BufferedOutputStream? = null
        try {
            `in` = BufferedInputStream(
                URL(url).openStream(), 1024
            )
            val dataStream = ByteArrayOutputStream()
            out = BufferedOutputStream(dataStream, 1024)
            copy(`in`, out)
            // Without this flush, the tail still held in the 1 KB buffer would be missing from
            // data.
            out.flush()
            val data = dataStream.toByteArray()
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * Copies until read returns -1, writing only the count read each time, so a short last read
     * doesn't write stale bytes left in b.
     */
    @Throws(IOException::class)
    private fun copy(`in`: InputStream, out: OutputStream) {
        val b = ByteArray(1024)
        var read: Int
        while (`in`.read(b).also { read = it } != -1) {
            out.write(b, 0, read)
        }
    }

    /**
     * 判断是否存在人脸
     */
    fun isHaveFaceOfImg(originBitmap: Bitmap, numberOfFaces: Int = 1): Boolean {
        // FaceDetector accepts only RGB_565 bitmaps, so the input is copied into that config, and
        // the caller's bitmap is left as it is.
        val mBitmap = originBitmap.copy(Bitmap.Config.RGB_565, true);
        var mFaceDetector = FaceDetector(
            mBitmap.width,
            mBitmap.height, numberOfFaces
        );

        // The array size caps how many faces findFaces can report; slots it doesn't fill stay
        // null.
        val faces = arrayOfNulls<FaceDetector.Face>(numberOfFaces)

        mFaceDetector.findFaces(mBitmap, faces)

        var count = 0
        for (i in faces.indices) {
            if (faces[i] != null) {
                Log.e("Amity", "Face[" + i + "] - Confidence [" + faces[i]!!.confidence() + "]")
                // Only faces with confidence above 0.5 are counted, so the result is true once one
                // detected face passes that threshold. numberOfFaces only raises how many
                // candidates are checked.
                if(faces[i]!!.confidence() > 0.5)
                    count++
            }
        }
        return count > 0
    }

    /**
     * Decodes the source file and re-encodes it at quality 100 in a format chosen from the
     * target's extension. An undecodable source returns at once; in every other case the decoded
     * bitmap is recycled in finally, even when writing fails or a null targetPath makes the !!
     * throw.
     */
    fun formatConversion(sourcePath: String?, targetPath: String?){

        val sourceBitmap = BitmapFactory.decodeFile(sourcePath) ?: return
        try{
            val compressFormat = bitmapFormat(targetPath!!)
            // A target name without a dot gives no format, so nothing is written.
            if(compressFormat != null) {
                val bos = BufferedOutputStream(FileOutputStream(targetPath))
                if (sourceBitmap.compress(compressFormat, 100, bos)) {
                    bos.flush()
                }
                bos.close()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            sourceBitmap.recycle()
        }
    }

    /**
     * The file name is the text after the last slash. Example: "out/a.b/photo.PNG" gives
     * "photo.PNG", then the extension ".PNG", which maps to PNG.
     */
    private fun bitmapFormat(filePath: String): Bitmap.CompressFormat? {
        val formatBegin = filePath.split("/")
        if (formatBegin.isNullOrEmpty()) {
            return null
        }
        val fileName = formatBegin[formatBegin.size - 1]

        val extensionBegin = fileName.lastIndexOf(".")
        if (extensionBegin < 0) {
            return null
        }
        val extension = fileName.substring(extensionBegin)
        // Everything from the last dot on is matched. Any other extension is written as JPEG, and
        // null is returned only when the name has no dot.
        return when (extension.lowercase()) {
            ".jpg" -> Bitmap.CompressFormat.JPEG
            ".png" -> Bitmap.CompressFormat.PNG
            ".webp" -> Bitmap.CompressFormat.WEBP
            else -> Bitmap.CompressFormat.JPEG
        }
    }

    /**
     * Writes the bitmap as PNG into the app-private files directory under Image/pictures, named by
     * the current millisecond time. No MediaStore call is made. The path is returned even when
     * writing failed, so the return value doesn't show success. Two saves in the same millisecond
     * share a name, and the second overwrites the first.
     */
    fun saveImageToGallery(context: Context, bmp: Bitmap): String {
        // 先设置存储路径以及文件名
        val storePath =
            (context.filesDir.toString() + File.separator + "Image" + File.separator
                    + "pictures")
        val appDir = File(storePath)
        if (!appDir.exists()) {
            appDir.mkdirs()
        }
        val fileName =
            "img_" + System.currentTimeMillis() + ".png"
        val file = File(appDir, fileName)
        val filePathStr = file.absolutePath
        try {
            val fileExist = File(filePathStr)
            if (!fileExist.exists()) {
                fileExist.createNewFile()
            }
            val fos = FileOutputStream(file)
            //通过io流的方式来压缩保存图片
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return filePathStr
    }

    /**
     * The bitmap is encoded to PNG in memory before the disk is touched, then the bytes are
     * written to storePath under a time-based name. mkdir creates only the last directory, so if a
     * parent is missing, creating the file fails and null is returned.
     */
    fun saveBitmapToGallery(storePath: String, mBitmap: Bitmap): String? {
        val out = ByteArrayOutputStream()
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        val buf = out.toByteArray()
        val appDir = File(storePath)
        if (!appDir.exists()) {
            appDir.mkdir()
        }
        val fileName =
            "img_" + System.currentTimeMillis() + ".png"
        val file = File(appDir, fileName)
        val filePath = file.absolutePath
        try {
            val fileExist = File(filePath)
            if (!fileExist.exists()) {
                fileExist.createNewFile()
            }
            val fos = FileOutputStream(file)
            fos.write(buf, 0, buf.size)
            fos.flush()
            fos.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return null
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        return filePath
    }

    /**
     * Follows the same write path as saveBitmapToGallery, but the pixels come from the view's
     * drawing cache, so they show the view as drawn at its current size, not the source image.
     * context is not used. The view must already be laid out with a non-zero size for the drawing
     * cache to have a bitmap to compress.
     */
    fun saveImageViewToGallery(context: Context, storePath: String, imageView: ImageView): String? {
        imageView.buildDrawingCache()
        val mBitmap = imageView.drawingCache
        val out = ByteArrayOutputStream()
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        val buf = out.toByteArray()
        val appDir = File(storePath)
        if (!appDir.exists()) {
            appDir.mkdir()
        }
        val fileName =
            "img_" + System.currentTimeMillis() + ".png"
        val file = File(appDir, fileName)
        val filePath = file.absolutePath
        try {
            val fileExist = File(filePath)
            if (!fileExist.exists()) {
                fileExist.createNewFile()
            }
            val fos = FileOutputStream(file)
            fos.write(buf, 0, buf.size)
            fos.flush()
            fos.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return null
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        return filePath
    }

    /**
     * The stride equals the width, so rows are packed back to back in row-major order.
     */
    private fun getPixels(bitmap:Bitmap):IntArray{
        val pixels = IntArray(bitmap.width*bitmap.height) //保存所有的像素的数组，图片宽×高
        bitmap.getPixels(pixels,0,bitmap.width,0,0,bitmap.width,bitmap.height)
        return pixels
    }

    /**
     * 将两个bitmap的像素转化为数组，并且一个一个比较，最后算出百分比
     */
     fun similarity(bitmap1: Bitmap, bitmap2: Bitmap): Double {
        // Returns the share of indexes, from 0.0 to 1.0, whose packed ARGB values match exactly,
        // taken over the shorter array. Bitmaps of different widths are compared by flat index, so
        // their rows don't line up. Example: 100 compared pixels with 25 equal gives 0.25.
        val pixel1 = getPixels(bitmap1); //得到bitmap1的所有像素
        val pixel2 = getPixels(bitmap2); //得到bitmap2的所有像素
        val length = min(pixel1.size, pixel2.size)
        // The early return keeps the division below from dividing by zero.
        if(length == 0)return 0.0
        var error = 0;
        for(i in 0 until length){
            if(pixel1[i] == pixel2[i]){ //像素值相等，error自增
                error++;
            }
        }
        return error.toDouble() / length
    }

    /**
     * On Android 10 and later, a file URI maps straight to its path, while a content URI is copied
     * into the cache directory under the provider's display name and that copy is returned; any
     * other scheme gives null. Earlier versions hand off to EffectUri2PathUtil. The annotation
     * silences the lint warning that getColumnIndex may return -1.
     */
    @SuppressLint("Range")
    fun uriToFileApi(uri: Uri, context: Context): File? {
        var file: File? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (uri.scheme == ContentResolver.SCHEME_FILE) {
                file = File(uri.path)
            } else if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                //把文件保存到沙盒
                val contentResolver = context.contentResolver
                val cursor = contentResolver.query(uri, null, null, null, null)
                val displayName = if (cursor != null && cursor.moveToFirst()) {
                    cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                } else {
                    ""
                }
                try {
                    val cacheDir = File(context.cacheDir.absolutePath)
                    val cache = File(cacheDir, File(displayName).name)
                    // Only the last segment of the display name is kept, and the canonical path
                    // must stay inside the cache directory, so a name like ".." is rejected and
                    // null is returned. A cached file with the same name is overwritten.
                    if (!cache.canonicalPath.startsWith(cacheDir.canonicalPath + File.separator)) {
                        throw IOException("Invalid file name: $displayName")
                    }
                    val `is` = contentResolver.openInputStream(uri)
                    val fos = FileOutputStream(cache)
                    if (`is` != null) FileUtils.copy(`is`, fos)
                    file = cache
                    fos.close()
                    `is`?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        } else {
            file = File(EffectUri2PathUtil.getFileAbsolutePath(context, uri))
        }
        return file
    }

    /**
     * 按目标宽高用Matrix缩放，绘制到新建的ARGB_8888 Bitmap上
     */
    fun zoomImg(origin: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        // Unlike zoomImage, the output is always exactly newWidth x newHeight, because the canvas
        // has that size and the scaled source is drawn from the origin. Example: 200x100 into
        // 100x100 gives factors 0.5 and 1.0, so the image is squeezed horizontally. Both sizes
        // must be positive for createBitmap.
        val width = origin.width
        val height = origin.height
        val matrix = Matrix()
        // 计算宽高缩放率
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight, 0f, 0f)
        val outBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(outBitmap)
        canvas.drawBitmap(origin, matrix, null)
        return outBitmap
    }

    /**
     * 直接将bitmap缩放到目标宽高
     */
    fun zoomTargetSizeImg(origin: Bitmap, targetWidth: Int, targetHeight: Int):Bitmap{
        // With filter false, sampling is nearest-neighbour: faster, but blockier when shrinking.
        return Bitmap.createScaledBitmap(origin, targetWidth, targetHeight, false)
    }

    /**
     * Returns null when the bytes aren't a decodable image.
     */
    fun getBitmap(data: ByteArray): Bitmap? {
        return BitmapFactory.decodeByteArray(data, 0, data.size)
    }

    fun getBytes(bitmap: Bitmap): ByteArray? {
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument of 0 is ignored and no detail is lost.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream)
        return stream.toByteArray()
    }

    /**
     * mkdirs creates missing parents, and any file with the same name is deleted first. The format
     * check only tests whether the lowercased name ends in "png", so "a.png" and "apng" both give
     * PNG, while "a.webp" or "a.PNG.tmp" get JPEG.
     */
    fun bitmapToFile(bitmap: Bitmap, path: String, name: String): File? {
        val dir = File(path)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val file = File(dir, name)
        if (file.exists()) {
            file.delete()
        }
        // 文件名以png结尾时保存为PNG，否则保存为JPEG
        val compressFormat = if (name.lowercase(Locale.getDefault()).endsWith("png")) {
            Bitmap.CompressFormat.PNG
        } else {
            Bitmap.CompressFormat.JPEG
        }
        try {
            file.createNewFile()
            val fos = FileOutputStream(file)
            bitmap.compress(compressFormat, 100, fos)
            fos.flush()
            fos.close()
            return file
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Returns null when the file is absent or can't be decoded.
     */
    fun fileToBitmap(path: String): Bitmap? {
        val file = File(path)
        if (!file.exists()) {
            return null
        }
        return BitmapFactory.decodeFile(file.absolutePath)
    }

    /**
     * Decodes twice: first only the bounds, to read the width, then the pixels with a sample size
     * taken from the ratio of image width to screen width. Integer division floors that ratio, and
     * the decoder may round it down to a power of two. Example: 3000 pixels wide on a 1080-pixel
     * screen gives 3000/1080 = 2, about 1500 wide. An unreadable file leaves outWidth at -1, so
     * the sample size is 1 and the second decode returns null.
     */
    fun fileToBitmap(file: File, context: Activity):Bitmap?{
        val opts = BitmapFactory.Options()
        opts.inJustDecodeBounds = true
        // Returns null, sizes are in the options variable
        BitmapFactory.decodeFile(file.path, opts)
        val display = context.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        // Only the width is compared, so a tall, narrow image is decoded at full size.
        val screenWidth = outMetrics.widthPixels
        val computedWidth:Int = opts.outWidth
        opts.inSampleSize = if(computedWidth > screenWidth){
            computedWidth/screenWidth
        }else{
            1
        }
        opts.inJustDecodeBounds = false
        // Returns a bitmap now
        return BitmapFactory.decodeFile(file.path, opts)
    }
}
