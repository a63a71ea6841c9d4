/*
 * Reports the device model, the OS version and whether the OS is Android 13 or later.
 */
package app.repository

/**
 * 端末と OS の情報
 */
interface BuildInfoRepository {
    fun getDeviceModel(): String

    fun getAndroidVersion(): String

    fun isAndroid13OrLater(): Boolean
}
