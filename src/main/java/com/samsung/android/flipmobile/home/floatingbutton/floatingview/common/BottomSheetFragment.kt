package com.samsung.android.flipmobile.home.floatingbutton.floatingview.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.samsung.android.flipmobile.R
import com.samsung.android.flipmobile.databinding.FragmentBottomSheetBinding

/**
 * The floating button's menu, shown by TransparentActivity.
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
        return binding.root
    }
}
