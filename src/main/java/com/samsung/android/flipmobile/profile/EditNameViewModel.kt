/*
 * Holds the name being edited, which starts from the value saved in DataStore, and validates it on
 * request. An empty name posts an error message. Any other name posts the success string, persists
 * the name and sends a local in-app broadcast whose extra carries a name marker.
 */
package com.samsung.android.flipmobile.profile

import android.app.Application
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.samsung.android.flipmobile.R
import com.samsung.android.flipmobile.downloadfile.base.BaseViewModel
import com.samsung.android.log.FLog
import com.samsung.android.screensharing.datastore.DataStore

class EditNameViewModel(application: Application) : BaseViewModel(application) {
    companion object {
        val TAG: String = EditNameViewModel::class.java.simpleName
    }
    var username = ""
    /**
     * Observed by the fragment, which compares the posted text with the success string to decide
     * whether to navigate up.
     */
    val saveResult = MutableLiveData<String>()
    init {
        FLog.d(TAG, "init")
        FLog.d(TAG, "username", DataStore.userName)
        username = DataStore.userName
    }
    fun validationUsername() {
          FLog.d(TAG, "validation", "username=" + username)
          if (username == "") {
              saveResult.value = "Invalid Name."
              return
          }
          changeNameSuccess()
        val intent = Intent()
        intent.action =
            "action.service.streaming.execute.from.ui"
        intent.putExtra(
            "data.service.streaming.execute.from.ui",
            "data.service.name"
        )
        LocalBroadcastManager.getInstance(getApplication()).sendBroadcast(intent)
    }
    private fun changeNameSuccess() {
        // Logs the previous result before it is overwritten.
        FLog.d(TAG, "changeNameSuccess", saveResult.value.toString())
        saveResult.value = getApplication<Application>().getString(R.string.COM_LFD_SID_MFLIP_CBMAR_NAME_HAS_BEEN_EDITED)
        DataStore.saveUsername(username)

    }

}
