/*
 * Reads each answer from android.os.Build for the running device, so the values stay fixed for the
 * life of the process.
 */
package app.repository.impl

import android.os.Build
import app.repository.BuildInfoRepository

class BuildInfoRepositoryImpl : BuildInfoRepository {
    override fun getDeviceModel(): String = Build.MODEL

    override fun getAndroidVersion(): String = Build.VERSION.RELEASE

    /**
     * True on TIRAMISU and on every later API level.
     */
    override fun isAndroid13OrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
}
