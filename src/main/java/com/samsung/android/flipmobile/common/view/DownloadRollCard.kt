/*
 * Card view that inflates its own layout into itself and fills an image, a title and a description
 * from the funcImage, funcTitle and funcDesc XML attributes. All setup happens once in the
 * three-argument constructor, which the other two delegate to, and this class does not change the
 * content afterwards.
 */
package com.samsung.android.flipmobile.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.samsung.android.flipmobile.R

class DownloadRollCard: ConstraintLayout {

    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttrs: Int) : super(context, attrs, defStyleAttrs) {

        //the root here is this layout
        inflate(context, R.layout.download_roll_card, this)
        val image: ImageView = findViewById(R.id.imageView)
        val funcTitle: TextView = findViewById(R.id.tvFuncTitle)
        val funcDesc: TextView = findViewById(R.id.tvFuncDesc)
        // With a null attrs, as from the one-argument constructor, no values are found and the
        // views receive null, so they stay empty.
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.DownloadRollView)
        image.setImageDrawable(
            array.getDrawable(
                R.styleable.DownloadRollView_funcImage
            )
        )
        funcTitle.text =
            array.getString(R.styleable.DownloadRollView_funcTitle)
        funcDesc.text =
            array.getString(R.styleable.DownloadRollView_funcDesc)
        // The TypedArray must be recycled once all values are read, and it must not be read after
        // this call.
        array.recycle()
    }
}
