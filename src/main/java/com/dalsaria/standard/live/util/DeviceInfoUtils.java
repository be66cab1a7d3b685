/*
 * Collects device, ROM, network and uptime details as strings. ROM code, ROM version, mode number
 * and model are read once and then kept in static fields. Brand is read again for as long as it is
 * still empty. The network methods ask ConnectivityManager for the active network, then read
 * addresses from NetworkInterface or WifiManager. getDeviceMac builds on getDeviceIP, so its
 * result follows whatever address that method picks. Several methods catch lookup failures and
 * return a fixed fallback string instead.
 */
package com.dalsaria.standard.live.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

public final class DeviceInfoUtils {

    /**
     * These static caches are filled on the first call, and null means not yet read. A source that
     * returns null is therefore queried again on the next call.
     */
    private static String romVersion;
    private static Integer romCode;
    private static String productModeNumber;
    /**
     * Starts as "" rather than null, and getProductBrand treats null and empty alike as not
     * cached.
     */
    private static String productBrand = "";
    private static String productModel;

    public static int getRomVerCode() {

        if (romCode == null) {
            romCode = SystemPropertiesUtil.getRomCode();
        }

        return romCode;
    }

    public static String getRomVerName() {

        if (romVersion == null) {
            romVersion = SystemPropertiesUtil.getRomVersion();
        }

        return romVersion;
    }

    public static String getProductModeNumber() {

        if (productModeNumber == null) {
            productModeNumber = SystemPropertiesUtil.getProductModeNumber();
        }

        return productModeNumber;
    }

    /**
     * Caches Build.MODEL; getDeviceType returns the same value without caching it.
     */
    public static String getProductModel() {
        if (productModel == null) {
            productModel = Build.MODEL;
        }

        return productModel;
    }

    public static String getSystemVersion() {
        return SystemPropertiesUtil.getSystemVersion();
    }

    public static String getSystemSerialNum() {

        return TextUtils.isEmpty("") ? "unknown" : "";
    }

    public static String getRomOutModel() {
        return SystemPropertiesUtil.getRomOutModel();
    }

    /**
     * 获取品牌
     */
    public static String getProductBrand() {
        // Build.BRAND is assigned and returned in one step. If it is empty, the next call reads it
        // again.
        if (productBrand != null && !productBrand.isEmpty()) {
            return productBrand;
        }
        return productBrand = Build.BRAND;
    }

    /**
     * 获取设备序列号
     */
    public static String getDeviceSerial() {
        return Build.SERIAL;
    }

    /**
     * Formats eth0's hardware address as colon-separated upper-case hex, so bytes 00 1A 2B 3C 4D
     * 5E become "00:1A:2B:3C:4D:5E". Returns "" when there is no eth0 interface or when an
     * exception is caught, such as a null hardware address. The context is not read.
     */
    public static String getEthernetMacAddress(Context context) {
        StringBuilder macSerial = new StringBuilder();
        try {
            NetworkInterface networkInterface = NetworkInterface.getByName("eth0");
            if (networkInterface != null) {
                byte[] macAddresses = networkInterface.getHardwareAddress();
                for (byte b : macAddresses) {
                    macSerial.append(String.format("%02X:", b));
                }
            }
            // Drops the trailing colon left by the last "%02X:" append, and is skipped when
            // nothing was appended.
            if (macSerial.length() > 0) {
                macSerial.deleteCharAt(macSerial.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return macSerial.toString();
    }

    public static String getAndroidSystemVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getDeviceType() {
        return Build.MODEL;
    }

    /**
     * Reads the "bluetooth_address" secure setting and returns a fixed placeholder text when it is
     * null or empty.
     */
    public static String getDeviceBlueToothAddress(Context context) {
        String address = Settings.Secure.getString(context.getContentResolver(), "bluetooth_address");
        if (TextUtils.isEmpty(address)) {
            return "\u84dd\u7259\u4e0d\u53ef\u7528";
        }

        return address;
    }

    public static String getDeviceIP(Context context) {
        String ip = "0.0.0.0";/**没有IP地址前，默认的IP地址*/
        ConnectivityManager systemService = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = systemService.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {//以太网网络
                try {
                    Enumeration<NetworkInterface> networkInterfaces = NetworkInterface
                            .getNetworkInterfaces();
                    while (networkInterfaces.hasMoreElements()) {
                        NetworkInterface networkInterface = networkInterfaces.nextElement();
                        // On ethernet, only the interface whose display name is eth0 is searched.
                        // A SocketException is swallowed and the default is returned.
                        if ("eth0".equals(networkInterface.getDisplayName())) {
                            Enumeration<InetAddress> inetAddresses = networkInterface
                                    .getInetAddresses();
                            while (inetAddresses.hasMoreElements()) {
                                InetAddress nextElement = inetAddresses.nextElement();
                                if (!nextElement.isLoopbackAddress() && nextElement instanceof Inet4Address) {
                                    return nextElement.getHostAddress();
                                }
                            }
                        }
                    }
                } catch (SocketException ex) {
                }

            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {//移动数据
                // Mobile data scans every interface in enumeration order, so the address returned
                // may belong to any interface.
                try {
                    Enumeration<NetworkInterface> networkInterfaces = NetworkInterface
                            .getNetworkInterfaces();
                    while (networkInterfaces.hasMoreElements()) {
                        NetworkInterface networkInterface = networkInterfaces.nextElement();
                        Enumeration<InetAddress> inetAddresses = networkInterface
                                .getInetAddresses();
                        while (inetAddresses.hasMoreElements()) {
                            InetAddress nextElement = inetAddresses.nextElement();
                            if (!nextElement.isLoopbackAddress() && nextElement instanceof Inet4Address) {
                                return nextElement.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException ex) {
                    ex.printStackTrace();
                }
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {//WIFI
                // Wi-Fi takes the address from WifiInfo as a packed int and converts it.
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddress = wifiInfo.getIpAddress();
                ip = intIP2StringIP(ipAddress);
            }
        }
        return ip;
    }

    private static String intIP2StringIP(int ip) {
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }

    /**
     * Unlike getDeviceIP, this does not check isConnected. A null active network, mobile data and
     * any other type all give "UNKNOWN".
     */
    public static String getNetMode(Context context) {
        String netMode = "UNKNOWN";
        ConnectivityManager systemService = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = systemService.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return netMode;
        }
        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
            netMode = "ETHERNET";
        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            netMode = "WIFI";
        }
        return netMode;
    }

    /**
     * Returns null for a null context, or when reading the label throws anything.
     */
    public static String getAppName(Context context) {
        String appName = null;
        if (context == null) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            appName = String.valueOf(packageManager.getApplicationLabel(context.getApplicationInfo()));
        } catch (Throwable ignored) {
        }
        return appName;
    }

    /**
     * 获取设备MAC
     */
    public static String getDeviceMac(Context context) {
        StringBuilder macSerial = new StringBuilder();
        try {
            // Finds the interface that owns the address from getDeviceIP and formats its hardware
            // address in the same way as getEthernetMacAddress. Any exception, including one from
            // a null interface or a null hardware address, gives "unKnown".
            String deviceIP = getDeviceIP(context);
            NetworkInterface byInetAddress = NetworkInterface.getByInetAddress(InetAddress.getByName(deviceIP));
            byte[] macAddresses = byInetAddress.getHardwareAddress();
            for (byte b : macAddresses) {
                macSerial.append(String.format("%02X:", b));
            }
            if (macSerial.length() > 0) {
                macSerial.deleteCharAt(macSerial.length() - 1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return "unKnown";
        }

        return macSerial.toString();
    }

    /**
     * Reads at most 99 lines of /proc/cpuinfo and stops at the first line containing "Serial". It
     * returns the text after that line's first colon, trimmed, so "Serial\t: abc123" gives
     * "abc123". The initial value is kept when no such line exists or reading fails.
     */
    public static String getCPUSerialSync() {
        String serial = "0000000000000000";
        FileReader fr = null;
        LineNumberReader ln = null;
        File file = new File("/proc/cpuinfo");
        try {
            fr = new FileReader(file);
            ln = new LineNumberReader(fr);
            for (int i = 1; i < 100; i++) {
                String lin = ln.readLine();
                if (lin == null) {
                    break;
                }
                if (lin.indexOf("Serial") > -1) {
                    int firstPosition = lin.indexOf(":");
                    lin = lin.substring(firstPosition + 1, lin.length());

                    serial = lin.trim();
                    break;
                }
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // Closes the LineNumberReader before the FileReader it wraps; a failure to close is
            // only printed.
            try {
                if (ln != null) {
                    ln.close();
                }
                if (fr != null) {
                    fr.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        return serial;
    }

    /**
     * Formats time since boot as whole hours plus minutes within the hour, leaving out zero parts.
     * Hours are not wrapped at 24. For example, 3725 s gives "1 hours 2 minutes " and anything
     * under a minute gives "". CN and TW locales use other unit suffixes, without spaces.
     */
    public static String getBootstrapTime() {
        int seconds = (int) (SystemClock.elapsedRealtime() / 1000);
        int minute = seconds / 60 % 60;
        int hours = seconds / 3600;
        return isChina()
                ? (hours > 0 ? hours + "\u5c0f\u65f6" : "") + (minute > 0 ? minute + "\u5206" : "")
                : (hours > 0 ? hours + " hours " : "") + (minute > 0 ? minute + " minutes " : "");
    }

    /**
     * True when the default locale's country is CN or TW.
     */
    private static boolean isChina() {
        String country = Locale.getDefault().getCountry();
        return "CN".equals(country) || "TW".equals(country);
    }
}
