/*
 * Reads the device's Android ID from secure settings through the application held by Utils, and
 * returns it either raw or as a 32-character lowercase hex MD5 digest. getDeviceId always computes
 * the digest first, then picks which of the two values to return.
 */
package app.media;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.blankj.utilcode.util.Utils;

import java.nio.charset.StandardCharsets;

import java.math.BigInteger;
import java.security.MessageDigest;

public final class DeviceIdProvider {

    public static final DeviceIdProvider INSTANCE = new DeviceIdProvider();

    public final String getDeviceId(boolean md5) {

        Application app = Utils.getApp();

        String androidId = getAndroidId(app);
        String md5AndroidId = md5(androidId);

        return md5 ? md5AndroidId : androidId;
    }

    @SuppressLint("HardwareIds")
    public final String getAndroidId(Context context) {

        return Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public final String md5(String input) {

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = input.getBytes(StandardCharsets.UTF_8);
            md.update(bytes);

            // Signum 1 makes the digest read as positive, but toString(16) drops leading zeros, so
            // a digest starting with byte 0x0f gives only 31 hex digits.
            String md5 = new BigInteger(1, md.digest()).toString(16);

            return padMd5(md5);
        } catch (Exception ex) {
            throw new RuntimeException("MD5加密错误:" + ex.getMessage(), ex);
        }
    }

    public final String padMd5(String s) {
        // Prepends one zero per call until the length is 32, so a 31-digit hash gains a single
        // leading zero.
        return s.length() != 32 ? padMd5("0" + s) : s;
    }
}
