/*
 * Turns a touch on the thumb of a vertical seek bar into a progress value, using both views' top
 * margins and the bar's measured height.
 */
package app.touch

import android.view.View
import android.widget.FrameLayout

import androidx.cardview.widget.CardView

import com.lukelorusso.verticalseekbar.VerticalSeekBar
import com.smart.sukoon.R

import kotlin.math.roundToInt

/**
 * Sets the bar's progress from a touch at y inside the thumb, by the rule of a bar drag: the
 * distance from the bar's top runs inversely to progress, above the bar gives maxValue and below
 * it 0. The bar then moves the thumb to that progress.
 */
class ThumbPositioner(@JvmField val thumb: View, @JvmField val y: Int, @JvmField val owner: VerticalSeekBar) {

    fun update() {
        val bar = owner.findViewById<CardView>(R.id.barCardView)
        // diff is the touch's distance in pixels below the bar's top. Example: with barHeight 200,
        // maxValue 100 and diff 50, progress is 100 - 50 * 100 / 200 = 75.
        val diff = (thumb.layoutParams as FrameLayout.LayoutParams).topMargin + y -
            (bar.layoutParams as FrameLayout.LayoutParams).topMargin
        val barHeight = bar.measuredHeight
        owner.progress = when {
            diff in 1 until barHeight -> (owner.maxValue - diff.toFloat() * owner.maxValue / barHeight).roundToInt()
            diff > 0 -> 0
            else -> owner.maxValue
        }
    }
}
