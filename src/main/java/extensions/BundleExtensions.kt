/*
 * The result detail list stored in a bundle under "contentDetail" (see ResultDetailBundles).
 */
package extensions

import android.os.Bundle
import app.extensions.ResultDetailBundles
import com.elvalia.cosplaylib.feature.talnerix.result.model.ResultDetailAllData

fun Bundle.getContentDetails(): ArrayList<ResultDetailAllData>? = ResultDetailBundles.getContentDetails(this)
