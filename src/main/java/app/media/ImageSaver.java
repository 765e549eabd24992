/*
 * Saves bitmaps as JPEG files in a "SpecialMagic" folder under the public DCIM directory, and
 * loads image files shrunk to fit a given size. saveBitmap creates the folder if needed, then
 * writeJpeg names the file from the current time and returns its path, or null on failure.
 * notifyMediaScanner is a separate call that broadcasts a scan request for a given file.
 */
package app.media;

import com.blankj.utilcode.util.ImageUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageSaver {

    public static final ImageSaver INSTANCE = new ImageSaver();

    /**
     * Uses 1000 as the size when bit 2 of the mask is set.
     */
    public static Bitmap loadScaledBitmapDefault(ImageSaver saver, String path, int dimen, int mask, Object unused) {
        // When bit 2 of the mask is set, the size becomes 1000 whatever was passed, and the last
        // argument is never read.
        if ((mask & 2) != 0) {
            dimen = 1000;
        }
        return saver.loadScaledBitmap(path, dimen);
    }

    public final String saveBitmap(Bitmap bitmap) {

        String dcim = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));

        File folder = new File(dcim, "SpecialMagic");
        if (!folder.exists()) {
            folder.mkdirs();
        }

        String folderPath = folder.getPath();

        return writeJpeg(bitmap, folderPath);
    }

    public final void notifyMediaScanner(Context context, File file) {

        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }

    public final Bitmap loadScaledBitmap(String path, int dimen) {

        try {
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(path)));

            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode reads the width and height without loading pixels, so the
            // stream can be closed before the full decode from the path.
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeStream(bis, null, options);
            bis.close();

            // With dimen 1000 and a 4000x2000 image, scaleW is 0.25 and scaleH is 0.5, and the
            // smaller factor gives 1000x500, so both sides fit.
            float scaleW = (dimen * 1f) / options.outWidth;
            float scaleH = (dimen * 1f) / options.outHeight;

            Bitmap bitmap;
            // An image smaller than dimen on both sides is returned at its own size and never
            // enlarged.
            if (scaleW > 1f && scaleH > 1f) {
                bitmap = BitmapFactory.decodeFile(path);
            } else if (scaleW < scaleH) {
                bitmap = BitmapFactory.decodeFile(path);
                bitmap = ImageUtils.scale(bitmap, scaleW, scaleW, true);
            } else {
                bitmap = BitmapFactory.decodeFile(path);
                bitmap = ImageUtils.scale(bitmap, scaleH, scaleH, true);
            }
            return bitmap;
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public final String writeJpeg(Bitmap bitmap, String folderPath) {

        try {
            String name = "IMG_" + System.currentTimeMillis() + ".jpg";
            File imageFile = new File(folderPath, name);

            FileOutputStream fos = new FileOutputStream(imageFile);

            // JPEG quality is 95 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos);

            fos.close();

            return imageFile.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
