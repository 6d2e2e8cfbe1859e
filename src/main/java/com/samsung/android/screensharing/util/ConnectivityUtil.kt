/*
 * Converts between IPv4 addresses and numbers that carry only the host part, and rebuilds a full
 * address by taking the network part from this device's Wi-Fi address. convertIpAddressToNumber
 * keeps the host octets chosen by address class. The convertNumberToIpAddress variants either fill
 * zero octets from the local address or mask the number with the subnet mask through ipFromNumber.
 * The local address comes from WifiManager, while the mask comes from the first interface address
 * that has a broadcast address, so the two need not describe the same interface.
 */
package com.samsung.android.screensharing.util

import android.content.Context
import android.net.wifi.WifiManager
import android.text.format.Formatter

import com.samsung.android.log.FLog

import java.net.NetworkInterface
import java.net.SocketException

object ConnectivityUtil {
    val TAG: String = ConnectivityUtil::class.java.simpleName

    /**
     * The method convert the ip address to the number
     */
    fun convertIpAddressToNumber(ipAddress: String): Long {
        FLog.d(TAG, "convertIpAddressToNumber", "Entry")
        // A non-numeric octet makes toInt throw NumberFormatException, and fewer than four parts
        // throws IndexOutOfBoundsException.
        val ip = ipAddress.split(".")

        val netMask: List<Int>

        // get the netmask value according to network class type
        if (ip[0].toInt() in 0..127) {
            netMask = listOf(0x00, 0xFF, 0xFF, 0xFF)
        } else if (ip[0].toInt() in 128..191) {
            netMask = listOf(0x00, 0x00, 0xFF, 0xFF)
        } else if (ip[0].toInt() in 192..223) {
            netMask = listOf(0x00, 0x00, 0x00, 0xFF)
        } else {
            // First octets of 224 and above get no mask. Then size - 1 is -1, the loop is skipped
            // and the result is 0.
            netMask = emptyList()
        }
        var number: Long = 0
        // sum up the host octets, each shifted to its byte position
        var i = netMask.size - 1
        while (i > 0) {
            number += ip[4 - i].toLong() and netMask[4 - i].toLong() shl 8 * (i - 1)
            i--
        }
        return number
    }

    /**
     * Convert Number to string
     */
    fun convertNumberToIpAddress(context: Context, number: Long): String {
        FLog.d(TAG, "convertNumberToIpAddress: >>>")
        val ip = ipFormat(number)
        val localIp = getLocalIpAddress(context)
        FLog.e(TAG, "convertNumberToIpAddress", "ip = $ip")
        FLog.e(TAG, "convertNumberToIpAddress", "localIp = $localIp")
        val localOctets = localIp.split(".")
        // zero octets are taken from the local ip address
        return ip.split(".").toMutableList().apply {
            forEachIndexed { i, part ->
                if (part.toInt() == 0) this[i] = localOctets[i]
            }
        }.joinToString(".")
    }

    fun convertNumberToIpAddress2(context: Context, number: Long): String {
        val netmask = getSubnetmask()
        val localIp = getLocalIpAddress(context)
        // toInt keeps only the low 32 bits of the number. With an empty mask, ipFromNumber returns
        // localIp, so the result is the local address.
        val ip = ipFromNumber(number.toInt(), localIp, netmask)
        val localOctets = localIp.split(".")
        val serverOctets = ip.split(".").toMutableList().apply {
            forEachIndexed { i, part ->
                if (part.toInt() == 0) this[i] = localOctets[i]
            }
        }
        FLog.d(TAG, "convertNumberToIpAddress2", ">ip = $ip")
        FLog.d(TAG, "convertNumberToIpAddress2", "serverIp = $serverOctets")
        return serverOctets.joinToString(".")
    }

    fun convertNumberToIpAddress3(context: Context, number: Long): String {
        val netmask = getSubnetmask()
        val localIp = getLocalIpAddress(context)
        val ip = ipFromNumber(number.toInt(), localIp, netmask)
        // With no mask known there is no network part to combine, so ipFromNumber's address stands.
        if (netmask.isEmpty()) return ip
        val localOctets = localIp.split(".")
        val maskOctets = netmask.split(".")
        val hostOctets = ip.split(".")
        // network part of the local ip combined with the host part from the number
        val octets = IntArray(localOctets.size)
        for (i in localOctets.indices) {
            octets[i] = localOctets[i].toInt() and maskOctets[i].toInt() or hostOctets[i].toInt()
        }
        val serverIp = octets.joinToString(".")
        FLog.d(TAG, "convertNumberToIpAddress3", "serverIp = $serverIp")
        return serverIp
    }

    fun getLocalIpAddress(): String? {
        try {
            val en = NetworkInterface.getNetworkInterfaces()
            while (en.hasMoreElements()) {
                val networkInterface = en.nextElement()
                val enumIpAddr = networkInterface.inetAddresses
                while (enumIpAddr.hasMoreElements()) {
                    val inetAddress = enumIpAddr.nextElement()
                    // Returns the first non-loopback address in enumeration order, of any address
                    // family, so it can be IPv6. Returns null when none is found or enumeration
                    // throws SocketException.
                    if (!inetAddress.isLoopbackAddress) return inetAddress.hostAddress.toString()
                }
            }
        } catch (ex: SocketException) {
            FLog.e(TAG, "SocketException",  ex.toString())
        }
        return null
    }

    /**
     * Ipv4 local network netmask
     */
    private fun getSubnetmask(): String {
        var prefix: Short
        // A SocketException from enumeration is not caught here and reaches the caller.
        val interfaces = NetworkInterface.getNetworkInterfaces()
        while (interfaces.hasMoreElements()) {
            val networkInterface = interfaces.nextElement()
            // 忽略回环网络
            if (networkInterface.isLoopback) continue

            val ip4list = networkInterface.interfaceAddresses
            for (ip4 in ip4list) {
                val broadcast = ip4.broadcast
                // Only IPv4 interface addresses report a broadcast address, so the first IPv4
                // entry decides the mask.
                if (broadcast == null) continue

                // 获得本机的ip4地址
                val address = ip4.address
                // 本机ip4地址的prefix
                prefix = ip4.networkPrefixLength
                FLog.e(TAG, "getSubnetmask", "netmask: >>>ip: $address-length: $prefix")
                // 获取当前ip4的子网掩码
                return getNetMaskFromPrefix(prefix.toInt()) ?: ""
            }
        }
        return ""
    }

    /**
     *  获取子网掩码
     */
    private fun getNetMaskFromPrefix(netPrefix: Int): String? {
        var netmask = Int.MIN_VALUE //子网掩码
        // arithmetic shift fills the leading bits with ones
        for (i in netPrefix - 1 downTo 1) {
            netmask = netmask shr 1
        }

        var netmaskStr: String? = null
        try {
            netmaskStr =
                (netmask shr 24 and 0xFF).toString() + "." + (netmask shr 16 and 0xFF) +
                        "." + (netmask shr 8 and 0xFF) + "." + (netmask and 0xFF)
            FLog.d(TAG, "getIPv4LocalNetMask", "netmask = $netmaskStr")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return netmaskStr
    }

    private fun getLocalIpAddress(context: Context): String {
        val wifiMgr = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiMgr.connectionInfo
        // A null connectionInfo gives 0, which formats as 0.0.0.0. Formatter reads the int low
        // byte first.
        val ip = wifiInfo?.ipAddress ?: 0
        return Formatter.formatIpAddress(ip)
    }

    private fun ipFormat(ip: Long): String {
        return if (ip >= 0) {
            (ip shr 24 and 0xff).toString() + "." + (ip shr 16 and 0xff) + "." + (ip shr 8 and 0xff) + "." + (ip and 0xff)
        } else {
            (ip and 0xff).toString() + "." + (ip shr 8 and 0xff) + "." + (ip shr 16 and 0xff) + "." + (ip shr 24 and 0xff)
        }
    }

    /**
     *  Obtains the ip based on the input number
     *  and the ip address of the current device
     *  and the current subnet mask
     *
     *  so as to implement the search at the same network segment
     */
    private fun ipFromNumber(number: Int, ip: String, netMask: String): String {
        FLog.d(TAG, "ipFromNumber", "ipFormat2: >>>number = $number, ip = $ip, netMask = $netMask")
        if (netMask.isEmpty()) return ip
        val maskOctets = netMask.split(".")
        val maskA: String = maskOctets[0]
        val maskB: String = maskOctets[1]
        val maskC: String = maskOctets[2]
        val maskD: String = maskOctets[3]
        FLog.d(TAG, "ipFromNumber",
            "ipFormat2: >>>maskA = $maskA, maskB = $maskB, maskC = $maskC, maskD = $maskD")
        // Inverting each mask octet within 8 bits yields the host bits, so 255 becomes 0 and 0
        // becomes 255.
        val notMaskA: Int = maskA.toInt().inv() and 255
        val notMaskB: Int = maskB.toInt().inv() and 255
        val notMaskC: Int = maskC.toInt().inv() and 255
        val notMaskD: Int = maskD.toInt().inv() and 255
        FLog.d(TAG, "ipFromNumber",
            "ipFormat2: >>>notMaskA = $notMaskA, notMaskB = $notMaskB, notMaskC = $notMaskC, notMaskD = $notMaskD")
        val ipAddress =
            (number shr 24 and notMaskA).toString() + "." + (number shr 16 and notMaskB) +
                    "." + (number shr 8 and notMaskC) + "." + (number and notMaskD)
        FLog.d(TAG, "ipFromNumber", "ipFormat2: >>>ipAddress = $ipAddress")
        return ipAddress
    }
}
