package com.samsung.android.flipmobile.utils

import com.samsung.android.flipmobile.utils.feature.FeatureType

/**
 * Flavor utility to define the features that are supported by choose flavor
 */
class FlavorUtil {
    /**
     * Exact, case-sensitive match on the build's feature type. Any other value means the
     * non-signage feature set.
     */
    companion object {
        /**
         * function to check if Flavor is signage and then it enables some of the signage features.
         * @return true if the flavor is signage, else false.
         */
        fun isSupportSignage(): Boolean = (FeatureType.FEATURE_TYPE == "SIGNAGE")
    }
}
