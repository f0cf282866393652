/*
 * Hosts the force-update screen as an activity. onCreate sets the layout, runs ShowUpdateBlock
 * once and binds the update button. A back press logs an event, sets a result code and closes the
 * activity.
 */
package com.elvalia.dialogslib.forceupdate

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.u0_2
import androidx.media3.common.v0_2
import app.analytics3.MapMerger
import dialogslib.R
import forceupdate.ShowUpdateBlock
import forceupdate.UpdateNowClickListener
import net.elvalia.analyticslib.eventbox.EventBox

class DialogslibForceUpdateActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialogslib_force_update_activity)

        val update = ShowUpdateBlock(activity = this)
        // The block runs only on first creation, so it is not invoked again when the activity is
        // recreated with saved state.
        if (savedInstanceState == null) {
            update.invoke()
        }

        findViewById<RelativeLayout>(R.id.btnUpdateNow).setOnClickListener(
            UpdateNowClickListener(
                activity = this,
            ),
        )
    }

    override fun onBackPressed() {
        logEvent("force_update_back")
        // The result code reaches the starting activity only if that activity started this one for
        // a result.
        setResult(110012)
        finish()
    }

    companion object {
        const val DEFAULT_CODE = 0

        /** Sends an event with the given name and no extra data. */
        @JvmStatic
        fun logEvent(eventName: String) {
            val eventBox = EventBox
            val eventData = emptyMap<String, Any?>()
            val payload = u0_2.a(eventName, "eventName", eventData, "eventData", "payload")
            val data = LinkedHashMap<String, Any?>()
            v0_2.c(eventName, data, MapMerger.merge(data, eventData, payload), eventBox)
        }
    }
}
