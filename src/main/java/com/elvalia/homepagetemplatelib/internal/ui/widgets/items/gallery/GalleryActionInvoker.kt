/*
 * Turns one of two callbacks into a single untyped function, chosen by kind. Kind 0 passes a
 * widget item on to a gallery view holder's action listener. Any other kind builds the work that
 * applies a sync result by deleting the records and files the sync found unmatched. The owner and
 * the argument are cast to whatever the chosen branch needs, so a mismatched pairing throws
 * ClassCastException when invoked.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery

import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetAction as WidgetItem
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFileCleanupListener
import io.reactivex.Completable
import qn.ThreadSchedulers
import app.sync.SyncManager
import syncmodel.SyncResult

class GalleryActionInvoker(
  val owner: Any,
  val kind: Int,
) : (Any) -> Any {

  override fun invoke(item: Any): Any {
    when (kind) {
      0 -> {
        val widgetItem = item as WidgetItem

        val holder = owner as GalleryViewHolder
        // A null listener makes the action a no-op, and both outcomes return Unit, which fits the
        // holder's cast to (WidgetItem) -> Unit.
        val callback = holder.actionListener ?: return Unit
        callback.invoke(widgetItem)

        return Unit
      }
      else -> {
        val syncResult = item as SyncResult
        val owner = owner as SyncManager

        // The result's records are those whose file is missing or short (FileSyncPlanner), so they
        // are deleted, as SyncManager.removeUnmatched does.
        val recordsDeleted = owner.analysisService.value.deleteByUrls(ArrayList(syncResult.records))
        // Resolves the lazily created location for the files.
        owner.fileLocation.value
        val ioScheduler = ThreadSchedulers.io
        // Nothing runs until the returned Completable is subscribed; then records are deleted, then
        // files deleted, then backup files, each step starting only after the previous one
        // completes.
        var chain = recordsDeleted.andThen(
          Completable.create(
            TrickyPaywallFileCleanupListener(syncResult.files)
          ).subscribeOn(ioScheduler)
        )
        // Resolves the lazily created location for the backup files.
        owner.backupFileLocation.value
        chain = chain.andThen(
          Completable.create(
            TrickyPaywallFileCleanupListener(syncResult.backupFiles)
          ).subscribeOn(ioScheduler)
        )

        return chain.subscribeOn(ioScheduler)
      }
    }
  }
}
