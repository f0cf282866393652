/*
 * Sorts GalleryFolderItem entries by lastModified, larger values first, by passing the two values
 * to compareValues in swapped order.
 */
package app.gallery.folder;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ReverseDistanceComparator<T> implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        // Both arguments are cast, so anything other than GalleryFolderItem throws
        // ClassCastException.
        GalleryFolderItem second = (GalleryFolderItem) o2;
        return ComparisonsKt.compareValues(second.getLastModified(), ((GalleryFolderItem) o1).getLastModified());
    }
}
