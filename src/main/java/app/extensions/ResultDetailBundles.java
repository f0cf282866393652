/*
 * Reads the list stored under the "contentDetail" key. This typed getParcelableArrayList overload
 * needs API 33 and returns null when the key is missing.
 */
package app.extensions;

import android.os.Bundle;

import com.elvalia.cosplaylib.feature.talnerix.result.model.ResultDetailAllData;

import java.util.ArrayList;

public final class ResultDetailBundles {
    public static ArrayList<ResultDetailAllData> getContentDetails(Bundle bundle) {
        return bundle.getParcelableArrayList("contentDetail", ResultDetailAllData.class);
    }
}
