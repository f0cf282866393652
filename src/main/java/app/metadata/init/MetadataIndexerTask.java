/*
 * Wraps the static MetadataIndexer.a() call as a Runnable to hand off as a task.
 */
package app.metadata.init;

import com.facebook.appevents.aam.MetadataIndexer;

public final class MetadataIndexerTask implements Runnable {

    @Override
    public final void run() {
        MetadataIndexer.a();
    }

}
