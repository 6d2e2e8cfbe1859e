/*
 * Shows the migration layout and, once its view exists, asks for storage access through
 * SimpleStorageHelper with a fixed request code. The helper is built with this fragment when the
 * fragment is constructed, before any lifecycle callback runs. The request starts in
 * onViewCreated, so it comes after the layout is inflated.
 */
package com.samsung.android.flipmobile.migration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.anggrayudi.storage.SimpleStorageHelper
import com.samsung.android.flipmobile.R
import com.samsung.android.log.FLog

class MigrationFragment : Fragment() {

    companion object {
        val TAG: String = MigrationFragment::class.java.simpleName
        /**
         * Request code given to the storage helper so the access result can be matched to this
         * request.
         */
        const val REQUEST_CODE_STORAGE_ACCESS = 1
    }

    private val viewModel: MigrationViewModel by viewModels()
    private val storageHelper = SimpleStorageHelper(this)



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        FLog.d(TAG, "onCreateView", "Entry")

        return inflater.inflate(R.layout.migration_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FLog.d(TAG, "onViewCreated", "call  " +
                "storageHelper.requestStorageAccess(REQUEST_CODE_STORAGE_ACCESS)")
        storageHelper.requestStorageAccess(REQUEST_CODE_STORAGE_ACCESS)
    }
}
