/*
 * Saves survey answers to a DataStore file through the JSON serializer and resets the file to the
 * default when it is corrupt. The store is built lazily on first access, and the companion holds a
 * settable shared instance.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.survey

import android.annotation.SuppressLint
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.dataStoreFile

class SurveySelectionDataSource(context: Context) {
    companion object {
        @SuppressLint("StaticFieldLeak")
        var instance: SurveySelectionDataSource? = null
    }

    val appContext: Context = context.applicationContext

    /**
     * Lazy, so the file is only resolved and the store only created when data is first written.
     */
    val store: Lazy<DataStore<SurveySelectionData>> = lazy {
        DataStoreFactory.create(
            serializer = SurveyAnswersSerializer(),
            corruptionHandler = ReplaceFileCorruptionHandler(SurveyCorruptionHandler()),
            produceFile = { appContext.dataStoreFile("selection_data.pb") }
        )
    }

    /**
     * A null map leaves stored data untouched. Otherwise the whole stored list is replaced, so
     * earlier answers missing from the map are dropped, and the pair order follows HashMap
     * iteration.
     */
    suspend fun setSurveySelectionData(selectionMap: HashMap<String, String>?) {
        if (selectionMap == null) {
            return
        }

        store.value.updateData {
            //convert map into list
            val tempList = ArrayList<Pair<String, String>>(selectionMap.size)
            selectionMap.forEach { (key, value) ->
                tempList += key to value
            }

            //create SurveySelectionData object
            it.copy(surveySelectionData = tempList)
        }
    }
}
