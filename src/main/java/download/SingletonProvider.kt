/*
 * Creates the shared sync service on first call from the client's app context and returns that
 * same instance afterwards.
 */
package download

import app.sync.SyncService
import app.sync.SyncServiceImpl
import callback.NoArgCallback

class SingletonProvider(val fileBox: FileBoxClient) : NoArgCallback<Any> {

	override fun invoke(): Any {
		val appContext = fileBox.appContext
		if (SyncService.Holder.instance == null) {
			SyncService.Holder.instance = SyncServiceImpl(appContext)
		}
		return SyncService.Holder.instance!!
	}
}
