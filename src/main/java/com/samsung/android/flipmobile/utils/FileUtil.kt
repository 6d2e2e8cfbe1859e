package com.samsung.android.flipmobile.utils

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.samsung.android.log.FLog
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.reflect.KFunction1

internal class FileUtil {
    companion object {
        val tag = FileUtil::class.java.simpleName

        /**
         * Appended after the Downloads directory in both write paths, so files land in
         * "Download/homes/" on API 29 and later, and in the same folder under the public Downloads
         * path before that.
         */
        val APP_DIRECTORY = "/homes/"
        val DOWNLOAD_PATH = "/Internal storage/Download"
        val APP_DIRECTORY_RELATIVE_PATH = DOWNLOAD_PATH + APP_DIRECTORY

        /**
         * Create file in public downloads directory for api >= 29
         *
         * @param context context
         * @param inputStream the input stream to copy in the file
         * @param fileName the filename of the file to create
         * @param callback callback that is invoked with false when the file could not be created
         */
        fun writeFileApi29(
            context: Context,
            inputStream: InputStream,
            fileName: String,
            callback: KFunction1<Boolean, Unit>? = null
        ) {
            try {
                //Get Uri
                val fileUri =
                    addFileToDownloadsApi29(
                        context,
                        fileName
                    )
                //Write file
                val outputStream = context.contentResolver.openOutputStream(fileUri, "rw")
                    ?: throw Exception("ContentResolver couldn't open $fileUri outputStream")
                // use closes the output stream even if the copy throws. The input stream is closed
                // on both paths.
                outputStream.use { inputStream.copyTo(it) }
                // Close the streams
                inputStream.close()
                outputStream.close()

                FLog.e(tag, "writeFileApi29: >>>File created successfully")
            } catch (e: Exception) {
                FLog.e(tag, "writeFileApi29: >>>Fail to create file")
                inputStream.close()
                // The callback is only ever invoked on failure, with false. Success is reported
                // only through the log.
                callback?.invoke(false)
            }
        }

        /**
         * Create file in public downloads directory for api < 29
         *
         * @param inputStream the input stream to copy in the file
         * @param fileName the filename of the file to create
         * @param callback callback that is invoked with false when the file could not be created
         */
        fun writeFileApi21(
            inputStream: InputStream,
            fileName: String,
            callback: KFunction1<Boolean, Unit>? = null
        ) {
            try {
                //Get file
                val file =
                    addFileToDownloadsApi21(
                        fileName
                    )
                //Write file
                val outputStream = FileOutputStream(file)
                outputStream.use { inputStream.copyTo(it) }
                // Close the streams
                inputStream.close()
                outputStream.close()

                FLog.e(tag, "writeFileApi21: >>>File created successfully")
            } catch (e: Exception) {
                FLog.e(tag, "writeFileApi21: >>>Fail to create file")
                inputStream.close()
                callback?.invoke(false)
            }
        }

        @Throws(Exception::class)
        internal fun addFileToDownloadsApi21(filename: String): File {
            // The "homes" folder must already exist, since createNewFile throws an IOException
            // when the parent directory is missing.
            val downloadsFolder =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + APP_DIRECTORY
            FLog.d(tag, "addFileToDownloadsApi21: >>>downloadsFolder: $downloadsFolder")
            val file = File(downloadsFolder, filename)
            // createNewFile returns false for an existing name, so an existing file is never
            // overwritten and the write fails instead.
            if (!file.createNewFile()) {  // Create file if it does not exist
                throw Exception("File ${file.name} already exists")
            }

            return file
        }

        @Throws(Exception::class)
        private fun addFileToDownloadsApi29(context: Context, fileName: String): Uri {
            val value = ContentValues()
            value.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            value.put(MediaStore.MediaColumns.MIME_TYPE, "")
            // With the standard Downloads name this gives a relative path like "Download/homes/".
            value.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + APP_DIRECTORY)

            // "external_primary" selects the primary shared storage volume. A null insert result
            // becomes an exception, so callers always get a usable Uri or a throw.
            return context.contentResolver.insert(
                MediaStore.Files.getContentUri("external_primary"),
                value
            ) ?: throw Exception("MediaStore Uri couldn't be created")

        }

        /**
         * get file absolute path from MediaStore Uri
         */
        internal fun getMediaStoreEntryPathApi29(context: Context, uri: Uri): String? {
            val projection = arrayOf(MediaStore.Files.FileColumns.DATA)

            // Returns null when the query yields no cursor or no rows. Only the first row is read.
            context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
                    val path = cursor.getString(columnIndex)
                    FLog.d(tag, "getMediaStoreEntryPathApi29: >>>path: $path")
                    return path
                }
            }

            return null
        }

        /**
         * scan file path to notify DB of media provider
         */
        internal fun scanFilePath(
            context: Context,
            path: String,
            mimeType: String,
            callback: (Uri) -> Unit
        ) {
            // The scan runs asynchronously, so the callback fires after completion, not before
            // scanFile returns.
            MediaScannerConnection.scanFile(context, arrayOf(path), arrayOf(mimeType)) { _, uri -> callback(uri) }
        }
    }
}
