/*
 * Session states that the client and signaling code report through the status LiveData.
 */
package com.samsung.android.screensharing

enum class WebRTCStatus {
    JOINED,
    STREAMING,
    STOPPED_STREAMING,
    LEAVE,
    CONNECT_ERROR,
    ON_STREAMING,
    INVALID_NAME,
    FULL_ROOM,
    ICE_DISCONNECT,
    SOCKET_DISCONNECT,
    CANCEL_STREAMING,
    FAIL_CHANGE_DISPLAY_NAME
}
