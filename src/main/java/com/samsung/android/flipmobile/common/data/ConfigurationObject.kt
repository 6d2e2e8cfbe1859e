package com.samsung.android.flipmobile.common.data

data class ConfigurationObject(val ip:String,
                               val userName:String,
                               val password:String,
                               val folder:String,
                               val isAnonymous :Boolean,
                               val sSID: String, val sSIDPassword: String) {
    private fun getCompleteRouteWithProtocol():String{
        return "smb://$ip/$folder/"
    }

    /**
     * Both passwords are masked so the object can be logged; an empty password prints as empty,
     * and any other prints as four asterisks.
     */
    override fun toString(): String {
        return "Ip: $ip, user: $userName, password: ${mask(password)}, isAnonymous: " +
                "$isAnonymous, ssid: $sSID, ssid_password: ${mask(sSIDPassword)}\nComplete route: ${getCompleteRouteWithProtocol()}"
    }

    private fun mask(value: String): String {
        return if (value.isEmpty()) "" else "****"
    }


}
