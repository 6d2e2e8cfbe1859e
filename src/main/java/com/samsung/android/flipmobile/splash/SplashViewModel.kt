/*
 * Decides what the splash screen does next by comparing the installed app version with the latest
 * version from MarketVersionChecker, and by copying files from an old external-storage folder into
 * the app's Downloads folder. doTasksInBackground runs the update check and then the migration,
 * one after the other, on the IO dispatcher; doTaskCheckAppUpdate runs only the update check. Each
 * posts one Boolean to handleResponse, which the screen observes. checkUpdateApp also posts the
 * same update decision to Repository.isFlipUpdate.
 */
package com.samsung.android.flipmobile.splash

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.anggrayudi.storage.file.forceDelete
import com.samsung.android.flipmobile.common.data.Repository
import com.samsung.android.flipmobile.utils.FileUtil
import com.samsung.android.flipmobile.utils.OpenFiles
import com.samsung.android.flipmobile.utils.updates.MarketVersionChecker
import com.samsung.android.log.FLog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashViewModel(private val activity: FragmentActivity) : ViewModel() {
    companion object {
        private const val TAG = "SplashViewModel"
    }

    /**
     * A value of true means an update is needed and, for doTasksInBackground, that the migration
     * also returned true.
     */
    private val _handleResponse: MutableLiveData<Boolean> = MutableLiveData()
    val handleResponse: LiveData<Boolean>
        get() = _handleResponse


    /**
     * Returns true only when the latest version is strictly newer. Equal versions, such as "2.0"
     * against "2.0.0", return false.
     */
    private fun isCurrentVersionLower(latestVersion: String, currentVersion: String): Boolean {
        FLog.d(TAG, "isCurrentVersionLower", "Entry")
        FLog.d(
            TAG,
            "isCurrentVersionLower",
            "latest = $latestVersion -- current = $currentVersion "
        )
        // Trailing empty segments are dropped, so "2.0." is treated as "2.0".
        val latestVersionSplit = latestVersion.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val currentVersionSplit = currentVersion.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        // As many segments as the latest version has are compared, a missing current segment
        // counting as 0, so for latest "2.0.1" and current "2.0" the result is true. A segment
        // that is not numeric throws, is logged, and is skipped.
        for (i in latestVersionSplit.indices) {
            try {
                FLog.d(
                    TAG,
                    "isCurrentVersionLower",
                    "latestVersionSplit[${i}] = ${latestVersionSplit[i]} -- currentVersionSplit[${i}] = ${currentVersionSplit.getOrElse(i) { "0" }} "
                )
                if (latestVersionSplit[i].toInt() > currentVersionSplit.getOrElse(i) { "0" }.toInt()) {
                    FLog.d(
                        TAG,
                        "isCurrentVersionLower",
                        "Latest version is higher to current version"
                    )
                    return true
                } else if (latestVersionSplit[i].toInt() < currentVersionSplit.getOrElse(i) { "0" }.toInt()) {
                    return false
                }
            } catch (e: Exception) {
                // The catch covers one segment, so the loop goes on to compare the next one.
                FLog.e("Splash", "isCurrentVersionLower", e.message.toString())
            }
        }
        return false
    }


    /**
     * The copy runs only when the target SDK or the device is below R (API 30). When both are at R
     * or above, the from-30 branch copies nothing and returns true.
     */
    fun migrateFilesFromSDCard(): Boolean {
        val targetSdk = activity.applicationContext.applicationInfo.targetSdkVersion
        FLog.d(TAG, "migrateFilesFromSDCard", "targetSdkVersion: $targetSdk")

        return if (targetSdk >= Build.VERSION_CODES.R) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                migrateFileApiFrom30()
            } else {
                migrateFileApiBelow30()
            }
        } else {
            migrateFileApiBelow30()
        }
    }

    private fun migrateFileApiFrom30(): Boolean {
        return true
    }


    /**
     * Moves every file under the "homes" folder at the external storage root into the app
     * directory under Downloads. If the source folder is missing, walk finds no files and only the
     * target directory is created.
     */
    private fun migrateFileApiBelow30(): Boolean {
        FLog.d(TAG, "migrateFileApi21")
        val source = Environment.getExternalStorageDirectory().absolutePath+"/homes"
        val sourceRoot = File(source)
        val target = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath+FileUtil.APP_DIRECTORY
        val targetRoot = File(target)

        FLog.d(TAG, "migrateFilesFromSDCard", "sourcePath: ${sourceRoot.path}")
        FLog.d(TAG, "migrateFilesFromSDCard", "targetPath: $target")

        OpenFiles.FileDirUtils.createDirectory(targetRoot)
        // walk visits the whole tree, but only each file's name is passed to the writer. Files in
        // subfolders therefore land flat in the target, and same-named files all go to one name.
        sourceRoot.walk().forEach {
            if (it.isFile) {
                // From Q (API 29) onward, the copy goes through the writer that takes a Context.
                // Older devices use the path-based writer.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    FileUtil.writeFileApi29(activity.applicationContext,
                        it.inputStream(),
                        it.name,
                        null)
                } else {
                    FileUtil.writeFileApi21(it.inputStream(), it.name, null)
                }
            }
        }

        // The source tree is removed after the copy loop. The result is true whenever this point
        // is reached.
        sourceRoot.forceDelete() // delete all files
        FLog.d(TAG, "migrateFilesFromSDCard: >>>migrate done")
        return true

    }

    /**
     * The migration starts only after the update check has finished. The posted result is their
     * logical AND.
     */
    fun doTasksInBackground() {
        FLog.d(TAG, "doTasksInBackground")
        viewModelScope.launch {
            val forceUpdateResult = withContext(Dispatchers.IO) {
                checkUpdateApp()
            }

            val migrateFilesResult =
                withContext(Dispatchers.IO) {
                    migrateFilesFromSDCard()
                }

            // postValue is used because the result may be set from a background thread, and the
            // observer receives it on the main thread.
            _handleResponse.postValue(forceUpdateResult && migrateFilesResult)
        }
    }

    fun doTaskCheckAppUpdate() {
        FLog.d(TAG, "doTaskCheckAppUpdate")
        viewModelScope.launch {
            val forceUpdateResult =
                withContext(Dispatchers.IO) {
                    checkUpdateApp()
                }
            _handleResponse.postValue(forceUpdateResult)
        }
    }

    /**
     * Blocking call, run by both task methods on Dispatchers.IO. It returns true, and posts true
     * to Repository.isFlipUpdate, only when a non-empty latest version is newer than the installed
     * one. Every other case posts false.
     */
    fun checkUpdateApp(): Boolean {
        FLog.e(TAG, "getLatestVersion", "currentThread = ${Thread.currentThread().name}")
        // TIRAMISU (API 33) and above need the PackageInfoFlags overload of getPackageInfo. Older
        // versions take an int flag.
        val packageInfo : PackageInfo?
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageInfo = activity.packageManager?.getPackageInfo(activity.packageName,
                PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA.toLong()))
        }else{
            packageInfo = activity.packageManager?.getPackageInfo(activity.packageName, 0)
        }
        // A null versionName becomes "", so every latest segment is compared against 0. Any
        // positive segment then counts as newer.
        val currentVersion = packageInfo!!.versionName ?: ""
        FLog.e(TAG,"forceUpdateToLatestVersion","currentVersion: $currentVersion")
        val latestVersion = MarketVersionChecker.getLatestVersion()
        FLog.e(
            TAG, "forceUpdateToLatestVersion",
            "Latest version: $latestVersion"
        )

        // An empty latest version skips the comparison and falls through to the false result.
        if (latestVersion.isNotEmpty() == true) { // Latest version is not empty.
            if (isCurrentVersionLower(latestVersion, currentVersion)) {
                FLog.e(
                    TAG, "forceUpdateToLatestVersion",
                    "Latest version is not empty and is current version or lower"
                )
                // When an update is needed, "isFirst" is stored as true in the private "isFirst"
                // preferences before the result is posted.
                val preferences = activity.getSharedPreferences("isFirst", Context.MODE_PRIVATE)
                val isFirst = preferences.edit()
                isFirst.putBoolean("isFirst", true)
                isFirst.apply()

                Repository.isFlipUpdate.postValue(true)
                return true
            }
        }
        Repository.isFlipUpdate.postValue(false)
        return false
    }


}
