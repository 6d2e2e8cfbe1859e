package com.samsung.android.flipmobile.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.samsung.android.log.FLog
import java.io.File

object OpenFiles {
    val TAG = OpenFiles::class.java.simpleName

    fun openFile(context: Context, url: File) {
        FLog.d(TAG, "openFile", "Entry")
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // This assignment replaces the flags set just above, leaving only the read and
            // persistable grants. NEW_TASK is added later because the context may not be an
            // Activity.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
            // The authority must match the FileProvider declared for the package. A file outside
            // its configured paths makes getUriForFile throw, and that reaches the caller because
            // only ActivityNotFoundException is caught.
            val instanceUri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", url)
            FLog.d(TAG, "openFile", "URI: $instanceUri")

            // These are substring checks on the whole path, tried in order, and the first match
            // wins. For example, "a.docx.pdf" resolves to msword because ".doc" is tested first,
            // and ".docx" is already covered by ".doc".
            when {
                url.toString().contains(".doc") || url.toString().contains(".docx") -> // Word document
                    intent.setDataAndType(instanceUri, "application/msword")
                url.toString().contains(".pdf") -> { // PDF file
                    FLog.d(TAG, "openFile", "PDF file type")
                    intent.setDataAndType(instanceUri, "application/pdf")
                }
                url.toString().contains(".ppt") || url.toString().contains(".pptx") -> // Powerpoint file
                    intent.setDataAndType(instanceUri, "application/vnd.ms-powerpoint")
                url.toString().contains(".xls") || url.toString().contains(".xlsx") -> // Excel file
                    intent.setDataAndType(instanceUri, "application/vnd.ms-excel")
                url.toString().contains(".zip") -> // ZIP file
                    intent.setDataAndType(instanceUri, "application/zip")
                url.toString().contains(".rar") -> // RAR file
                    intent.setDataAndType(instanceUri, "application/x-rar-compressed")
                url.toString().contains(".rtf") -> // RTF file
                    intent.setDataAndType(instanceUri, "application/rtf")
                url.toString().contains(".wav") || url.toString().contains(".mp3") -> // WAV or MP3 audio file
                    intent.setDataAndType(instanceUri, if (url.toString().contains(".wav")) "audio/x-wav" else "audio/mpeg")
                url.toString().contains(".gif") -> { // GIF file
                    intent.setDataAndType(instanceUri, "image/gif")
                }
                url.toString().contains(".jpg") || url.toString().contains(".jpeg") || url.toString()
                    .contains(".png") -> { // JPG or PNG file
                    FLog.d(TAG, "openFile", "JPG file type")
                    intent.setDataAndType(instanceUri, if (url.toString().contains(".png")) "image/png" else "image/jpeg")
                }
                url.toString().contains(".txt") -> // Text file
                    intent.setDataAndType(instanceUri, "text/plain")
                url.toString().contains(".3gp") || url.toString().contains(".mpg") || url.toString()
                    .contains(".mpeg") || url.toString().contains(".mpe") || url.toString()
                    .contains(".mp4") || url.toString().contains(".avi") -> // Video files
                    intent.setDataAndType(instanceUri, "video/*")
                url.toString().contains(".iwb") -> { // IWB file
                    FLog.d(TAG, "openFile", "IWB file type")
                    intent.setDataAndType(instanceUri, "*/*")
                }
                else -> { // Do the final default and use "*/*" mime type
                    FLog.d(TAG, "openFile", "Other file type")
                    intent.setDataAndType(instanceUri, "*/*")
                }
            }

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
            // Returns false when the path exists as a regular file.
            return dir.exists() && dir.isDirectory
        }

        fun createDirectory(dir: File) {
            FLog.d(TAG, "existDirectory", "createDirectory")
            if (!existDirectory(dir)) {
                FLog.d(TAG, "createDirectory: >>>directory is not exist")
                // mkdir creates only the last path segment, so the parent must already exist.
                dir.mkdir()
            } else {
                FLog.d(TAG, "createDirectory: >>>directory is exist already")
            }
        }
    }
}
