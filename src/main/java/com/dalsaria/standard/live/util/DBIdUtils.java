/*
 * Produces identifiers that survive reinstalls by keeping each in three places: a static field, a
 * private SharedPreferences file and a file in a hidden directory on external storage. Each getter
 * checks its cache, then the stored copies, and generates a new value only when all are blank. It
 * then writes the value back to both stores, so either store can restore the other. getDeviceId
 * derives its value from an Ethernet or Wi-Fi MAC plus brand and model, hashed with MD5, while
 * getDeviceId2 and getUUID use random UUIDs. getDeviceId and getAppList share one lock,
 * getDeviceId2 has its own, and getUUID takes none.
 */
package com.dalsaria.standard.live.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * 唯一设备标识工具类
 */
public class DBIdUtils {
    /**
     * Guards both sDeviceId and sAppList, so getDeviceId and getAppList never run at the same
     * time.
     */
    private static final Object mLock = new Object();
    private static final Object mLock2 = new Object();
    /**
     * Cached for the process; once it is non-blank, the getter returns it without touching
     * storage.
     */
    private static String sDeviceId;
    private static String sDeviceId2;
    private static String sAppList;

    /**
     * 返回MD5的设备标识
     *
     * @param context 上下文
     * @return 设备唯一标识
     */
    public static String getDeviceId(Context context) {
        synchronized (mLock) {
            String filePath = Environment.getExternalStorageDirectory().getPath() + "/.db/secret";
            if (sDeviceId == null || sDeviceId.trim().length() == 0) {
                SharedPreferences shared = context.getSharedPreferences("com.dalsaria.common.device.identify", Context.MODE_PRIVATE);
                // Preferences are checked before the external file here; getAppList checks them in
                // the opposite order.
                sDeviceId = shared.getString("com.dalsaria.device.id", "");
                if (sDeviceId == null || sDeviceId.trim().length() == 0) {
                    sDeviceId = getStringFromLocal(filePath);
                }
                if (sDeviceId == null || sDeviceId.trim().length() == 0) {
                    String macStr = getMac(context);
                    if (macStr == null || macStr.length() == 0) {
                        macStr = getWifiMac(context);
                    }
                    // A blank MAC, or one found inside either placeholder string, is replaced by a
                    // random UUID, so the id becomes random for that install.
                    if (macStr == null || macStr.length() == 0 || "02:00:00:00:00:00".contains(macStr)
                            || "00:00:00:00:00:00".contains(macStr)) {
                        macStr = UUID.randomUUID().toString();
                    }
                    // Brand and model are appended before hashing, and md5 turns the whole string
                    // into 32 lowercase hex characters.
                    macStr += Build.BRAND + Build.MODEL;
                    sDeviceId = md5(macStr);
                }
                // Written back even when the value was just loaded, so a copy found only in the
                // file refills preferences, and a copy found only in preferences recreates the
                // file.
                shared.edit().putString("com.dalsaria.device.id", sDeviceId).apply();
                saveStringToLocal(sDeviceId, filePath);
            }
            return sDeviceId;
        }
    }

    public static String getDeviceId2(Context context) {
        synchronized (mLock2) {
            String filePath = Environment.getExternalStorageDirectory().getPath() + "/.db/secret2";
            // Same lookup and write-back as getDeviceId, but a new value is a plain random UUID
            // with no hashing, kept under a separate key and file.
            if (sDeviceId2 == null || sDeviceId2.trim().length() == 0) {
                SharedPreferences shared = context.getSharedPreferences("com.dalsaria.common.device.identify", Context.MODE_PRIVATE);
                sDeviceId2 = shared.getString("com.dalsaria.device.id2", "");
                if (sDeviceId2 == null || sDeviceId2.trim().length() == 0) {
                    sDeviceId2 = getStringFromLocal(filePath);
                }
                if (sDeviceId2 == null || sDeviceId2.trim().length() == 0) {
                    sDeviceId2 = UUID.randomUUID().toString();
                }
                shared.edit().putString("com.dalsaria.device.id2", sDeviceId2).apply();
                saveStringToLocal(sDeviceId2, filePath);
            }
            return sDeviceId2;
        }
    }

    /**
     * 获取以“;”分割的应用包名列表，并追加当前应用的包名
     */
    public static String getAppList(Context context) {
        synchronized (mLock) {
            String filePath = Environment.getExternalStorageDirectory().getPath() + "/.db/app";
            if (sAppList == null || sAppList.trim().length() == 0) {
                SharedPreferences shared = context.getSharedPreferences(
                        "com.dalsaria.common.device.app", Context.MODE_PRIVATE);
                // The external file is read first, so a list kept there takes precedence over the
                // preferences copy.
                sAppList = getStringFromLocal(filePath);
                if (sAppList == null || sAppList.trim().length() == 0) {
                    sAppList = shared.getString("com.dalsaria.device.applist", "");
                }
                String pkgName = context.getPackageName();
                if (sAppList.trim().length() == 0) {
                    sAppList = pkgName;
                } else if (!(";" + sAppList + ";").contains(";" + pkgName + ";")) {
                    sAppList += ";" + pkgName;
                }
                shared.edit().putString("com.dalsaria.device.applist", sAppList).apply();
                saveStringToLocal(sAppList, filePath);
            }
            return sAppList;
        }
    }

    /**
     * 获取当前Wifi连接的Mac地址
     *
     * @param context 上下文
     * @return mac地址
     */
    public static String getWifiMac(Context context) {
        String macSerial = "";
        try {
            // Below API 23 WifiManager reports the address, API 23 reads it from the sysfs file
            // for wlan0, and from API 24 it comes from the wlan0 NetworkInterface.
            if (Build.VERSION.SDK_INT < 23) {
                WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(Context
                        .WIFI_SERVICE);
                WifiInfo wifiInfo = wifiMan.getConnectionInfo();
                macSerial = wifiInfo.getMacAddress();
            } else if (Build.VERSION.SDK_INT < 24) {
                try (BufferedReader br = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")))) {
                    macSerial = br.readLine();
                }
            } else {
                if (NetworkInterface.getNetworkInterfaces() == null) {
                    return "";
                }
                List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface nif : all) {
                    if (nif.getName().equalsIgnoreCase("wlan0")) {
                        byte[] macBytes = nif.getHardwareAddress();
                        if (macBytes == null) {
                            return "";
                        }
                        StringBuilder res1 = new StringBuilder();
                        for (byte b : macBytes) {
                            // Each byte becomes two uppercase hex digits and a colon, and the
                            // final colon is then dropped, so bytes 0x1A, 0x2B give "1A:2B".
                            res1.append(String.format("%02X:", b));
                        }
                        if (res1.length() > 0) {
                            res1.deleteCharAt(res1.length() - 1);
                        }
                        macSerial = res1.toString();
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure is printed, and the value collected so far, usually "", is returned.
            e.printStackTrace();
        }
        return macSerial;
    }

    private static boolean isSDCardExist() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED; without it, no external file is
        // read or written.
        return "mounted".equalsIgnoreCase(Environment.getExternalStorageState());
    }

    /**
     * 获取Mac地址
     *
     * @param context 上下文
     * @return mac地址
     */
    public static String getMac(Context context) {
        String macSerial = "";
        try {
            // Only the eth0 interface is considered; if no interfaces can be listed,
            // Collections.list throws and the catch returns "".
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (nif.getName().equalsIgnoreCase("eth0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        res1.append(String.format("%02X:", b));
                    }

                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    macSerial = res1.toString();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return macSerial;
    }

    private static String getStringFromLocal(String filePath) {
        if (isSDCardExist()) {
            try (InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(new File(filePath)));
                 BufferedReader reader = new BufferedReader(inputStreamReader)) {
                // Only the first line is read; an empty file yields null, which callers treat like
                // a blank value.
                return reader.readLine();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // Returned when storage is not mounted or the file cannot be read.
        return "";
    }

    private static void saveStringToLocal(String secretStr, String filePath) {
        if (isSDCardExist()) {
            try {
                File saveFile = new File(filePath);
                File dirFile = new File(saveFile.getParent());
                boolean isDidr = dirFile.exists() && dirFile.isFile();
                if (!isDidr) {
                    dirFile.mkdirs();
                    saveFile.createNewFile();
                } else {
                    if (!saveFile.exists() || !saveFile.isFile()) {
                        saveFile.createNewFile();
                    }
                }
                // The false flag overwrites the file rather than appending, so it holds only the
                // latest value; errors are printed and swallowed, which leaves the preferences
                // copy as the only store.
                BufferedOutputStream writer = new BufferedOutputStream(
                        new FileOutputStream(filePath, false));
                writer.write(secretStr.getBytes());
                writer.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private static String md5(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(s.getBytes());
            StringBuilder result = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0 to 255, and a single digit is
                // zero-padded: byte -1 gives "ff", byte 10 gives "0a".
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result.append(temp);
            }
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getUUID(Context context) {
        // Kept only in preferences, with no external copy and no lock, so clearing app data
        // produces a new UUID.
        SharedPreferences shared = context.getSharedPreferences("com.dalsaria.common.device.identify", Context.MODE_PRIVATE);
        String secretStr = shared.getString("com.dalsaria.device.uuid", "");
        if (secretStr == null || secretStr.trim().length() == 0) {
            secretStr = UUID.randomUUID().toString();
            shared.edit().putString("com.dalsaria.device.uuid", secretStr).apply();
        }
        return secretStr;
    }
}
