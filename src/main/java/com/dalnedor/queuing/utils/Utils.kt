/*
 * Helpers that read identifying strings from the Android device: an id and a readable device
 * description.
 */
package com.dalnedor.queuing.utils

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.util.Log

class Utils {
    companion object {

        //获取deviceID
        fun getDeviceId(context: Context?): String {
            // Prefers ANDROID_ID and falls back to the Wi-Fi MAC address only when that is null.
            // Exceptions are printed, and null becomes an empty string at the end.
            var deviceID: String? = ""
            try {
                deviceID = Settings.Secure.getString(context?.applicationContext?.contentResolver, Settings.Secure.ANDROID_ID)
                if (deviceID == null) {
                    val wifi = context?.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    val info = wifi.connectionInfo
                    deviceID = info.macAddress
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Log.e("DeviceID", deviceID)
            return deviceID ?: ""
        }

        //品牌+型号+@Android(QDS)+系统版本
        fun getDeviceInfo(): String {
            // Joins the parts without separators: brand B, model M1 and release 10 give
            // "BM1@Android(QDS)10".
            val sb = StringBuffer("")
            val brand = Build.BRAND
            val model = Build.MODEL
            val systemVersion = Build.VERSION.RELEASE
            sb.append(brand)
            sb.append(model)
            sb.append("@Android(QDS)")
            sb.append(systemVersion)
            return  sb.toString()
        }
    }
}
