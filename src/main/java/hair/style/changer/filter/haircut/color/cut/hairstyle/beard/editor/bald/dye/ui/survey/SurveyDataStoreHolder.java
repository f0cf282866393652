/*
 * Keeps one shared SingleProcessDataStore in a static field, null until some caller assigns it.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.survey;

import androidx.datastore.core.SingleProcessDataStore;

public final class SurveyDataStoreHolder {

    public static SingleProcessDataStore store;
}
