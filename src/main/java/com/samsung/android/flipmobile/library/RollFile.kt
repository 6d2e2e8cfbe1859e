/*
 * A listed file, with an optional MediaStore id and content uri.
 */
package com.samsung.android.flipmobile.library

import android.net.Uri
import java.io.File

data class RollFile(
    val id: Long = 0,
    val uri: Uri? = null,
    val file: File
)
