/*
 * A seek bar listener that only needs its progress changes: the start and stop of a drag do
 * nothing.
 */
package listeners

import android.widget.SeekBar

abstract class ProgressChangedListener : SeekBar.OnSeekBarChangeListener {
    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
