package com.samsung.android.log

/** Log Level of log.
 */
enum class Level(val value: String) {
    /**
     * The value string, not the enum name, is what insertLog receives as level.
     */
    DEFAULT("Default"),
    INFO("Info"),
    DEBUG("Debug"),
    ERROR("Error"),
    FAULT("Fault")
}
