package com.samsung.android.flipmobile.service

/**
 * These strings are matched by exact value wherever they are sent or received, so changing one
 * means changing every user alike.
 */
const val ACTION_EXECUTE_FROM_UI = "action.service.streaming.execute.from.ui"
const val DATA_EXECUTE_COMMAND_FROM_UI = "data.service.streaming.execute.from.ui"
const val ACTION_UPDATE_UI = "action.service.streaming.update.ui"

const val DATA_SERVICE_STREAMING = "data.service.streaming"
const val DATA_STREAMING_STATUS = "data.service.streaming.status"
const val DATA_NAME_DISPLAY = "data.service.name"
const val DATA_SCREEN_CAPTURE_PERMISSION = "data.service.streaming.capture.permission"
const val DATA_COMMAND_CONFIRMED_TO_STREAMING = "data.service.streaming.execute.command.confirmed_to_stream"
const val DATA_COMMAND_CANCEL_SHARING = "data.service.streaming.execute.command.cancel.sharing"
const val DATA_COMMAND_LEAVE = "data.service.streaming.execute.command.leave"
const val DATA_COMMAND_STOP = "data.service.streaming.execute.command.stop"
