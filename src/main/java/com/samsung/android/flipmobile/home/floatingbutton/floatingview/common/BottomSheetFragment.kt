package com.samsung.android.flipmobile.home.floatingbutton.floatingview.common

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.samsung.android.flipmobile.MainActivity
import com.samsung.android.flipmobile.R
import com.samsung.android.flipmobile.common.view.DialogHandler
import com.samsung.android.flipmobile.databinding.FragmentBottomSheetBinding

/**
 * The floating button's menu, shown by TransparentActivity: stop sharing, edit the display name,
 * return to the app. Each choice closes the menu; the two dialogs close it once confirmed.
 */
class BottomSheetFragment : BottomSheetDialogFragment() {
    companion object {
        val TAG: String = BottomSheetFragment::class.java.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: FragmentBottomSheetBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_bottom_sheet, container, false)
        binding.txtStopSharing.setOnClickListener {
            DialogHandler.setUpStopScreenShareDialog(requireContext()) {
                val intent = Intent("action.service.streaming.execute.from.ui")
                intent.putExtra("data.service.streaming.execute.from.ui", "data.service.streaming.execute.command.stop")
                LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
                closeMenu()
            }
        }
        binding.txtEditName.setOnClickListener {
            DialogHandler.setEditNameDialog(requireContext(), ::closeMenu)
        }
        binding.txtReturnToApp.setOnClickListener {
            // CLEAR_TOP and SINGLE_TOP hand the intent to the running MainActivity's onNewIntent
            startActivity(Intent(requireContext(), MainActivity::class.java).setAction("go.to.home.page")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
            closeMenu()
        }
        return binding.root
    }

    /** Tapping outside the sheet closes the menu too, so no empty host is left on screen. */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        closeMenu()
    }

    private fun closeMenu() {
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(Intent("action.close.floating.menu"))
    }
}
