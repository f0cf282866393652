/*
 * Keeps one shared DataStore in a static field, null until some caller assigns it.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.survey;

import androidx.datastore.core.DataStore;

public final class SurveyDataStoreHolder {

    public static DataStore store;
}
