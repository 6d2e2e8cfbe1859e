/*
 * Connects to the SMB server and share named in the Repository's live configuration, either to
 * list the names in the share's root or to copy one named file into the app cache. Each operation
 * builds its own SMBClient, then connects to the configured ip, authenticates, opens the
 * configured folder as a DiskShare and closes these in reverse order. getFileArray publishes the
 * listing to the Repository, and isDownloadSuccess runs the download on the IO dispatcher. Listing
 * picks credentials from the constructor's isAnonymous flag, while downloading reads isAnonymous
 * from the configuration.
 */
package com.samsung.android.flipmobile.utils

import android.content.Context
import com.hierynomus.msdtyp.AccessMask
import com.hierynomus.mssmb2.SMB2CreateDisposition
import com.hierynomus.mssmb2.SMB2ShareAccess
import com.hierynomus.smbj.SMBClient
import com.hierynomus.smbj.SmbConfig
import com.hierynomus.smbj.auth.AuthenticationContext
import com.hierynomus.smbj.share.DiskShare
import com.samsung.android.flipmobile.common.data.Repository
import com.samsung.android.log.FLog
import java.io.File
import java.io.FileOutputStream
import java.util.EnumSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Helper class to manage the smb file transfer
 */
class SMBManager(private val context: Context, private val isAnonymous:Boolean) {
    companion object {
        private const val TAG = "SMBManager"
    }
    /**
     * Retries left for getFileArrayName, decremented on each failure, so a failing server gets
     * four attempts in all. Because it is an instance field, retries spent by one call are gone
     * for later calls on the same object.
     */
    var tryCount = 3
    /**
     * Returns the names in the share's root, skipping the . and .. entries. On failure it calls
     * itself while retries remain and returns that retry's result.
     */
    fun getFileArrayName(): ArrayList<String> {
        val configurationObject = Repository.getLiveConfigurationObject().value
        FLog.e(TAG, "getSMBFileFromSmbServer", "Success "+"isAnonymous "+isAnonymous)
        val fileArray = ArrayList<String>()
        val config = SmbConfig.builder()
            .build()
        val client = SMBClient(config)
        try {
            FLog.d(TAG, "getFileArrayName: >>>ip : " + configurationObject?.ip)
            val connection = client.connect(configurationObject?.ip)
            val auth: AuthenticationContext = if(isAnonymous) {
                AuthenticationContext("", "".toCharArray(), "")
            } else {
                AuthenticationContext(
                    Repository.getLiveConfigurationObject().value?.userName,
                    Repository.getLiveConfigurationObject().value?.password?.toCharArray(),
                    "",
                )
            }
            val session = connection.authenticate(auth)
            val share = session.connectShare(Repository.getLiveConfigurationObject().value?.folder)
            val diskShare = share as DiskShare
            FLog.d(TAG, "getSMBFileFromSmbServer", "Success")
            // The * pattern on the root path matches every entry there, so folder names are
            // collected along with file names.
            for (fileInfo in diskShare.list("", "*")) {
                if(fileInfo.fileName!=".."&& fileInfo.fileName!=".") {
                    FLog.d(TAG, "getFileArrayName", "File : " + fileInfo.fileName)
                    fileArray.add(fileInfo.fileName)
                }
            }
            diskShare.close()
            session.close()
            connection.close(true)
            client.close()

        } catch (e: Exception) {
            FLog.d(TAG, "getFileArrayName", "Exception")
            e.printStackTrace()
            // Closing the client closes its connection, session and share before any retry.
            client.close()
            // The post-decrement check sees 3, 2 and 1 and retries each time. On 0 it falls
            // through, leaving tryCount at -1, and returns this attempt's list, which is empty
            // unless the failure came after listing.
            if (tryCount-- > 0) {
                return getFileArrayName()
            }
        }
        return fileArray
    }


    /**
     * Suspends the caller while the blocking SMB copy runs on Dispatchers.IO, then returns its
     * Boolean.
     */
    suspend fun isDownloadSuccess(fileName: String): Boolean = coroutineScope {
        FLog.d(TAG, "isDownloadSuccess", "Entry" +" - Thread: ${Thread.currentThread().name}")
        withContext(Dispatchers.IO) {
            downloadImageByCoroutine(fileName)
        }
    }

    /**
     * Copies fileName from the share into the cache as ThumbNail.png, replacing what an earlier
     * call wrote. Returns true when the steps finish without an exception, whether or not the file
     * existed, and false on any exception, including the one that !! throws when the configuration
     * value is null.
     */
    fun downloadImageByCoroutine(fileName: String): Boolean {
        FLog.d(TAG, "downloadImageByCoroutine", "Entry" +" - Thread: ${Thread.currentThread().name}")
        FLog.d(TAG, "downloadImageByCoroutine", "liveConfigurationObject.value: ${Repository.getLiveConfigurationObject().value.toString()}")
        val client = SMBClient()
        return try {
            var connection = client.connect(Repository.getLiveConfigurationObject().value?.ip)
            val auth: AuthenticationContext = if(Repository.getLiveConfigurationObject().value?.isAnonymous!!) {
                AuthenticationContext("", "".toCharArray(), "")
            } else {
                AuthenticationContext(
                    Repository.getLiveConfigurationObject().value?.userName,
                    Repository.getLiveConfigurationObject().value?.password?.toCharArray(),
                    "",
                )
            }
            var session = connection.authenticate(auth)
            var share = session.connectShare(
                Repository.getLiveConfigurationObject().value?.folder
            )
            var diskShare = share as DiskShare
            val isFileExistOnSMB = diskShare.fileExists(fileName)
            if (isFileExistOnSMB) {
                FLog.d(TAG, "downloadImageByCoroutine","File exists in smb : "+fileName)
                // FILE_OPEN opens only an existing file and never creates one, and
                // SMB2ShareAccess.ALL lets other clients keep using the file while it is read.
                val file = diskShare.openFile(
                    fileName,
                    EnumSet.of(AccessMask.MAXIMUM_ALLOWED),
                    null,
                    SMB2ShareAccess.ALL,
                    SMB2CreateDisposition.FILE_OPEN,
                    null
                )
                val inputStream = file.inputStream
                val tempFile = File(context.applicationContext.cacheDir, "ThumbNail.png")
                val fout = FileOutputStream(tempFile)
                val buffer = ByteArray(1024)
                var bytesRead: Int
                fout.use {
                    // Reads 1024-byte chunks until read returns -1 at end of stream. Only
                    // bytesRead bytes of each chunk are written, so a short last chunk adds no
                    // stale bytes.
                    while (inputStream.read(buffer).also { bytesRead = it } > 0) {
                        fout.write(buffer, 0, bytesRead)
                    }
                }
                inputStream.close()
                fout.close()
            } else {
                FLog.d(TAG, "downloadImageByCoroutine","File doesn't exists")
            }
            diskShare.close()
            session.close()
            connection.close(true)
            client.close()
            FLog.d(TAG, "downloadImageByCoroutine", "File download success")
            FLog.d(TAG, "downloadImageByCoroutine", "Sending broadcast")
            true
        } catch (e: Exception) {
            FLog.e(TAG, "downloadImageByCoroutine", e.message.toString())
            e.printStackTrace()
            false
        } finally {
            // Also closes the connection, session, share and file that an exception left open.
            client.close()
        }
    }

    /**
     * Runs the blocking listing on the caller's thread, which it logs, and stores the names in the
     * Repository's live file list before returning them.
     */
    fun getFileArray(): ArrayList<String> {
        FLog.e(TAG, "checkCurrentThreadName", "current " + Thread.currentThread().name)
        val fileNames = getFileArrayName()
        Repository.setLiveListFileNames(fileNames)
        return fileNames
    }
}
