/*
 * Gives the app named, typed settings backed by SharedPref: each property getter reads its key on
 * every access and each setter writes it through at once, with no copy cached in memory. Keys are
 * the constants at the top, and each property supplies its own default for a missing key.
 * domainData is stored as Gson JSON and parsed back by getPinCodeFromLocal, which also accepts a
 * stored string that is not JSON. SharedPref.init must have run before any property or save
 * function is used.
 */
package com.samsung.android.screensharing.datastore

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.samsung.android.log.FLog
import com.samsung.android.screensharing.model.DomainData

object DataStore {
    /**
     * These key strings are the names on disk; renaming one leaves values saved under the old name
     * unread.
     */
    const val SELECT_DEVICE = "select_device"
    const val USERNAME = "user_name"
    const val APP_VERSION = "app_version"
    const val FLIPNAME = "flip_name"
    const val DOMAIN = "domain"
    const val WEBRTC_STATUS = "webrtc_status"
    const val ISNOTSHOWSTARTSCREEN = "isNotShowStartScreen"
    const val ISSHOWLOG = "isShowLog"
    const val LIMIT_DAY_LOG = "LIMIT_DAY_LOG"
    const val IS_KEEP_LOG = "IS_KEEP_LOG"
    const val FPS = "FPS"

    /**
     * An unset device reads as an empty string.
     */
    var device: String // อุปกรณ์ที่เลือก
        get() = SharedPref.read(SELECT_DEVICE, "")
        set(value) = SharedPref.write(SELECT_DEVICE, value)

    var userName: String // ชื่อผู้ใช้
        get() = SharedPref.read(USERNAME, "")
        set(value) = SharedPref.write(USERNAME, value)

    var appVersion: String // เวอร์ชัน
        get() = SharedPref.read(APP_VERSION, "")
        set(value) = SharedPref.write(APP_VERSION, value)

    /**
     * Falls back to "Flip" until a name is saved.
     */
    var flipName: String // ชื่อของ flip
        get() = SharedPref.read(FLIPNAME, "Flip")
        set(value) = SharedPref.write(FLIPNAME, value)

    /**
     * Each read parses the stored text again and returns a new DomainData, so changes to the
     * returned object are not saved until it is assigned back.
     */
    var domainData: DomainData
        get() = getPinCodeFromLocal()
        set(value) {
            SharedPref.write(DOMAIN, value.json())
        }

    /**
     * The default is a single space, not empty, so an isEmpty() check does not treat an unset
     * status as empty.
     */
    var webRTCStatus: String
        get() = SharedPref.read(WEBRTC_STATUS, " ")
        set(value) = SharedPref.write(WEBRTC_STATUS, value)

    var isNotShowStartScreen: Boolean
        get() = SharedPref.read(ISNOTSHOWSTARTSCREEN, false)
        set(value) = SharedPref.write(ISNOTSHOWSTARTSCREEN, value)

    var isShowLog: Boolean
        get() = SharedPref.read(ISSHOWLOG, false)
        set(value) = SharedPref.write(ISSHOWLOG, value)

    /**
     * Reads 10 until a value is saved.
     */
    var limitDayLog: Int
        get() = SharedPref.read(LIMIT_DAY_LOG, 10)
        set(value) = SharedPref.write(LIMIT_DAY_LOG, value)

    var isKeepLog: Boolean
        get() = SharedPref.read(IS_KEEP_LOG, true)
        set(value) = SharedPref.write(IS_KEEP_LOG, value)

    var fps: Int  //FPS
        get() = SharedPref.read(FPS, 0)
        set(value) = SharedPref.write(FPS, value)

    /**
     * Each save function only assigns the matching property, which is the same as setting that
     * property directly.
     */
    fun saveSelectDevice(device: String) {
        DataStore.device = device
    }

    fun saveUsername(userName: String) {
        DataStore.userName = userName
    }

    fun saveAppVersion(appVersion: String) {
        DataStore.appVersion = appVersion
    }

    fun saveFlipname(flipName: String) {
        DataStore.flipName = flipName
    }

    fun saveIsNotShowStartScreen(isNotShowStartScreen: Boolean) {
        DataStore.isNotShowStartScreen = isNotShowStartScreen
    }

    fun saveIsShowLog(isShowLog: Boolean) {
        DataStore.isShowLog = isShowLog
    }

    fun savePinCode(domainData: DomainData) {
        DataStore.domainData = domainData
    }

    /**
     * A missing key reads as an empty string and yields DomainData.init(). Otherwise the JSON is
     * parsed and passed through initialize(). If Gson rejects the text with JsonSyntaxException,
     * the whole stored string becomes the pinCode of a new DomainData.
     */
    private fun getPinCodeFromLocal(): DomainData {
        val json = SharedPref.read(DOMAIN, "")
        return if (json.isEmpty()) {
            FLog.d("DataStore", "getPinCodeFromLocal: >>>isEmpty")
            DomainData.init()
        } else {
            var domainData: DomainData
            try {
                // Only JsonSyntaxException is caught; any other exception from parsing or from
                // initialize() reaches whoever read domainData.
                domainData = fromJson<DomainData>(Gson(), json).initialize()
            } catch (e: JsonSyntaxException) {
                FLog.e("DataStore", "getPinCodeFromLocal: >>>" + e.message)
                // Stored value is not JSON: keep it as a plain pin code
                domainData = DomainData(pinCode = json)
            }
            domainData
        }
    }

    /**
     * The reified T is the static type at the call site, so Gson serializes the value as that
     * declared class; the domainData setter uses this.
     */
    inline fun <reified T : Any> T.json(): String {
        val gson = Gson()
        return gson.toJson(this, T::class.java)
    }

    /**
     * The anonymous TypeToken subclass captures the full reified type, generic arguments included,
     * for Gson to build the result.
     */
    private inline fun <reified T> fromJson(gson: Gson, json: String): T {
        return gson.fromJson(json, object : TypeToken<T>() {}.type)
    }
}
