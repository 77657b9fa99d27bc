package org.cocos2dx.javascript;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;
import androidx.core.content.ContextCompat;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Device helpers for the game layer: version comparison, clipboard, language, network state and
 * device identifiers. id picks an identifier source by SDK level and caches it. orderId turns that
 * identifier into a non-negative decimal string.
 */
public class Installation {

    /**
     * Cached result of id; once set, later calls ignore their context.
     */
    private static String sID = null;

    /**
     * 比较同层级的两个版本号1.0.1，1.0.0
     *
     * @param version1 版本号1
     * @param version2 版本号2
     * @return >0 = 大于 =0 等于 <0 小于
     */
    public static int compareVersion(String version1, String version2) {
        // Returns -1 when either argument is null, even when both are null.
        if (version1 == null || version2 == null) {
            return -1;
        }
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");

        int limit = Math.min(parts1.length, parts2.length);
        int result = 0;
        for (int i = 0; i < limit; ++i) {
            // Comparing segment lengths first makes digit-only segments order numerically without
            // parsing, so "1.10" against "1.9" returns 2 - 1 = 1.
            result = parts1[i].length() - parts2[i].length();
            if (result != 0) {
                return result;
            }
            // Segments of equal length fall back to String.compareTo, so letters are compared as
            // text.
            result = parts1[i].compareTo(parts2[i]);
            if (result != 0) {
                return result;
            }
        }
        // When all shared segments match, the longer version is greater: "1.0" against "1.0.0"
        // gives 2 - 3 = -1.
        return parts1.length - parts2.length;
    }

    /**
     * 复制字符串到剪切板
     */
    public static void copyToClipboard(Context context, String str) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", str);
        clipboardManager.setPrimaryClip(clipData);
    }


    /**
     * 获取系统默认语言
     */
    public static String getLanguage(Context context) {
        // Uses the application context's configuration, so the result reflects the app's current
        // locale, such as "en".
        Locale locale = context.getApplicationContext().getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        return language;
    }

    private static String getTelId(Context context) {

        String id = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // 如果没有取得READ_PHONE_STATE权限
        if (ContextCompat.checkSelfPermission(Cocos2dxActivity.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return id;
        }
        id = tm.getDeviceId();
        return id;
    }

    /**
     * 根据硬件信息和序列号生成设备ID，缺少READ_PHONE_STATE权限时返回 null
     */
    public static String getUUID() {

        // String concatenation, not addition: each term appends one digit, the field length mod
        // 10. A BOARD of length 7 adds "7", giving "35" followed by 13 digits. A null CPU_ABI
        // contributes "0".
        String m_szDevIDShort = "35" +
                Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                (Build.CPU_ABI != null ? Build.CPU_ABI.length() % 10 : 0) + Build.DEVICE.length() % 10 +
                Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 +
                Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 +
                Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 +
                Build.TAGS.length() % 10 + Build.TYPE.length() % 10 +
                Build.USER.length() % 10;

        String serial = "unknown";
        String uniqueId = null;
        // Above API P the serial stays "unknown", so the id depends only on the Build fields.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On O through P a missing READ_PHONE_STATE permission returns null, and
                    // getUniqueID falls back further.
                    if (ContextCompat.checkSelfPermission(Cocos2dxActivity.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        return null;
                    }
                    serial = Build.getSerial();
                } else {
                    serial = Build.SERIAL;
                }
                //使用硬件信息和序列号生成UUID
                uniqueId = new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
            } catch (Exception exception) {
                //取不到序列号时使用固定值
                uniqueId = new UUID(m_szDevIDShort.hashCode(), "serial".hashCode()).toString();
            }
        } else {
            uniqueId = new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        }

        return uniqueId;

    }

    /**
     * 设备唯一标识，优先使用 ANDROID_ID
     */
    public static String getUniqueID(Context context) {
        String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String uniqueId = null;
        if (!TextUtils.isEmpty(androidID) && !"".equals(androidID)) {
            try {
                // A name-based UUID built from the ANDROID_ID bytes, so the same ANDROID_ID always
                // maps to the same id.
                uniqueId = UUID.nameUUIDFromBytes(androidID.getBytes("utf8")).toString();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Fallback order: ANDROID_ID, then getUUID, then a random UUID that differs on every call.
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = getUUID();
        }
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = UUID.randomUUID().toString();
        }
        return uniqueId;
    }

    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public static boolean iConnected(@NonNull Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // From API M on, the active network counts only if it has Wi-Fi, cellular or Ethernet
            // transport.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                Network nw = cm.getActiveNetwork();
                NetworkCapabilities actNw = cm.getNetworkCapabilities(nw);
                if (actNw != null)
                    return actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
            } else {
                NetworkInfo nwInfo = cm.getActiveNetworkInfo();
                if (nwInfo != null) return nwInfo.isConnected();
            }
        }
        // Reached when there is no ConnectivityManager or no active network information.
        return false;
    }

    public static String id(Context context) {
        if (sID == null) {
            // Both the app's target SDK and the device must be above P to skip the telephony id.
            if (context.getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.P && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                sID = getUniqueID(context);
            } else {
                sID = getTelId(context);
                // Without READ_PHONE_STATE or a telephony id, the device's unique id stands in.
                if (sID == null) {
                    sID = getUniqueID(context);
                }
            }

        }
        return sID;
    }


    public static boolean joinQQGroup(Context context) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(""));
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 根据 hashcode 生成唯一ID
     */
    public static String orderId(Context context) {
        // Negating Integer.MIN_VALUE leaves it unchanged, so that single hash still gives a
        // negative string.
        int code = id(context).hashCode();
        if (code < 0) {
            code = -code;
        }
        return "" + code;
    }


    public static String orderId(String uid) {
        // A null uid throws here, and Math.abs has the same Integer.MIN_VALUE case as the overload
        // above.
        return "" + Math.abs(uid.hashCode());
    }

}
