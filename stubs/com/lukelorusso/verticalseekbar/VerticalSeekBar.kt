/*
 * Stand-in for com.lukelorusso:verticalseekbar's VerticalSeekBar, which no registry this build
 * reaches serves. It holds only what the app calls: a bar (a CardView with id barCardView) and a
 * thumb placed at the progress, the press and release callbacks and the drag offset that the app's
 * touch listener uses, and a progress callback.
 */
package com.lukelorusso.verticalseekbar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.cardview.widget.CardView

import app.touch.SeekBarTouchListener
import com.smart.sukoon.R

class VerticalSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var maxValue = 100
    var useThumbToSetProgress = true
    var onProgressChangeListener: ((Int) -> Unit)? = null
    var onPressListener: ((Int) -> Unit)? = null
    var onReleaseListener: ((Int) -> Unit)? = null
    var dragOffset = 0

    private val bar = CardView(context).apply {
        id = R.id.barCardView
        setCardBackgroundColor(Color.LTGRAY)
    }
    private val thumb = View(context).apply { setBackgroundColor(Color.MAGENTA) }

    /** Clamped to 0..maxValue; each change moves the thumb and is reported to the listener. */
    var progress = 0
        set(value) {
            field = value.coerceIn(0, maxValue)
            placeThumb()
            onProgressChangeListener?.invoke(field)
        }

    init {
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(thumb, LayoutParams(LayoutParams.MATCH_PARENT, (12 * resources.displayMetrics.density).toInt()))
        bar.setOnTouchListener(SeekBarTouchListener(this, 0))
        thumb.setOnTouchListener(SeekBarTouchListener(this, 1))
        addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> placeThumb() }
    }

    private fun placeThumb() {
        val params = thumb.layoutParams as LayoutParams
        val top = bar.measuredHeight * (maxValue - progress) / maxValue - params.height / 2
        if (params.topMargin != top) {
            params.topMargin = top
            thumb.layoutParams = params
        }
    }
}
