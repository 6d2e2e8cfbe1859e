/*
 * Contract for adapters that take a whole data value of type T through setData.
 */
package com.samsung.android.flipmobile.utils.binding

interface BindableAdapter<T> {
    fun setData(data: T)
}
