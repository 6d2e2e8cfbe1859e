/*
 * Turns scanned JSON text into a stored connection configuration and tracks whether the camera
 * should keep running. A caller can test the text with isJSONValid, check the credential and SSID
 * keys with getConnectionInfo, and then call setConfigurationObject, which publishes the result
 * through Repository. keepCameraStatus is LiveData that a screen can observe, and the two camera
 * methods flip it. timer starts at timeOut and is otherwise left to callers.
 */
package com.samsung.android.flipmobile.downloadfile.scanner

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.samsung.android.flipmobile.common.data.ConfigurationObject
import com.samsung.android.flipmobile.common.data.Repository
import com.samsung.android.flipmobile.downloadfile.base.ConnectorViewModel
import com.samsung.android.log.FLog

import org.json.JSONException
import org.json.JSONObject

class ScannerViewModel(application: Application) : ConnectorViewModel(application) {
    enum class CameraStatus {
        RESUME, STOP
    }

    /**
     * Starts at RESUME; within this class only changeCameraToResume and changeCameraToStop change
     * it.
     */
    val keepCameraStatus = MutableLiveData(CameraStatus.RESUME)

    /**
     * Starting value of timer: 60 * 1000 = 60000.
     */
    val timeOut: Long = 60 * 1000

    var timer = timeOut


    /**
     * result must not be null: the !! throws NullPointerException, which the JSONException catch
     * does not handle. User and password may be missing (an anonymous code, see getConnectionInfo)
     * and are then empty; any other missing key or a mistyped value is caught and logged, and no
     * configuration is stored.
     */
    fun setConfigurationObject(result: String?) {
        try {
            val jsonObject = JSONObject(result!!)
            val ip = jsonObject.getString("json_key_ip")
            val isAnonymous = jsonObject.getBoolean("json_key_is_anonymous")
            val user = jsonObject.optString("json_key_user")
            val password = jsonObject.optString("json_key_password")
            val folder = jsonObject.getString("json_key_folder")
            val ssid = jsonObject.getString("json_key_ssid")
            val ssidPassword = jsonObject.getString("json_key_ssid_password")
            Repository.setLiveConfigurationObject(
                ConfigurationObject(
                    ip, user, password, folder, isAnonymous, ssid, ssidPassword
                )
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun isJSONValid(jsonText: String): Boolean {
        FLog.d(TAG, "isJSONValid", "Entry")
        try {
            // Only a JSON object parses here, so array text such as "[1,2]" throws and the method
            // returns false.
            JSONObject(jsonText)
        } catch (ex: JSONException) {
            FLog.d(TAG, "isJSONValid", "JSON invalid. Error: " + ex.message)
            return false
        }
        FLog.d(TAG, "isJSONValid", "JSON valid")
        return true
    }

    fun getConnectionInfo(resultJSON: JSONObject): Boolean {
        FLog.d(TAG, "handleResult", "Valid json")
        var hasAllInfo = false

        // Requires the anonymous key to exist, and then either its value equals Boolean true, or
        // both the user and password keys exist. A string "true" does not equal true, so it falls
        // through to the user/password check. For example, {anonymous: false, user: "u"} with no
        // password gives false.
        val hasConnectionInfo = if (resultJSON
                .has("json_key_is_anonymous") &&
            (resultJSON.get("json_key_is_anonymous")
                    == true || resultJSON
                .has("json_key_user") && resultJSON.has(
                "json_key_password"
            ))
        ) {
            true
        } else false
        FLog.d(TAG, "handleResult", "hasConnectionInfo: $hasConnectionInfo")

        // The keys only need to be present; their values are not checked.
        val hasSsidInfo = resultJSON.has("json_key_ssid") &&
                resultJSON.has("json_key_ssid_password")
        FLog.d(TAG, "handleResult", "hasSsidInfo: $hasSsidInfo")


        if (hasConnectionInfo && hasSsidInfo) {
            hasAllInfo = true
        }
        return hasAllInfo
    }

    /**
     * Both methods use setValue, so they must be called on the main thread.
     */
    fun changeCameraToResume() {
        keepCameraStatus.value = CameraStatus.RESUME
    }

    fun changeCameraToStop() {
        keepCameraStatus.value = CameraStatus.STOP
    }

    companion object {
        val TAG: String = "ScannerViewModel"
    }
}
