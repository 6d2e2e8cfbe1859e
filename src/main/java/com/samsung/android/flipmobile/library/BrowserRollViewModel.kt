/*
 * Builds the list of files in the app's folder under the public Downloads directory and opens a
 * chosen one. addDownloadFile refills mDownloadedFiles in place from getSortedDownloadedFileList.
 * On API 29 and above that list comes from a MediaStore query, and on older versions from a walk
 * of the file system. Either way it is sorted newest first by last-modified time. openFilePdf
 * passes any file whose extension is not "iwb" to OpenFiles, and otherwise posts true to
 * showUnableToOpen for an observer to react to.
 */
package com.samsung.android.flipmobile.library

import android.app.Application
import android.content.ContentUris
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import com.samsung.android.flipmobile.downloadfile.base.BaseViewModel
import com.samsung.android.flipmobile.utils.FileUtil
import com.samsung.android.flipmobile.utils.OpenFiles
import com.samsung.android.log.FLog
import java.io.File

class BrowserRollViewModel(application: Application) : BaseViewModel(application) {

    val tag = BrowserRollViewModel::class.java.simpleName

    /**
     * Cleared and refilled in place by addDownloadFile rather than reassigned, so a reference to
     * this list taken earlier sees the new contents.
     */
    val mDownloadedFiles = ArrayList<RollFile>()
    /**
     * Only ever posted with true; postValue lets it be set from any thread.
     */
    val showUnableToOpen = MutableLiveData<Boolean>()
    var isSelectingMode = false
    var selectFile = arrayOf("")

    fun openFilePdf(rollFile: RollFile) {
        FLog.d(
            tag, "openFilePdf",
            "fileExtension: ${rollFile.file.extension}"
        )

        // The comparison ignores case, so "iwb" and "IWB" both show the unable-to-open message.
        if (!rollFile.file.extension.equals("iwb", true)) {
            FLog.d(
                tag, "openFilePdf",
                "filePath: ${rollFile.file.path}"
            )
            OpenFiles.openFile(getApplication(), rollFile.file)
        } else {
            showUnableToOpen.postValue(true)
        }
    }

    fun addDownloadFile() {
        FLog.d(tag, "addDownloadFile", "")
        // Clearing first keeps repeated calls from piling up duplicate entries.
        mDownloadedFiles.clear()
        mDownloadedFiles.addAll(getSortedDownloadedFileList())
    }

    private fun getSortedDownloadedFileList(): List<RollFile> {
        val rollFiles = ArrayList<RollFile>()

        // Q (API 29) and above read the folder through MediaStore; older versions walk the
        // directory directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            // null projection returns all columns
            val projection: Array<String>? = null

            val collection =
                MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            // RELATIVE_PATH must equal the Downloads directory plus the app folder exactly, so
            // files in nested subfolders are not matched by this query.
            val selection = "${MediaStore.Files.FileColumns.RELATIVE_PATH}=?"
            val selectionArgs =
                arrayOf(Environment.DIRECTORY_DOWNLOADS + FileUtil.APP_DIRECTORY)


            // If query returns null, the use block is skipped and the list stays empty; use closes
            // the cursor once the rows are read.
            getApplication<Application>().contentResolver.query(
                collection,
                projection,
                selection,
                selectionArgs,
                null
            )?.use { resultCursor ->
                val idColumn =
                    resultCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)

                FLog.i(tag, "getSortedDownloadedFileList", "Found ${resultCursor.count} files")

                while (resultCursor.moveToNext()) {
                    val fileId = resultCursor.getLong(idColumn)

                    // Builds the content uri for this row from the collection and its _ID, and
                    // stores both with the file.
                    val uri = ContentUris.withAppendedId(collection, fileId)

                    // A row whose path cannot be resolved is skipped, so the rest are still listed.
                    FileUtil.getMediaStoreEntryPathApi29(getApplication(), uri)?.also {
                        rollFiles.add(RollFile(fileId, uri, File(it)))
                    } ?: FLog.e(tag, "getSortedDownloadedFileList", "ContentResolver couldn't find $uri")
                }
            }

        } else {
            val publicDirectory = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS
            ).absolutePath + FileUtil.APP_DIRECTORY

            FLog.d(tag, "getSortedDownloadedFileList", "folderPath: $publicDirectory")

            val rootDirectory = File(publicDirectory)

            FLog.d(tag, "getSortedDownloadedFileList", "Directoyry: $rootDirectory")

            // Creates the folder if it is missing so walk has a directory to visit; an existing
            // folder is left as it is.
            rootDirectory.mkdirs()

            // walk is recursive, so files in subfolders are listed here too; isFile drops the
            // directories themselves.
            rootDirectory.walk().forEach {
                if (it.isFile) {
                    FLog.d(tag, "getSortedDownloadedFileList", "Is file ${it.name}")
                    // Entries found this way have no MediaStore id or uri, so RollFile's defaults
                    // of 0 and null apply.
                    rollFiles.add(RollFile(file = it))
                }
            }
        }
        // A file modified at 2000 ms comes before one at 1000 ms; a file that no longer exists
        // reports 0 and sorts last.
        return rollFiles.sortedByDescending { it.file.lastModified() }
    }
}
