// Stand-in for com.blankj:utilcode's DeviceUtils (the served 1.30.7 needs androidx at run time;
// this app uses the support library): only the calls the app makes.
package com.blankj.utilcode.util;

import android.os.Build;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

public class DeviceUtils {
    /** True on an Android emulator (generic/goldfish/ranchu builds, SDK products, Genymotion). */
    public static boolean isEmulator() {
        String fingerprint = Build.FINGERPRINT.toLowerCase(Locale.US);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator") || fingerprint.contains("vbox")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.MODEL.startsWith("sdk_gphone") || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.startsWith("sdk") || Build.PRODUCT.contains("emulator")
                || Build.PRODUCT.contains("simulator");
    }

    /** Hardware address of wlan0, else of the first interface that has one, as "aa:bb:..."; "" when none is readable. */
    public static String getMacAddress() {
        String first = "";
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = networkInterface.getHardwareAddress();
                if (address == null || address.length == 0) {
                    continue;
                }
                StringBuilder text = new StringBuilder();
                for (byte b : address) {
                    text.append(text.length() == 0 ? "" : ":").append(String.format(Locale.US, "%02x", b));
                }
                if ("wlan0".equals(networkInterface.getName())) {
                    return text.toString();
                }
                if (first.isEmpty()) {
                    first = text.toString();
                }
            }
        } catch (Exception e) {
            // no readable interface
        }
        return first;
    }
}
