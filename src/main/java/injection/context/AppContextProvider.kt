/*
 * Holds the application Context, supplied through constructor injection.
 */
package injection.context

import android.content.Context
import javax.inject.Inject

class AppContextProvider @Inject constructor(val appContext: Context)
