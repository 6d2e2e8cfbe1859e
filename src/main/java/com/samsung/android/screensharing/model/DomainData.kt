/*
 * Holds a connection target as a pin code, a server IP and a current domain, and fills in any
 * missing values when it is built. IP addresses and pin numbers are converted into each other
 * through ConnectivityUtil.
 */
package com.samsung.android.screensharing.model

import android.content.Context
import com.samsung.android.log.FLog
import com.samsung.android.screensharing.util.ConnectivityUtil
import com.samsung.android.screensharing.util.isIpAddress
import com.samsung.android.screensharing.util.isNumber

/**
 * currentDomain defaults to the pinCode argument, so it is empty only when both are empty or it is
 * passed as "".
 */
data class DomainData(var pinCode: String = "", var serverIp: String = "", var currentDomain: String = pinCode) {
    companion object {
        val TAG = DomainData::class.java.simpleName
        fun init(): DomainData {
            return DomainData()
        }
    }

    init {
        initialize()
    }

    internal fun initialize(): DomainData {
        // "0" counts as no pin code, and as no domain where the domain took it by default.
        if (pinCode == "0") {
            if (currentDomain == "0") currentDomain = ""
            pinCode = ""
        }
        if (pinCode.isEmpty() && currentDomain.isEmpty()) {
            currentDomain = serverIp
            pinCode = if (currentDomain.isIpAddress())
                ConnectivityUtil.convertIpAddressToNumber(serverIp).toString() else ""
        } else if (pinCode.isNotEmpty() && currentDomain.isEmpty()) {
            currentDomain = pinCode
        }

        return this
    }

    /**
     * A domain of up to eight digits, such as "12345678", is accepted, but "123456789" is not. Any
     * IP address is accepted.
     */
    fun isValid(): Boolean {
        return currentDomain.isNotEmpty() &&
                ((currentDomain.isNumber() && currentDomain.length < 9) || currentDomain.isIpAddress())
    }

    /**
     * Derives pinCode and serverIp from currentDomain. A domain that is neither an IP address nor
     * a number leaves both fields as they were.
     */
    fun updateSelf(context: Context): DomainData {
        if (currentDomain.isIpAddress()) { // if ip address
            this.serverIp = currentDomain
            this.pinCode = ConnectivityUtil.convertIpAddressToNumber(serverIp).toString()
            FLog.d(TAG, "updateSelf: >>>isIpAddress: pinCode = $this")
        } else if (currentDomain.isNumber()) { // if pin code number
            this.pinCode = currentDomain
            this.serverIp = ConnectivityUtil.convertNumberToIpAddress3(context, pinCode.toLong())
            FLog.d(TAG, "updateSelf: >>>isNumber: pinCode = $this")
        }

        return this
    }
}
