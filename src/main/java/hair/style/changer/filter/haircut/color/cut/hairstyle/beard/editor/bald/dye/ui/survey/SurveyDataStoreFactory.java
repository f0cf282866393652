/*
 * Supplies the File for the survey-selection JSON store each time invoke is called, resolved by
 * dataStoreFile under the app files area of the held context.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.survey;

import android.content.Context;

import java.io.File;

import androidx.datastore.DataStoreFile;

import kotlin.jvm.functions.Function0;

public final class SurveyDataStoreFactory implements Function0<File> {
    public final Context context;

    public SurveyDataStoreFactory(Context context) {
        this.context = context;
    }

    @Override
    public final File invoke() {
        return DataStoreFile.dataStoreFile(this.context, "twin_face_editor_survey_selection_v1.json");
    }
}
