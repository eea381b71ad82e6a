/*
 * Turns touch events into progress changes on a vertical seek bar, or into showing and hiding a
 * dropdown for a text field end icon. In both seek bar modes, DOWN and UP pass the current
 * progress to the press or release listener after any update. MOVE changes only progress, and
 * other actions are consumed without effect. Mode 1 builds a fresh ThumbPositioner for each event.
 */
package app.touch

import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.cardview.widget.CardView

import textfield.DropdownMenuEndIconDelegate

import com.lukelorusso.verticalseekbar.VerticalSeekBar
import com.smart.sukoon.R

import kotlin.math.roundToInt

/**
 * Mode 0 takes a VerticalSeekBar and tracks a drag by raw screen Y, mode 1 takes one and uses Y
 * local to v, and any other mode takes a DropdownMenuEndIconDelegate.
 */
class SeekBarTouchListener(@JvmField val receiver: Any, @JvmField val mode: Int) : View.OnTouchListener {

    override fun onTouch(v: View, ev: MotionEvent): Boolean {

        when (mode) {
            0 -> {
                val owner = receiver as VerticalSeekBar
                val y = ev.rawY.roundToInt()
                val callback: ((Int) -> Unit)?
                when (ev.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_DOWN -> {
                        callback = owner.onPressListener
                        val layoutParams =
                            owner.findViewById<CardView>(R.id.barCardView).layoutParams as FrameLayout.LayoutParams
                        // Sets the offset so that later diffs measure travel from here. For
                        // example, raw y 500, bar margin 20, view margin 100 and height 40 give
                        // 500+20-100-20 = 400, so a MOVE at 450 yields diff 50.
                        owner.dragOffset =
                            y + layoutParams.topMargin - (v.layoutParams as FrameLayout.LayoutParams).topMargin - v.measuredHeight / 2
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val diff = y - owner.dragOffset
                        val barHeight = owner.findViewById<CardView>(R.id.barCardView).measuredHeight

                        // Inside the bar, progress falls linearly from maxValue at the top to 0 at
                        // the bottom: diff 50 on a 200 px bar with maxValue 100 gives 100-25 = 75.
                        if (diff in 1 until barHeight) {
                            owner.progress =
                                (owner.maxValue - diff.toFloat() * owner.maxValue / barHeight).roundToInt()
                        } else when {
                            diff > 0 -> {
                                if (diff >= barHeight) owner.progress = 0
                            }
                            else -> {
                                owner.progress = owner.maxValue
                            }
                        }
                        // MOVE returns early, so the press and release listeners are only notified on
                        // DOWN and UP.
                        return true
                    }
                    MotionEvent.ACTION_UP -> {
                        callback = owner.onReleaseListener
                    }
                    else -> return true
                }
                callback?.invoke(owner.progress)
                return true
            }
            1 -> {
                val owner = receiver as VerticalSeekBar
                val y = ev.y.roundToInt()
                val callback: ((Int) -> Unit)?
                val helper =
                    ThumbPositioner(v, y, owner)
                when (ev.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_DOWN -> {
                        helper.update()
                        callback = owner.onPressListener
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Repositions only when useThumbToSetProgress is set; either way the
                        // listeners are skipped.
                        if (owner.useThumbToSetProgress) helper.update() else return true
                        return true
                    }
                    MotionEvent.ACTION_UP -> {
                        callback = owner.onReleaseListener
                    }
                    else -> return true
                }
                callback?.invoke(owner.progress)
                return true
            }
            else -> {
                val owner = receiver as DropdownMenuEndIconDelegate

                // Only UP acts. A popup already showing has its dirty flag cleared before
                // showHideDropdown toggles it, and then updateDropdownPopupDirty runs.
                if (ev.action == MotionEvent.ACTION_UP) {
                    if (owner.isDropdownPopupActive())
                        owner.dropdownPopupDirty = false
                    owner.showHideDropdown()
                    owner.updateDropdownPopupDirty()
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false
            }
        }
    }
}
