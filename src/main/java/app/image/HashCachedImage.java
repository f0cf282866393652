/*
 * Image type that computes its superclass hash code once and then reuses it, both for hashCode and
 * as a quick early rejection in equals. The value is filled in lazily under double-checked locking
 * on the instance.
 */
package app.image;

public final class HashCachedImage extends com.google.mediapipe.framework.image.a_2 {

    public transient volatile int cachedHashCode;
    public transient volatile boolean hashComputed;

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        // If the cached hashes differ, the costlier super.equals is skipped; equal hashes still
        // fall through to the full comparison.
        return object instanceof HashCachedImage
                && (hashCode() == object.hashCode())
                && super.equals(object);
    }

    @Override
    public final int hashCode() {
        if (!hashComputed) {
            synchronized (this) {
                if (!hashComputed) {
                    // The value is written before the flag, and both are volatile, so a thread
                    // that sees hashComputed as true also sees the stored hash.
                    cachedHashCode = super.hashCode();
                    hashComputed = true;
                }
            }
        }
        return cachedHashCode;
    }

    public HashCachedImage(final int width, final int height) {
        super(width, height);
    }
}
