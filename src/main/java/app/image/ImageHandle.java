/*
 * Exposes a HashCachedImage through getImage, plus a close method.
 */
package app.image;

public interface ImageHandle {

    HashCachedImage getImage();

    void close();
}
