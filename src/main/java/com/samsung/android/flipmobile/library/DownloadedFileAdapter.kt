/*
 * Shows each RollFile in fileList as a row with its name, icon, date and size, and tracks a
 * multi-selection in selectedFiles. A long press adds that file and posts true to isSelectingMode.
 * After that, a tap toggles the row's check and adds or removes the file. Outside selecting mode,
 * a tap instead hands the file to onClickDownloadedFileListener. After each tap the callback gets
 * the selection count and, when the externally set shareWasClicked or deleteWasClicked flags are
 * true, a request to open the share or delete section. isSelectingMode and selectAll are read with
 * !!, so both must always hold a non-null value.
 */
package com.samsung.android.flipmobile.library

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.flipmobile.R
import com.samsung.android.log.FLog
import java.text.SimpleDateFormat
import java.util.Date

class DownloadedFileAdapter(
    val callback: CallbackListener,
    val context: Context,
    val fileList: ArrayList<RollFile>,
    private val onClickDownloadedFileListener: OnClickDownloadedListener
) :
    RecyclerView.Adapter<DownloadedFileAdapter.ViewHolder>() {

    companion object {
        private const val TAG = "DownloadedFileAdapter"
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Set from outside; a tap outside selecting mode resets this flag and shareWasClicked to
     * false.
     */
    var deleteWasClicked = false
    /**
     * RollFile is a data class, so contains and remove match by equal id, uri and file rather than
     * by instance.
     */
    val selectedFiles = arrayListOf<RollFile>()

    var shareWasClicked = false
    var isSelectingMode = MutableLiveData<Boolean>(false)
    var selectAll = MutableLiveData<Boolean>(false)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = inflater.inflate(R.layout.item_downloaded_file, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        FLog.d(TAG, "onBindViewHolder", "fileList.size: ${fileList.size}")

        val file = fileList[position]

        // Notifies the callback on every bind whenever the list holds at least one file.
        if (fileList.isNotEmpty()) callback.validateExistingFiles()

        holder.txvFileName.text = file.file.name

        // contains is used rather than endsWith, so a name such as a.pdf.iwb takes the first
        // branch and gets the PDF icon.
        when {
            file.file.name.contains(".pdf", true) ->
                holder.imvFile.setImageResource(R.drawable.ic_pdf)
            file.file.name.contains(".iwb", true) ->
                holder.imvFile.setImageResource(R.drawable.ic_iwb)
        }

        if (selectAll.value!!) {
            holder.imbCheck.isActivated
        }

        // Visibility and check state come from the shared fields and selectedFiles, not from the
        // view, because a recycled holder may carry another row's state.
        holder.imbCheck.visibility = if (isSelectingMode.value!!) View.VISIBLE else View.GONE
        holder.imbCheck.isActivated = selectedFiles.contains(file)

        //View onClickListener
        holder.itemView.setOnClickListener {

            FLog.d(TAG, "onBindViewHolder.itemView.setOnClickListener", "isSelectingMode.value = ${isSelectingMode.value}")

            if (isSelectingMode.value!!) {
                // The clicked view's check is flipped first, and its new state decides whether the
                // file is added to or removed from selectedFiles.
                it.findViewById<ImageButton>(R.id.imb_check).apply {
                    isActivated = !isActivated

                    if (isActivated) {
                        selectedFiles.add(file)
                        // The bottom bar is shown on every add and hidden only when the last
                        // selected file is removed.
                        if (selectedFiles.size >= 1) {
                            callback.setBottomVisibility(true)
                        }
                    } else {
                        selectedFiles.remove(file)
                        if (selectedFiles.size <= 0) {
                            callback.setBottomVisibility(false)
                        }
                    }
                }
            } else {
                onClickDownloadedFileListener.onClick(file)
                shareWasClicked = false
                deleteWasClicked = false
            }
            // The count is reported on every tap, whether or not selecting mode is on.
            callback.updateSelected(selectedFiles.size)

            FLog.d(TAG, "onBindViewHolder.itemView.setOnClickListener", "shareWasClicked = $shareWasClicked")

            if (shareWasClicked) {
                callback.openSectionShare()
            }

            FLog.d(TAG, "onBindViewHolder.itemView.setOnClickListener", "deleteWasClicked = $deleteWasClicked")

            if (deleteWasClicked) {
                callback.openSectionDelete()
            }
            callback.validateOpenFile()
        }

        //View Checkbox onClickListener
        holder.imbCheck.setOnClickListener {
            // Routes a tap on the check through the row's own click handler, so both take the same
            // path.
            holder.itemView.callOnClick()
        }

        //View onLongClickListener
        holder.itemView.setOnLongClickListener {
            FLog.d(TAG, "onBindViewHolder.itemView.setOnLongClickListener", "isSelectingMode.value = ${isSelectingMode.value}")

            // A long press while already selecting changes nothing, but it is still consumed.
            if (isSelectingMode.value == false) {
                selectedFiles.add(file)

                callback.updateSelected(selectedFiles.size)

                // postValue applies the change later on the main thread, so isSelectingMode still
                // reads false when validateOpenFile runs just after.
                isSelectingMode.postValue(true)
                callback.validateOpenFile()
            }
            // Returning true consumes the long press, so the row's click listener does not also
            // run when the finger lifts.
            true
        }

        val date = Date(file.file.lastModified())
        // MMMM gives the full month name, formatted in the default locale.
        val format = SimpleDateFormat("MMMM dd, yyyy  h:mm a")

        holder.txvFileDate.text = format.format(date)
        holder.txvFileSize.text = calculateFileSize(file.file.length())
    }

    /**
     * Uses 1024-based units: 1536 bytes gives 1.50 KB, 3145728 gives 3.00 MB, and 512 gives 512.0
     * Byte because the raw double is printed.
     */
    private fun calculateFileSize(fileSize: Long): String {
        val size = fileSize.toDouble()
        val megabyte = 1024 * 1024.0

        val result = if (size >= megabyte) {
            String.format("%.2f", size / megabyte) + " MB"
        } else if (size >= 1024.0) {
            String.format("%.2f", size / 1024.0) + " KB"
        } else {
            "$size Byte"
        }

        FLog.d(TAG, "calculateFileSize", "fileSize = $result")

        return result
    }

    override fun getItemCount(): Int {
        FLog.d(TAG, "getItemCount", "fileList.size = ${fileList.size}")
        return fileList.size
    }

    /**
     * Re-sends the current selection count to the callback without any click.
     */
    fun updateSelectedItem() {
        FLog.d(TAG, "updateSelectedItem", "selectedFiles.size = ${selectedFiles.size}")
        callback.updateSelected(selectedFiles.size)
    }

    /**
     * Receives the tapped file when a row is tapped outside selecting mode.
     */
    interface OnClickDownloadedListener {
        fun onClick(file: RollFile)
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val imvFile: ImageView = itemView.findViewById(R.id.imv_file)
        val txvFileName: TextView = itemView.findViewById(R.id.txv_filename)
        val txvFileDate: TextView = itemView.findViewById(R.id.txv_file_date)
        val txvFileSize: TextView = itemView.findViewById(R.id.txv_file_size)
        val imbCheck: ImageView = itemView.findViewById(R.id.imb_check)
    }

}
