/*
 * Opens a local file in another app by turning it into a content Uri from this app's FileProvider
 * and sending a view intent whose MIME type is chosen from the file's path text. A small nested
 * helper checks for and creates directories. Only ActivityNotFoundException is caught, so when no
 * app handles the type the failure is just logged, while other exceptions reach the caller.
 */
package com.samsung.android.flipmobile.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.samsung.android.log.FLog
import java.io.File

object OpenFiles {
    val TAG = OpenFiles::class.java.simpleName

    fun openFile(context: Context, file: File) {
        FLog.d(TAG, "openFile", "Entry")
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // This assignment replaces the flags added just above, so the intent carries only the
            // read and persistable-read grants until the new-task flag is added after the type is
            // set.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
            // The authority is the package name plus ".fileprovider"; getUriForFile throws
            // IllegalArgumentException for a file outside the provider's configured paths, and
            // that exception is not caught here.
            val instanceUri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            FLog.d(TAG, "openFile", "URI: $instanceUri")

            // Each test checks whether the whole path contains the text, not whether it ends with
            // it, and the first matching branch wins. For example, "/d/report.pdf.txt" gets
            // application/pdf. A folder name holding ".doc" makes every file in it open as Word.
            // Because ".doc" already matches ".docx", the second test never decides the branch.
            when {
                file.toString().contains(".doc") || file.toString().contains(".docx") -> // Word document
                    intent.setDataAndType(instanceUri, "application/msword")
                file.toString().contains(".pdf") -> { // PDF file
                    FLog.d(TAG, "openFile", "PDF file type")
                    intent.setDataAndType(instanceUri, "application/pdf")
                }
                file.toString().contains(".ppt") || file.toString().contains(".pptx") -> // Powerpoint file
                    intent.setDataAndType(instanceUri, "application/vnd.ms-powerpoint")
                file.toString().contains(".xls") || file.toString().contains(".xlsx") -> // Excel file
                    intent.setDataAndType(instanceUri, "application/vnd.ms-excel")
                file.toString().contains(".zip") -> // ZIP file
                    intent.setDataAndType(instanceUri, "application/zip")
                file.toString().contains(".rar") -> // RAR file
                    intent.setDataAndType(instanceUri, "application/x-rar-compressed")
                file.toString().contains(".rtf") -> // RTF file
                    intent.setDataAndType(instanceUri, "application/rtf")
                file.toString().contains(".wav") || file.toString().contains(".mp3") -> // WAV or MP3 audio file
                    intent.setDataAndType(instanceUri, if (file.toString().contains(".wav")) "audio/x-wav" else "audio/mpeg")
                file.toString().contains(".gif") -> { // GIF file
                    intent.setDataAndType(instanceUri, "image/gif")
                }
                file.toString().contains(".jpg") || file.toString().contains(".jpeg") || file.toString()
                    .contains(".png") -> { // JPG or PNG file
                    FLog.d(TAG, "openFile", "JPG file type")
                    intent.setDataAndType(instanceUri, if (file.toString().contains(".png")) "image/png" else "image/jpeg")
                }
                file.toString().contains(".txt") -> // Text file
                    intent.setDataAndType(instanceUri, "text/plain")
                file.toString().contains(".3gp") || file.toString().contains(".mpg") || file.toString()
                    .contains(".mpeg") || file.toString().contains(".mpe") || file.toString()
                    .contains(".mp4") || file.toString().contains(".avi") -> // Video files
                    intent.setDataAndType(instanceUri, "video/*")
                file.toString().contains(".iwb") -> { // IWB file
                    FLog.d(TAG, "openFile", "IWB file type")
                    intent.setDataAndType(instanceUri, "*/*")
                }
                else -> { // Do the final default and use "*/*" mime type
                    FLog.d(TAG, "openFile", "Other file type")
                    intent.setDataAndType(instanceUri, "*/*")
                }
            }

            // A Context that is not an Activity can start an activity only with
            // FLAG_ACTIVITY_NEW_TASK, so it is added before the launch.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            FLog.e(TAG, "openFile", "No application found which can open the file")
        }
    }

    internal object FileDirUtils {
        val TAG = FileDirUtils::class.java.simpleName

        fun existDirectory(dir: File): Boolean {
            FLog.d(TAG, "existDirectory", "Entry")
            // exists() alone is also true for a plain file; the isDirectory check makes such a
            // file count as not a directory.
            return dir.exists() && dir.isDirectory
        }

        fun createDirectory(dir: File) {
            FLog.d(TAG, "existDirectory", "createDirectory")
            if (!existDirectory(dir)) {
                FLog.d(TAG, "createDirectory: >>>directory is not exist")
                // mkdir creates only the last path element and needs its parent to exist already.
                dir.mkdir()
            } else {
                FLog.d(TAG, "createDirectory: >>>directory is exist already")
            }
        }
    }
}
