/*
 * Lists the downloaded roll files held by the view model and lets the user select them to share,
 * delete or open. The adapter's `isSelectingMode` and `selectAll` LiveData drive the screen: their
 * observers rebuild the header and bottom bar through `populateView`, `updateSelected` and
 * `validateOpenFile`. The adapter's `shareWasClicked` and `deleteWasClicked` flags decide which
 * bottom actions a selection session offers. The fragment passes itself to the adapter and
 * implements the `CallbackListener` methods that adjust the header and bottom bar. Deletion runs
 * off the main thread, then the list, selection and mode are reset on the main thread.
 */
package com.samsung.android.flipmobile.library

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.samsung.android.flipmobile.R
import com.samsung.android.flipmobile.common.view.DialogHandler
import com.samsung.android.flipmobile.databinding.BrowseRollFragmentBinding
import com.samsung.android.flipmobile.downloadfile.base.BaseFragment
import com.samsung.android.flipmobile.utils.FileUtil
import com.samsung.android.flipmobile.utils.OpenFiles
import com.samsung.android.log.FLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BrowseRollFragment : BaseFragment<BrowserRollViewModel>(), CallbackListener {

    companion object {
        /**
         * Tag passed to every `FLog` call in this class.
         */
        val TAG: String = BrowseRollFragment::class.java.simpleName
    }

    // This property is only valid between onCreateView and
    // onDestroyView.
    private var _binding: BrowseRollFragmentBinding? = null
    /**
     * Throws a NullPointerException if read before `onCreateView` or after `onDestroyView`, since
     * both `onDestroyView` and `onDestroy` set `_binding` to null.
     */
    private val binding get() = _binding!!

    /**
     * Holds the selection list, the share and delete flags and the mode LiveData that most
     * handlers read. It is assigned only in `loadDownloadedFiles`, so anything touching it before
     * `onViewCreated` throws UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: DownloadedFileAdapter

    /**
     * `ViewModelProvider` scoped to this fragment returns the same instance for as long as the
     * fragment's view model store lives. The factory receives the application so the view model
     * gets an application context rather than this fragment.
     */
    override fun createViewModel(): BrowserRollViewModel {
        val application = requireActivity().application
        val viewModelFactory = FileLibraryViewModelFactory(application)
        return ViewModelProvider(this, viewModelFactory)
            .get(BrowserRollViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tints the system navigation bar for this screen; `onDestroy` sets it back to the common
        // background color.
        changeBGSystemNavigationBar(R.color.E9E9E9)
    }

    override fun onDestroy() {
        super.onDestroy()
        changeBGSystemNavigationBar(R.color.colorCommonBg)
        _binding = null
    }

    private fun changeBGSystemNavigationBar(color: Int) {
        // `requireActivity` and `requireContext` throw if the fragment is not attached, so this is
        // only called from lifecycle callbacks.
        requireActivity().window.navigationBarColor = ContextCompat.getColor(requireContext(), color)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        FLog.d(TAG, "onCreateView", "Entry")
        _binding = DataBindingUtil.inflate(inflater, R.layout.browse_roll_fragment,
            container, false)
        // The layout manager is set here, and the adapter is attached later in
        // `loadDownloadedFiles`.
        binding.rcvFiles.layoutManager = LinearLayoutManager(requireContext())
        // Runs on every view creation; each request is made only for a permission that is still
        // denied.
        requestPermission()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadDownloadedFiles()

        binding.bottomDescription.findViewById<TextView>(R.id.txv_description).text =
            FileUtil.APP_DIRECTORY_RELATIVE_PATH

        binding.imgBack.setOnClickListener {
            FLog.d(TAG, "imgBack.onClickListener", "Entry")
            onBackPressed()
        }

        binding.txvTitle.setOnClickListener {
            onBackPressed()
        }

        // `showUnableToOpen` posts false back to this LiveData, so a true value shows the dialog
        // once and the reset value is ignored.
        mViewModel.showUnableToOpen.observe(viewLifecycleOwner, {
            if (it) {
                showUnableToOpen()
            }
        })

        // Toggles select-all: it posts true unless every file is already selected. With 3 files
        // and 2 selected it posts true; with all 3 selected it posts false and the selection
        // empties. `postValue` is delivered later, so `openSectionDelete` still sees the old
        // selection. The last line leaves the button activated whatever the toggle did.
        binding.imbCheckAll.setOnClickListener {
            FLog.d(TAG, "imbCheckAll.setOnClickListener", "Entry")
            mAdapter.selectAll.postValue(mAdapter.selectedFiles.size != mViewModel.mDownloadedFiles.size)
            binding.imbCheckAll.findViewById<ImageButton>(R.id.imb_checkAll).also { button ->
                button.isActivated = !button.isActivated
            }
            openSectionDelete()
            binding.imbCheckAll.isActivated = true
        }

        // Opens the delete confirmation dialog and passes `handleDeleteDialog` as its callback.
        binding.bottomOptions.findViewById<ConstraintLayout>(R.id.imb_deleFileView).setOnClickListener {
            FLog.d(TAG, "imb_deleteFileView.setOnClickListener", "Entry")
            DialogHandler.setUpDeletedDialog(requireContext()) { handleDeleteDialog() }

        }

        // Opens each selected file that still exists on disk and skips missing files silently. A
        // file with the `iwb` extension, in any letter case, gets the unable-to-open dialog
        // instead of an external viewer. `validateOpenFile` shows this action only when exactly
        // one file is selected.
        binding.bottomOptions.findViewById<ConstraintLayout>(R.id.imb_openFileView).setOnClickListener {

            FLog.d(TAG, "imb_openFileView.onClickListener", "Entry")

            if (mAdapter.selectedFiles.isNotEmpty()) {
                FLog.d(TAG, "imb_openFileView.onClickListener", "Selected files are not empty")
                for (file in mAdapter.selectedFiles) {

                    if (file.file.exists()) {
                        FLog.d(TAG, "imb_openFileView.onClickListener", "File exists: $file")
                        if (file.file.extension.equals("iwb", true)){
                            showUnableToOpen()
                        }else {
                            OpenFiles.openFile(requireContext(), file.file)
                        }

                    }
                }
            }
        }

        // Starts a share session: it clears the selection, sets the share flag and posts selecting
        // mode. The mode observer then runs `populateView`, whose share branch preselects the
        // first file. The header icons are hidden right away, before that observer fires.
        binding.imbShare.setOnClickListener {
            FLog.d(TAG, "imbShare.onClickListener", "Entry")
            mAdapter.selectedFiles.clear()

                FLog.d(
                    TAG, "imbShare.onClickListener",
                    "Text: ${binding.txtSelected.text}"
                )
                mAdapter.shareWasClicked = true
                mAdapter.isSelectingMode.postValue(true)
                binding.imbShare.visibility = View.GONE
                binding.imbDelete.visibility = View.GONE
        }

        // Delete counterpart of the share button: the same steps with the delete flag, so
        // `populateView` takes the delete branch.
        binding.imbDelete.setOnClickListener {
            FLog.d(TAG, "imbDelete.onClickListener", "Entry")
            mAdapter.selectedFiles.clear()
            FLog.d(TAG, "imbDelete.onClickListener", "Text: ${binding.txtSelected.text}")
            mAdapter.deleteWasClicked = true
            mAdapter.isSelectingMode.postValue(true)
            binding.imbShare.visibility = View.GONE
            binding.imbDelete.visibility = View.GONE
        }

        binding.bottomOptions.findViewById<ConstraintLayout>(R.id.imb_shareFileView).setOnClickListener {

            FLog.d(TAG, "imb_shareFileView.onClickListener", "Entry")

            // Builds content URIs through `FileProvider` using the app's fileprovider authority.
            // `getUriForFile` throws IllegalArgumentException for a file outside the provider's
            // configured paths. An empty selection yields an empty list.
            val uris = ArrayList(
                mAdapter.selectedFiles.map {
                    FileProvider.getUriForFile(
                        requireContext().applicationContext,
                        "com.samsung.android.flipmobile.fileprovider", it.file
                    )
                }
            )

            val intent = Intent()
            intent.action = Intent.ACTION_SEND_MULTIPLE
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            // A wildcard MIME type is used because the selection can mix file types.
            intent.type = "*/*"

            // The emptiness check comes after the URIs are built, so an empty selection only
            // produces the toast.
            if (mAdapter.selectedFiles.isNotEmpty()) {
                FLog.d(TAG, "imb_shareFileView.onClickListener", "adapter is not empty")
                startActivity(Intent.createChooser(intent, "Share images to.."))
            } else {
                FLog.d(TAG, "imb_shareFileView.onClickListener", "adapter is empty")
                Toast.makeText(requireContext().applicationContext, "No Files Selected", Toast.LENGTH_SHORT)
                    .show()
            }
        }

        // Same select-all toggle as the check-all button, but it does not call
        // `openSectionDelete`.
        binding.layoutSelectAll.setOnClickListener {
            mAdapter.selectAll.postValue(mAdapter.selectedFiles.size != mViewModel.mDownloadedFiles.size)
            binding.imbCheckAll.findViewById<ImageButton>(R.id.imb_checkAll).also { button ->
                button.isActivated = !button.isActivated
            }
        }

        // Copies the adapter's current mode into the view model, treating "no value yet" as false.
        // It then posts the value back so the mode observer always runs `populateView` once to set
        // the initial header and bottom bar.
        mViewModel.isSelectingMode = mAdapter.isSelectingMode.value ?: false

        mAdapter.isSelectingMode.postValue(mViewModel.isSelectingMode)

    }

    override fun onDestroyView() {
        // Dismisses both dialogs while the view, and the context they were built with, still
        // exist.
        DialogHandler.dismissUpUnableToOpenDialog()
        DialogHandler.dismissDeleteDialog()
        super.onDestroyView()
        _binding = null
    }

    /**
     * Lays out the header and bottom bar for the current mode. With neither flag set it shows or
     * hides the selection UI. Leaving selection this way also clears the share flag and the
     * selection. In a share or delete session only `isSelecting == true` does anything: the first
     * file is preselected and only that session's action is shown.
     */
    private fun populateView(isSelecting: Boolean) {
        FLog.d(TAG, "populateView", "isSelecting=$isSelecting")

        if ((!mAdapter.shareWasClicked) && (!mAdapter.deleteWasClicked)){
            FLog.d(TAG, "populateView", "isSelecting=$isSelecting => if (!mAdapter.shareWasClicked && !mAdapter.deleteWasClicked)")

            if (isSelecting) {
                binding.bottomOptions.visibility = View.VISIBLE
                binding.imbCheckAll.visibility = View.VISIBLE
                binding.layoutSelectAll.visibility = View.VISIBLE
                binding.txvTitle.visibility = View.GONE
                binding.imbShare.visibility = View.GONE
                binding.imbDelete.visibility = View.GONE
                binding.txtSelected.visibility = View.VISIBLE
                binding.bottomOptions.findViewById<ConstraintLayout>(R.id.imb_deleFileView).visibility = View.VISIBLE
                binding.bottomOptions.findViewById<ConstraintLayout>(R.id.imb_shareFileView).visibility = View.VISIBLE

            } else {
                binding.bottomOptions.visibility = View.GONE
                binding.layoutSelectAll.visibility = View.GONE
                binding.imbCheckAll.visibility = View.GONE
                binding.bottomOptions.visibility = View.GONE
                binding.txvTitle.visibility = View.VISIBLE
                binding.imbShare.visibility = View.VISIBLE
                binding.imbDelete.visibility = View.VISIBLE
                binding.txtSelected.visibility = View.GONE
                binding.bottomOptions.findViewById<ConstraintLayout>(R.id.imb_deleFileView).visibility = View.GONE
                // The share action view is set visible here, but it sits inside `bottomOptions`,
                // which the lines above hide.
                binding.bottomOptions.findViewById<ConstraintLayout>(R.id.imb_shareFileView).visibility = View.VISIBLE
                mAdapter.shareWasClicked = false
                mAdapter.selectedFiles.clear()
            }
        } else {

            if (mAdapter.shareWasClicked) {
                FLog.d(TAG, "populateView", "isSelecting=$isSelecting => if (mAdapter.shareWasClicked)")

                if (isSelecting) {
                    // Reads index 0, so an empty list throws IndexOutOfBoundsException.
                    // `validateExistingFiles` disables the share and delete icons when the list is
                    // empty.
                    mAdapter.selectedFiles.add(mViewModel.mDownloadedFiles[0])
                    mAdapter.updateSelectedItem()
                    binding.txvTitle.visibility = View.GONE
                    binding.imbCheckAll.visibility = View.VISIBLE
                    binding.layoutSelectAll.visibility = View.VISIBLE
                    binding.bottomOptions.visibility = View.VISIBLE
                    binding.bottomOptions.findViewById<ConstraintLayout>(R.id.imb_deleFileView).visibility = View.GONE
                    binding.bottomOptions.findViewById<ConstraintLayout>(R.id.imb_openFileView).visibility = View.GONE
                    binding.bottomOptions.findViewById<ConstraintLayout>(R.id.imb_shareFileView).visibility = View.VISIBLE
                    binding.txtSelected.visibility = View.VISIBLE
                }
            } else {

                if (isSelecting) {
                    mAdapter.selectedFiles.add(mViewModel.mDownloadedFiles[0])
                    mAdapter.updateSelectedItem()
                    binding.txvTitle.visibility = View.GONE
                    binding.imbCheckAll.visibility = View.VISIBLE
                    binding.layoutSelectAll.visibility = View.VISIBLE
                    binding.bottomOptions.visibility = View.VISIBLE
                    binding.bottomOptions.findViewById<ConstraintLayout>(R.id.imb_deleFileView).visibility = View.VISIBLE
                    binding.bottomOptions.findViewById<ConstraintLayout>(R.id.imb_shareFileView).visibility = View.GONE
                    binding.bottomOptions.findViewById<ConstraintLayout>(R.id.imb_openFileView).visibility = View.GONE
                    binding.txtSelected.visibility = View.VISIBLE
                }

            }
        }
        // Rebinds every row so the checkboxes match `selectedFiles` after any branch.
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Calls `addDownloadFile` on the view model before building the adapter over
     * `mDownloadedFiles`. The adapter and the deletion code then work on that same list reference.
     */
    private fun loadDownloadedFiles() {
        FLog.d(TAG, "loadDownloadedFiles", "")

        mViewModel.addDownloadFile()

        val context = requireContext()

        mAdapter = DownloadedFileAdapter(
            this, context, mViewModel.mDownloadedFiles,
            object : DownloadedFileAdapter.OnClickDownloadedListener {
                override fun onClick(file: RollFile) {
                    // A plain row tap is handed to the view model's `openFilePdf`.
                    mViewModel.openFilePdf(file)
                }
            }
        )
        binding.rcvFiles.adapter = mAdapter

        // Every mode change clears the check-all state and rebuilds the header and bottom bar.
        mAdapter.isSelectingMode.observe(viewLifecycleOwner, {

            FLog.d(TAG, "ShareWasClicked", "${mAdapter.shareWasClicked}")
            binding.imbCheckAll.isActivated = false
            populateView(it)
        })

        // Rebuilds `selectedFiles` from scratch: true selects every downloaded file and false
        // leaves it empty. It then refreshes the count text and the open action.
        mAdapter.selectAll.observe(viewLifecycleOwner, {
            mAdapter.selectedFiles.clear()
            if (it) {
                mAdapter.selectedFiles.addAll(mViewModel.mDownloadedFiles)
            }
            updateSelected(mAdapter.selectedFiles.size)
            validateOpenFile()
            mAdapter.notifyDataSetChanged()
        })
        // Sets the empty-list or normal header state once the adapter is in place.
        validateExistingFiles()
    }

    /**
     * In selecting mode it leaves the mode instead of the screen. Otherwise it navigates up.
     */
    internal fun onBackPressed() {
        FLog.d(TAG, "onBackPressed", "Entry")
        if (mAdapter.isSelectingMode.value!!) {
            // `postValue` is delivered later, while the flags below are cleared at once.
            // `populateView` therefore sees neither flag set and takes the branch that restores
            // the normal header and clears the selection.
            mAdapter.isSelectingMode.postValue(false)
            mAdapter.shareWasClicked = false
            mAdapter.deleteWasClicked = false
            binding.imbCheckAll.isActivated = false
        } else {
            FLog.d(TAG, "onBackPressed", "Will call super")
            findNavController().navigateUp()
        }
    }

    /**
     * The coroutine runs in the view lifecycle scope, so it is cancelled if the view is destroyed
     * mid-delete. `updateUIAfterDeleted` runs on the main thread only after `deleteSelectedFiles`
     * returns.
     */
    private fun handleDeleteDialog(){
        if (mAdapter.selectedFiles.isNotEmpty()) {
            FLog.d(TAG, "dialogBuilder.delete", "Adapter is not empty")
            viewLifecycleOwner.lifecycleScope.launch {
                withContext(Dispatchers.Default) { deleteSelectedFiles() }
                updateUIAfterDeleted()
            }
        } else {
            FLog.d(TAG, "dialogBuilder.delete", "No selected files")
            Toast.makeText(requireContext().applicationContext, "No Files Selected", Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Returns true in every case, and the caller ignores the result.
     */
    @Suppress("DEPRECATION")
    private suspend fun deleteSelectedFiles() = withContext(Dispatchers.IO) {
        // On Q and later, files are deleted through the content resolver by uri and are only
        // dropped from the list when a row was deleted. A file with a null uri is neither deleted
        // nor removed from the list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            for (file in mAdapter.selectedFiles) {
                FLog.d(TAG, "handleDeleteDialog", "fileUri: ${file.uri}")
                file.uri?.let {
                    // `delete` returns the number of rows removed, so only a positive count drops
                    // the file from the list.
                    if (requireContext().contentResolver.delete(it, null, null) > 0)
                        mViewModel.mDownloadedFiles.remove(file)
                }
            }
        } else {
            // Before Q the file is deleted directly and is removed from the list only if it
            // existed and `delete()` succeeded. Failures stay listed and are only logged.
            mAdapter.selectedFiles.forEach { file ->
                if (file.file.exists() && file.file.delete()) {
                    mViewModel.mDownloadedFiles.remove(file)

                    FLog.d(TAG, "dialogBuilder.delete", "File exists and deleted")
                } else {
                    FLog.d(TAG, "dialogBuilder.delete", "failed to delete ${file.file.path}")
                }
            }
        }
        return@withContext true
    }

    /**
     * `validateExistingFiles` runs first, so deleting every file switches to the empty state. The
     * delete flag is cleared before `isSelectingMode.value` is set. `setValue` notifies the active
     * observer immediately, and `populateView` then takes the branch that restores the normal
     * header.
     */
    private fun updateUIAfterDeleted(){
        validateExistingFiles()
        FLog.e(TAG, "updateUIAfterDeleted", "main context")
        mAdapter.selectedFiles.clear()
        mAdapter.deleteWasClicked = false
        validateOpenFile()
        mAdapter.notifyDataSetChanged()
        binding.txtSelected.text = getString(R.string.COM_LFD_SID_MFLIP_CAMAR_SELECT_ITEMS)
        mAdapter.isSelectingMode.value = false
        Toast.makeText(requireContext().applicationContext,
            getString(R.string.COM_LFD_SID_MFLIP_CBMAR_ROLLS_DELETED) ,Toast.LENGTH_SHORT).show()
    }
    /**
     * Resets the LiveData trigger before showing the dialog. The open action also calls this
     * directly for `iwb` files.
     */
    private fun showUnableToOpen() {
        FLog.d(TAG, "showUnableToOpen", "Entry")
        mViewModel.showUnableToOpen.postValue(false)
        DialogHandler.setUpUnableToOpenDialog(requireContext())
    }

    /**
     * Only logs; nothing else happens after Wi-Fi is enabled on this screen.
     */
    override fun doNextAfterWifiEnable() {
        FLog.d(TAG, "doNextAfterWifiEnable", ">>>")
    }

    /**
     * Only logs.
     */
    override fun handleCloseDialog() {
        FLog.d(TAG, "handleCloseDialog", ">>>")
    }

    // Requests READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE when not yet granted
    private fun requestPermission() {
        // The two permissions are requested one after the other, each with request code 1.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_DENIED
        ) {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 1
            )
        }

        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_DENIED
        ) {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1
            )
        }
    }

    // Implement functions defined in CallbackListener
    override fun validateExistingFiles() {
        // A non-empty list restores the normal share and delete icons and makes them clickable. An
        // empty list dims and disables them, shows the no-files text and bottom description, and
        // resets the header to its non-selecting layout.
        FLog.d(TAG, "mDownloadedFiles", mViewModel.mDownloadedFiles.size.toString())

        if (mViewModel.mDownloadedFiles.size > 0) {
            binding.noFilesTextView.visibility = View.GONE
            binding.imbShare.setImageResource(R.drawable.ic_share)
            binding.imbShare.isClickable = true
            binding.imbDelete.setImageResource(R.drawable.ic_delete)
            binding.imbDelete.isClickable = true
        } else {
            binding.noFilesTextView.visibility = View.VISIBLE
            binding.bottomDescription.visibility = View.VISIBLE
            binding.imbShare.setImageResource(R.drawable.btn_mobile_share_dim)
            binding.imbShare.isClickable = false
            binding.imbShare.isEnabled = false
            binding.imbDelete.setImageResource(R.drawable.ic_delete_dim)
            binding.imbDelete.isClickable = false
            binding.imbDelete.isEnabled = false
            binding.txvTitle.visibility= View.VISIBLE
            binding.imbShare.visibility= View.VISIBLE
            binding.imbDelete.visibility = View.VISIBLE
            binding.layoutSelectAll.visibility = View.GONE
            binding.txtSelected.visibility = View.GONE

        }
    }

    /**
     * In a share session with at least one file selected, the bottom bar shows the share action
     * alone; otherwise the bar is hidden. The select-all row is shown in both cases.
     */
    override fun openSectionShare() {
        FLog.d(
            TAG, "openSectionShare",
            "${mAdapter.selectedFiles.size} >= 1 && ${mAdapter.shareWasClicked}"
        )

        if (mAdapter.selectedFiles.size >= 1 && mAdapter.shareWasClicked) {
            binding.bottomOptions.visibility = View.VISIBLE
            binding.bottomOptions.findViewById<ConstraintLayout>(R.id.imb_openFileView).visibility = View.GONE
            binding.bottomOptions.findViewById<ConstraintLayout>(R.id.imb_deleFileView).visibility = View.GONE
            binding.layoutSelectAll.visibility = View.VISIBLE
        } else {
            binding.bottomOptions.visibility = View.GONE
            binding.layoutSelectAll.visibility = View.VISIBLE
        }
    }

    /**
     * The condition checks the adapter's `fileList` size rather than the selection, so in a delete
     * session the bar shows whenever the list has any file. Only the delete action is left visible
     * in it.
     */
    override fun openSectionDelete() {
        FLog.d(TAG, "openSectionDelete",
            "${mAdapter.fileList.size} >= 1 && ${mAdapter.deleteWasClicked}"
        )
        if (mAdapter.fileList.size >= 1 && mAdapter.deleteWasClicked) {
            binding.bottomOptions.visibility = View.VISIBLE
            binding.bottomOptions.findViewById<ConstraintLayout>(R.id.imb_openFileView).visibility = View.GONE
            binding.bottomOptions.findViewById<ConstraintLayout>(R.id.imb_shareFileView).visibility = View.GONE
            binding.bottomOptions.findViewById<ConstraintLayout>(R.id.imb_deleFileView).visibility = View.VISIBLE
            binding.layoutSelectAll.visibility = View.VISIBLE
        } else {
            binding.bottomOptions.visibility = View.GONE
            binding.layoutSelectAll.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the formatted "selected" count, or the select-items prompt when nothing is selected.
     * The check-all button is activated when the count reaches the file total. With 3 files, a
     * size of 3 activates it and 2 does not; with 0 files, 0 >= 0 also activates it.
     */
    override fun updateSelected(size: Int) {
        FLog.d(TAG, "updateSelected", size.toString())
        var message: String = getString(R.string.COM_LFD_SID_MFLIP_MIX_CAMAR_SELECTED, size.toString())

        if (size == 0)
            message = requireContext().getString(R.string.COM_LFD_SID_MFLIP_CAMAR_SELECT_ITEMS)

        binding.txtSelected.text = message
        val maxCount = mViewModel.mDownloadedFiles.size
        binding.imbCheckAll.isActivated = size >= maxCount
    }

    /**
     * The open action appears only when exactly one file is selected outside a share or delete
     * session. The bottom bar is shown whenever at least one file is selected. For example, 2
     * files selected in plain mode shows the bar but hides open.
     */
    override fun validateOpenFile() {
        FLog.d(TAG, "selectedFiles.size == 1: ", mAdapter.selectedFiles.size.toString())
        FLog.d(TAG, "mAdapter.ShareWasClicked", mAdapter.shareWasClicked.toString())
        FLog.d(TAG, "mAdapter.DeleteWasClicked", mAdapter.deleteWasClicked.toString())

        if (mAdapter.selectedFiles.size == 1) {
            if (!mAdapter.shareWasClicked) {
                if (!mAdapter.deleteWasClicked) {
                    binding.bottomOptions.findViewById<ConstraintLayout>(R.id.imb_openFileView).visibility = View.VISIBLE
                } else
                    binding.bottomOptions.findViewById<ConstraintLayout>(R.id.imb_openFileView).visibility = View.GONE
            } else
                binding.bottomOptions.findViewById<ConstraintLayout>(R.id.imb_openFileView).visibility = View.GONE
        } else
            binding.bottomOptions.findViewById<ConstraintLayout>(R.id.imb_openFileView).visibility = View.GONE

        if (mAdapter.selectedFiles.size >= 1)
            binding.bottomOptions.visibility = View.VISIBLE
        else
            binding.bottomOptions.visibility = View.GONE
    }

    /**
     * Lets the adapter show or hide the bottom bar directly.
     */
    override fun setBottomVisibility(visibility: Boolean) {
        FLog.d(TAG, "setBottomVisibility", visibility.toString())
        if (visibility)
            binding.bottomOptions.visibility = View.VISIBLE
        else
            binding.bottomOptions.visibility = View.GONE
    }
}
