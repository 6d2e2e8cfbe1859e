/*
 * Downloads one file from an SMB share into the app's download folder and reports the outcome
 * through the isDownloadSuccess LiveData. downloadFile reads the address, credentials and share
 * folder from the repository's configuration object, connects with smbj and checks that the file
 * exists. It then asks checkFilesFolder for a name that does not collide and hands the remote
 * stream to a FileUtil writer chosen by API level. Any failure posts false; true is set only when
 * no writer callback reported a failure. jobDownload links the IO coroutine to cancelJobDownload,
 * and onCleared tears down the network state and clears the repository configuration.
 */
package com.samsung.android.flipmobile.downloadfile.downloadedroll

import android.app.Application
import android.content.ContentUris
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.TypedValue
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.hierynomus.msdtyp.AccessMask
import com.hierynomus.mssmb2.SMB2CreateDisposition
import com.hierynomus.mssmb2.SMB2ShareAccess
import com.hierynomus.smbj.SMBClient
import com.hierynomus.smbj.auth.AuthenticationContext
import com.hierynomus.smbj.share.DiskShare
import com.samsung.android.flipmobile.common.data.ConfigurationObject
import com.samsung.android.flipmobile.common.data.Repository
import com.samsung.android.flipmobile.downloadfile.base.BaseViewModel
import com.samsung.android.flipmobile.utils.FileUtil
import com.samsung.android.flipmobile.utils.WifiConnector
import com.samsung.android.flipmobile.utils.broadcasts.NetworkChangeReceiver
import com.samsung.android.log.FLog
import java.io.File
import java.util.EnumSet
import java.util.Timer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class DownloadRollViewModel(application: Application) : BaseViewModel(application) {
    companion object {
        val TAG: String = DownloadRollViewModel::class.java.simpleName
    }

    var filesToDownload: Int = 0
    var filesDownloaded: Int = 0
    var isIwbActive: Boolean = false
    /**
     * This is the same LiveData instance as Repository.listFileNames, so changes made through it
     * are seen by every other holder of the repository list.
     */
    private var _listNames: MutableLiveData<ArrayList<String>> = Repository.listFileNames
    var listNames: MutableLiveData<ArrayList<String>> = _listNames
    private var _isDownloadSuccess = MutableLiveData<Boolean>()
    var isDownloadSuccess: LiveData<Boolean> = _isDownloadSuccess
    /**
     * This shares the repository's configuration LiveData rather than a copy.
     */
    private var _configurationObject: MutableLiveData<ConfigurationObject> =
        Repository.getLiveConfigurationObject()
    var configurationObject: LiveData<ConfigurationObject> =
        _configurationObject
    /**
     * This is read once at construction, so later configuration changes are not reflected here;
     * onCleared reads the live value instead.
     */
    val ssid: String? = Repository.getLiveConfigurationObject().value?.ssid
    var timer: Timer = Timer()
    var isPdfActive: Boolean = true
    var networkChangeReceiver: NetworkChangeReceiver = NetworkChangeReceiver()
    private val context = application

    /**
     * This is shared by every downloadFile call of one batch; each batch gets a new one.
     */
    var jobDownload = Job()

    /**
     * Of the four callbacks, only a lost connection leads to UI action (the lost-connection
     * dialog); the others only log.
     */
    internal fun listenConnectionStatus() {
        FLog.d(TAG, "listenConnectionStatus", "Entry")
        setConnectionListener(object : WifiConnector.ConnectionListener {
            override fun onConnected() {
                FLog.d(TAG, "onConnected")
            }

            override fun onNoWifi() {
                FLog.d(TAG, "onNoWifi")
            }

            override fun onUnableToConnect() {
                FLog.d(TAG, "onUnableToConnect")
            }

            override fun onLostConnection() {
                FLog.d(TAG, "onLostConnection")
                showLostConnectionDialog(true)
            }

        })
    }

    override fun onCleared() {
        super.onCleared()
        forgetNetwork(Repository.getLiveConfigurationObject().value?.ssid)
        resetFileList()
        setCurrentNetwork(null)
        Repository.setLiveConfigurationObject(null)
    }

    /**
     * The whole file is decoded into a bitmap, and the 26dp corner radius is converted to pixels
     * with the screen density. For example, a density of 3.0 gives 78 px.
     */
    fun getDrawableResult(file: File, resources: Resources): Drawable {
        FLog.d(TAG, "getDrawableResult", "Entry - Thread ${Thread.currentThread().name}")
        val drawable: RoundedBitmapDrawable =
            RoundedBitmapDrawableFactory.create(
                resources,
                BitmapFactory.decodeFile(file.path)
            )
        drawable.cornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            26f,
            resources.displayMetrics
        )
        return drawable
    }

    fun setCurrentNetwork(ssid: String?) {
        FLog.d(TAG, "setCurrentNetwork", "Entry")
        wifiConnector.setCurrentNetworkSSID(ssid)
    }

    /**
     * A cancelled Job stays cancelled, so any later downloadFile that still uses this jobDownload
     * is cancelled at once unless a new Job is assigned first.
     */
    fun cancelJobDownload() {
        FLog.d(TAG, "cancelJobDownload")
        jobDownload.cancel()
    }

    /**
     * After cancel, this Timer can take no new tasks; the return value is the number of cancelled
     * tasks that purge removed from its queue.
     */
    fun cancelTimer(): Int {
        FLog.d(TAG, "cancelTimer")
        timer.cancel()
        return timer.purge()
    }

    /**
     * Only fileName[0] is used. An empty array throws inside the try, so it posts false. When
     * isCancelled is true, false is posted first to reset the status before any work begins.
     */
    suspend fun downloadFile(fileName: Array<String>, isCancelled: Boolean = true) {
        // Running under jobDownload lets cancelJobDownload stop this block.
        withContext(Dispatchers.IO + jobDownload) {
            FLog.d(TAG, "downloadFile", "isCancelled: $isCancelled")
            if (isCancelled)
                setStatusDownloadFile(false)
            val smbClient = SMBClient()
            try {
                // The writers call back only on failure; success is posted below only without one.
                var isWritten = true
                // This local function is passed as the writers' callback, so a failure both clears
                // isWritten and posts the status.
                fun setStatusWrittenFile(status: Boolean) {
                    isWritten = status
                    setStatusDownloadFile(status)
                }
                FLog.d(TAG, "downloadFile", "Thread = ${Thread.currentThread().name}")
                val connection = smbClient.connect(Repository.getLiveConfigurationObject().value?.ip)
                // Anonymous access uses empty user, password and domain. If the configuration
                // value is null, run is skipped and auth is null.
                val auth = Repository.getLiveConfigurationObject().value?.run {
                    if (isAnonymous) {
                        AuthenticationContext("", "".toCharArray(), "")
                    } else {
                        AuthenticationContext(
                            Repository.getLiveConfigurationObject().value?.userName,
                            Repository.getLiveConfigurationObject().value?.password?.toCharArray(), ""
                        )
                    }
                }
                val session = connection.authenticate(auth)

                val share = session.connectShare(Repository.getLiveConfigurationObject().value?.folder)
                val diskShare = share as DiskShare

                // For a missing file, setStatusWrittenFile(false) is called, so the success value
                // below is never set.
                if (diskShare.fileExists(fileName[0])) {
                    FLog.d(TAG, "downloadFile", "File exists")
                    val file = diskShare.openFile(
                        fileName[0],
                        EnumSet.of(AccessMask.MAXIMUM_ALLOWED),
                        null,
                        SMB2ShareAccess.ALL,
                        SMB2CreateDisposition.FILE_OPEN,
                        null
                    )
                    val fis = file.inputStream
                    // The target name is chosen before writing, so it depends on what is already
                    // in the download folder at this moment.
                    val newName: String = checkFilesFolder(fileName[0])
                    FLog.d(TAG, "downloadFile", "fileName: $newName")
                    // On API 29 and above, the writer that takes the application context is used;
                    // older versions use the writer without it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        FileUtil.writeFileApi29(
                            context,
                            fis,
                            newName,
                            ::setStatusWrittenFile
                        )
                    } else {
                        FileUtil.writeFileApi21(fis, newName, ::setStatusWrittenFile)
                    }
                    file.close()
                } else {
                    FLog.d(TAG, "downloadFile", "File doesn't exists")
                    setStatusWrittenFile(false)
                }
                // Resources are closed innermost first: share, then session, connection and
                // client. After an exception the client's close in finally closes them all.
                share.close()
                session.close()
                connection.close(true)
                smbClient.close()
                FLog.d(TAG, "downloadFile", "File download success")
                FLog.d(TAG, "downloadFile", "Sending broadcast")
                // Switching to Main lets value be set synchronously, whereas failures elsewhere
                // use postValue from the IO thread.
                if (isWritten) withContext(Dispatchers.Main) {
                    _isDownloadSuccess.value = true
                }
            } catch (e: Exception) {
                FLog.d(TAG, "downloadFile", "exception")
                e.printStackTrace()
                setStatusDownloadFile(false)
            } finally {
                smbClient.close()
            }
        }
    }

    /**
     * postValue is safe from the IO thread; if several posts happen before the main thread runs,
     * observers get only the last value.
     */
    private fun setStatusDownloadFile(status: Boolean) {
        FLog.d(TAG, "setStatusDownloadFile", "status $status")
        _isDownloadSuccess.postValue(status)
    }

    // Adds or bumps a "(n)" counter in the name when matching files already exist in the app's download folder
    private fun checkFilesFolder(filename: String): String {
        // [0] is the text before the last dot and [1] the extension with its dot, empty without
        // one. For "report.v2.pdf" that is "report.v2" and ".pdf".
        val nameAndExtension: List<String> = filename.substringBeforeLast(".").let { listOf(it, filename.removePrefix(it)) }
        // A name whose text before the extension already ends in a "(n)" counter.
        val counted = Regex(".*\\(\\d{1,9}\\)")
        // If no existing file triggers a rename, the incoming name is returned unchanged.
        var fileName = filename
        FLog.d(TAG, "checkFilesFolder", "fileName: $fileName")
        var counter = 1
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // This queries the files collection for entries whose relative_path equals the
            // downloads directory plus APP_DIRECTORY, ordered by MIME type.
            val contentUri = MediaStore.Files.getContentUri("external_primary")
            val selection = "relative_path=?"
            val selectionArgs = arrayOf(
                "${Environment.DIRECTORY_DOWNLOADS}${FileUtil.APP_DIRECTORY}"
            )
            val sortOrder = "${MediaStore.Files.FileColumns.MIME_TYPE} ASC"
            context.contentResolver.query(
                contentUri,
                null,
                selection,
                selectionArgs,
                sortOrder
            )?.use { cursor ->
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)

                FLog.d(TAG, "checkFilesFolder", "Found ${cursor.count} files")

                while (cursor.moveToNext()) {
                    val id = cursor.getLong(idColumn)
                    val imageUri = ContentUris.withAppendedId(contentUri, id)
                    // An entry whose path cannot be resolved throws, and the exception reaches
                    // downloadFile's catch, which posts false.
                    val path = FileUtil.getMediaStoreEntryPathApi29(context, imageUri)
                        ?: throw Exception("ContentResolver couldn't find $imageUri")
                    val file = File(path)
                    if (file.isFile) {
                        FLog.d(
                            TAG,
                            "checkFilesFolder",
                            "file.name: ${file.name} - newFileName: $fileName"
                        )
                        // Here the match is on the extension alone, and every match bumps the name
                        // again. With two existing .pdf files, "a.pdf" becomes "a(1).pdf" and then
                        // "a(2).pdf". Without an extension, the empty string is contained in every
                        // name, so every file counts.
                        if (file.name.contains(nameAndExtension[1])) {
                            if (fileName.removeSuffix(nameAndExtension[1]).matches(counted)) {
                                // For "a(1).pdf", this gives "a" and "1).pdf"; splitting the
                                // second part on ")" gives "1" and ".pdf".
                                val baseAndCounter = listOf(fileName.substringBeforeLast("("), fileName.substringAfterLast("("))
                                val counterAndExtension = baseAndCounter[1].split(")")
                                FLog.d(TAG, "checkFilesFolder smb manager", "split $baseAndCounter --- counterAndExtension $counterAndExtension")
                                // The text between the last "(" and ")" is the counter.
                                counter = counterAndExtension[0].toInt()
                                FLog.d(TAG, "checkFilesFolder smb manager", "counter: $counter")
                                counter++
                                FLog.d(TAG, "checkFilesFolder smb manager", "counter: $counter")
                                val newName = baseAndCounter[0] + "(" + counter + ")"
                                fileName = "$newName${nameAndExtension[1]}"
                            } else {
                                // The first collision appends "(1)" to the base name, for example
                                // "a.pdf" becomes "a(1).pdf".
                                val newName = "${nameAndExtension[0]}(" + counter + ")"
                                fileName = "$newName${nameAndExtension[1]}"
                                FLog.d(TAG, "checkFilesFolder", "newName: $newName")
                            }
                            FLog.d(TAG, "checkFilesFolder", "newFileName2: $fileName")
                        }
                    }
                }
            }
        } else {
            val downloadsFolder =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .absolutePath + FileUtil.APP_DIRECTORY
            val folder = File(downloadsFolder)
            // Files are sorted by name and then stably by name length, so "a.pdf" comes before
            // "a(1).pdf" and "a(9).pdf" before "a(10).pdf". This lets a single pass climb the
            // counter through an unbroken run of existing names. walkBottomUp also returns
            // subfolders and the folder itself, which isFile filters out.
            for (file in folder.walkBottomUp()
                .sortedBy { it.name }.sortedWith(Comparator<File> { o1, o2 ->
                    o1.name.length - o2.name.length
                })) {
                if (file.isFile) {
                    // Unlike the MediaStore branch, only an exact name match triggers a rename.
                    // With "a.pdf" and "a(1).pdf" present, "a.pdf" becomes "a(1).pdf" and then
                    // "a(2).pdf".
                    if (file.name.contentEquals(fileName)) {
                        if (fileName.removeSuffix(nameAndExtension[1]).matches(counted)) {
                            val baseAndCounter = listOf(fileName.substringBeforeLast("("), fileName.substringAfterLast("("))
                            val counterAndExtension = baseAndCounter[1].split(")")
                            FLog.d(TAG, "downloadsFolder smb manager", "split $baseAndCounter --- counterAndExtension $counterAndExtension")
                            counter = counterAndExtension[0].toInt()
                            FLog.d(TAG, "downloadsFolder smb manager", "counter: $counter")
                            counter++
                            FLog.d(TAG, "downloadsFolder smb manager", "counter: $counter")
                            val newName = baseAndCounter[0] + "(" + counter + ")"
                            fileName = "$newName${nameAndExtension[1]}"
                        } else {
                            // The first exact match takes the counter's initial value of 1.
                            val newName = "${nameAndExtension[0]}(" + counter + ")"
                            fileName = "$newName${nameAndExtension[1]}"
                        }
                        FLog.d(TAG, "checkFilesFolder", "newFileName2: $fileName")
                    }
                }
            }
        }
        return fileName
    }
}
