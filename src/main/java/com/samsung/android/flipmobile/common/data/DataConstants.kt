/*
 * Collects shared keys and limits: broadcast action names, JSON keys for the configuration fields,
 * a request code for QR scanning, and input limits used by the custom text fields.
 */
package com.samsung.android.flipmobile.common.data

object DataConstants {
    const val FLIP = "flip"
    const val SIGNAGE = "SIGNAGE"
    const val FLIP3 = "FLIP3"

    const val TAG_CONTATENATION = "flip_"

    const val BROADCAST_DATA_KEY_ERROR = "custom_broadcast_data_key_error"
    const val BROADCAST_FILE_DOWNLOADED_ERROR = "custom_broadcast_download_error"
    const val BROADCAST_FILE_DOWNLOAD_SUCCESS = "custom_broadcast_download_success"
    const val BROADCAST_NETWORK_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE"

    /**
     * The JSON_KEY values name the fields of ConfigurationObject, one key for each constructor
     * property.
     */
    const val JSON_KEY_IP = "json_key_ip"
    const val JSON_KEY_USER = "json_key_user"
    const val JSON_KEY_PASSWORD = "json_key_password"
    const val JSON_KEY_FOLDER = "json_key_folder"
    const val JSON_KEY_IS_ANONYMOUS = "json_key_is_anonymous"
    const val JSON_KEY_SSID = "json_key_ssid"
    const val JSON_KEY_SSID_PASSWORD = "json_key_ssid_password"

    const val REQUEST_CODE_QR_SCAN = 101
    /**
     * 16384*1024 is 16,777,216; DomainEditText accepts numeric input only when it is strictly
     * below this value.
     */
    const val DOMAIN_MAX_NUMBER = 16384*1024//16M
    /**
     * UsernameEdittext compares the trimmed text length against this limit and cuts any characters
     * beyond it.
     */
    const val USER_NAME_MAX_LENGTH = 40
    const val RESULT_SCAN_RESULT = "com.blikoon.qrcodescanner.got_qr_scan_relult"
    const val RESULT_SCAN_ERROR_DECODING = "com.blikoon.qrcodescanner.error_decoding_image"

}
