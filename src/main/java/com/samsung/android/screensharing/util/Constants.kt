/*
 * Holds shared string constants for a certificate asset, a URL scheme and a port.
 */
package com.samsung.android.screensharing.util

const val ASSET_CERT_FILE_NAME = "sss_ca_cert.crt"
const val SCHEMES = "https://"
const val FLIP_PORT = "9595"
