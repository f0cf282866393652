/*
 * A once-per-screen start-up block; kind 1 is the rate dialog's: it reports that the dialog was
 * shown.
 */
package com.elvalia.surveynewlib.newsurvey.data.repository

import net.elvalia.analyticslib.eventbox.EventBox

class SurveyInitBlock(val kind: Int) : () -> Unit {
    override fun invoke() {
        EventBox.sendEvent("rate_dialog_shown")
    }
}
