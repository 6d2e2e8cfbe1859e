/*
 * Holds the SMB share and Wi-Fi settings as an immutable value, and gives a log-friendly toString
 * that hides both passwords and appends the share URL built from ip and folder.
 */
package com.samsung.android.flipmobile.common.data

data class ConfigurationObject(val ip:String,
                               val userName:String,
                               val password:String,
                               val folder:String,
                               val isAnonymous :Boolean,
                               val ssid: String, val ssidPassword: String) {
    private fun getCompleteRouteWithProtocol():String{
        return "smb://$ip/$folder/"
    }

    override fun toString(): String {
        return "Ip: $ip, user: $userName, password: ${mask(password)}, isAnonymous: " +
                "$isAnonymous, ssid: $ssid, ssid_password: ${mask(ssidPassword)}\nComplete route: ${getCompleteRouteWithProtocol()}"
    }

    private fun mask(value: String): String {
        // Empty values stay empty, so a log still shows whether a password was set, while any
        // non-empty value prints as four asterisks whatever its length.
        return if (value.isEmpty()) "" else "****"
    }


}
