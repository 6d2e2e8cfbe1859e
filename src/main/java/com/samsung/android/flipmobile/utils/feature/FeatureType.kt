package com.samsung.android.flipmobile.utils.feature

/**
 * FeatureType holds the feature type of the device.
 */
class FeatureType {
    companion object {
        /**
         * A val in a companion object, so every caller reads the same fixed value.
         */
        val FEATURE_TYPE: String = "SIGNAGE"
    }
}
