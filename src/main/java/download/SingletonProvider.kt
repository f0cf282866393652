/*
 * Creates the shared sync service on first call from the client's app context and returns that
 * same instance afterwards.
 */
package download

import app.sync.SyncController
import app.sync.SyncManager
import callback.NoArgCallback

class SingletonProvider(val fileBox: FileBoxClient) : NoArgCallback<Any> {

	override fun invoke(): Any {
		val appContext = fileBox.appContext
		if (SyncController.Holder.instance == null) {
			SyncController.Holder.instance = SyncManager(appContext)
		}
		return SyncController.Holder.instance!!
	}
}
