package com.samsung.android.flipmobile

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

/**
 * The NavController's live back stack, the graph's root entry first. Navigation keeps this field
 * private since 2.6, so it is read by reflection.
 */
@Suppress("UNCHECKED_CAST")
val NavController.backQueue: ArrayDeque<NavBackStackEntry>
    get() = backQueueField.get(this) as ArrayDeque<NavBackStackEntry>

private val backQueueField by lazy {
    NavController::class.java.getDeclaredField("backQueue").apply { isAccessible = true }
}
