/*
 * Runs the support screen, with a keep-log switch, a row that opens a bottom-sheet picker for how
 * many days of logs to keep, and links to delete or back up logs. When the view is created, stored
 * values are read from DataStore into the view model's LiveData, and the layout observes them
 * through data binding. The picker keeps a seek bar and an editable number in step. The isSliding
 * flag stops a drag from echoing back from the text. The chosen day count is written to DataStore
 * and the view model when the sheet is dismissed.
 */
package com.samsung.android.flipmobile.support_log

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.samsung.android.flipmobile.R
import com.samsung.android.flipmobile.databinding.FragmentLogDayBinding
import com.samsung.android.flipmobile.databinding.FragmentSupportBinding
import com.samsung.android.flipmobile.downloadfile.base.BaseFragment
import com.samsung.android.flipmobile.utils.view.bottomSheet.sliderBar.MaxMinFilter
import com.samsung.android.log.FLog
import com.samsung.android.screensharing.datastore.DataStore

class SupportFragment : BaseFragment<SupportViewModel>() {
    private var _binding: FragmentSupportBinding? = null
    /**
     * True only while the user drags the day seek bar, so text changes made during a drag do not
     * set the seek bar's progress again.
     */
    var isSliding = false
    private val MAX = 30
    private val MIN = 1
    /**
     * The day count the picker opens with, read again from the view model each time the sheet is
     * built.
     */
    private var current = 0

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding
        get() = _binding!!

    private val viewModel by viewModels<SupportViewModel>()

    /**
     * Goes through SupportViewModelFactory so the view model receives the Application.
     */
    override fun createViewModel(): SupportViewModel {
        return ViewModelProvider(
            this, SupportViewModelFactory(requireActivity().application)
        ).get(SupportViewModel::class.java)
    }

    override fun doNextAfterWifiEnable() {
        FLog.d(TAG, "doNextAfterWifiEnable")
    }

    override fun handleCloseDialog() {
        FLog.d(TAG, "handleCloseDialog")
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_support, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FLog.d(TAG, "onViewCreated")
        initView();
        initListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        FLog.d(TAG, "onDestroyView")
        // Cleared so that the binding getter throws if views are used after they are destroyed.
        _binding = null
    }

    private fun initView() {
        FLog.d(TAG, "initView")
        // Setting the lifecycle owner lets the layout observe the view model's LiveData and
        // refresh when limitDayLog or isKeepLog changes.
        binding.lifecycleOwner = this
        binding.vm = viewModel;
        // Pushes the saved settings into LiveData so the bound views start from them; postValue
        // delivers them on the main thread later, not at once.
        viewModel.limitDayLog.postValue(DataStore.limitDayLog)
        viewModel.isKeepLog.postValue(DataStore.isKeepLog)
    }

    private fun initListener() {
        FLog.d(TAG, "initListener")
        binding.layoutKeepLog.setOnClickListener {
            FLog.d(TAG, "layoutKeepLog.setOnClickListener")
            logDayDialog(binding.root.context)
        }
        binding.swicthButtonKeepLog.setOnClickListener {
            FLog.d(TAG, "swicthButtonKeepLog.setOnClickListener")
            // The flip uses the value held at click time, and a null isKeepLog makes the click do
            // nothing. The same new value goes to the LiveData, to DataStore and to the logger's
            // DEV_LOGGING_ON flag.
            viewModel.isKeepLog.value?.let { keepLog ->
                viewModel.isKeepLog.postValue(!keepLog)
                DataStore.isKeepLog = !keepLog
                FLog.DEV_LOGGING_ON = !keepLog
            }
        }
        binding.txtDeleteLog.setOnClickListener {
            FLog.d(TAG, "txtDeleteLog.setOnClickListener")
            findNavController().navigate(R.id.action_supportFragment_to_deleteLogFragment)
        }
        binding.txtLogBackup.setOnClickListener {
            FLog.d(TAG, "txtLogBackup.setOnClickListener")
            findNavController().navigate(R.id.action_supportFragment_to_logBackupFragment)
        }

        binding.imgBack.setOnClickListener {
            FLog.d(TAG, "imgBack.setOnClickListener")
            findNavController().navigateUp()
        }
        binding.txvTitlePage.setOnClickListener {
            FLog.d(TAG, "txvTitlePage.setOnClickListener")
            // Tapping the title acts like the back arrow and navigates up.
            binding.imgBack.performClick()
        }
    }

    private fun logDayDialog(context: Context) {
        FLog.d(TAG, "logDayDialog")
        // Falls back to 0 when the view model holds no value yet.
        current = viewModel.limitDayLog.value ?: 0
        val bottomSheetDialog = BottomSheetDialog(context)
        // Opens fully expanded, and skipCollapsed makes a downward drag dismiss the sheet instead
        // of stopping at a collapsed height.
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetDialog.behavior.skipCollapsed = true

        // This local binding shadows the fragment's, so every listener below works on the sheet's
        // views.
        val binding = FragmentLogDayBinding.inflate(layoutInflater)
        bottomSheetDialog.setContentView(binding.root)

        val sbDayLog: SeekBar = binding.sbDayLog
        sbDayLog.max = MAX
        sbDayLog.min = MIN
        sbDayLog.progress = current
        binding.txtMin.text = MIN.toString()
        binding.txtMax.text = MAX.toString()
        // Midpoint label uses integer division: (30 + 1) / 2 = 15.
        binding.txtMiddle.text = ((MAX + MIN) / 2).toString()
        binding.txtCurrentValue.setText(current.toString())
        binding.txtCurrentValue.filters = arrayOf<InputFilter>(MaxMinFilter(MAX, MIN))
        binding.btnClose.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        binding.txtCurrentValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                FLog.d(
                    TAG,
                    "logDayDialog",
                    "txtCurrentValue.onTextChanged isSliding: $isSliding - $s"
                )
                // Only typed or programmatic text moves the seek bar, because during a drag the
                // text is just following the seek bar. Blank text maps to MIN, and non-numeric
                // text is logged and leaves the seek bar unchanged.
                if (!isSliding) {
                    try {
                        val progress = if (!s.toString().isEmpty() && !s.toString().isBlank()) {
                            s.toString().toInt()
                        } else {
                            MIN
                        }
                        binding.sbDayLog.progress = progress
                    } catch (e: NumberFormatException) {
                        FLog.d(TAG, "logDayDialog", "txtCurrentValue.onTextChanged error $e")
                    }
                }

                // Keeps the cursor at the end after every change, including text written from the
                // seek bar.
                binding.txtCurrentValue.text?.let {
                    binding.txtCurrentValue.setSelection(it.length)
                }
            }

            override fun afterTextChanged(s: Editable?) {
                val newValue = s.toString()
                FLog.d(TAG, "logDayDialog", "txtCurrentValue.afterTextChanged newValue: $newValue")
                // An emptied field is refilled with MIN. For example, deleting "7" first sets
                // progress to 1, then shows "1".
                if (newValue.isEmpty() || newValue.isBlank()) {
                    binding.txtCurrentValue.setText(MIN.toString())
                }
            }
        })

        binding.sbDayLog.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                FLog.d(TAG, "sbDayLog.onProgressChanged", "progress: ${seekBar?.progress}")
                // Every progress change, from a drag or from code, is written back into the text
                // field.
                seekBar?.progress?.let {
                    binding.txtCurrentValue.setText(it.toString())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isSliding = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isSliding = false
            }
        })

        // The chosen count is saved only here, on any dismissal including the close button, so no
        // cancel path exists.
        bottomSheetDialog.setOnDismissListener {
            val limitDayLog = binding.sbDayLog.progress
            FLog.d(TAG, "initListener", "selected day log ${limitDayLog}")
            DataStore.limitDayLog = limitDayLog
            viewModel.limitDayLog.postValue(limitDayLog)
        }

        bottomSheetDialog.show()
    }

    companion object {
        /**
         * Tag used by every log call in this fragment.
         */
        val TAG: String = SupportFragment::class.java.simpleName
    }
}
