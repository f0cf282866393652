/*
 * Stand-in for the native library "lsFilter" that com.elvalia.opencvlib.OpenCVLib loads: recolours
 * the masked pixels of a photo and measures how much of a mask is set. Bitmaps are read and
 * written through their own getPixels/setPixels, so it runs wherever android.graphics.Bitmap does.
 * Built by the Maven build (gcc) into target/native/liblsFilter.so before the tests.
 */
#include <jni.h>
#include <stdlib.h>

static jintArray read_pixels(JNIEnv *env, jobject bitmap, jint *width, jint *height) {
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    *width = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, cls, "getWidth", "()I"));
    *height = (*env)->CallIntMethod(env, bitmap, (*env)->GetMethodID(env, cls, "getHeight", "()I"));
    jintArray pixels = (*env)->NewIntArray(env, *width * *height);
    (*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, cls, "getPixels", "([IIIIIII)V"),
                           pixels, 0, *width, 0, 0, *width, *height);
    return pixels;
}

static int clamp(double v) { return v < 0 ? 0 : v > 255 ? 255 : (int) (v + 0.5); }

/*
 * Paints the hair of bitmap into outputBitmap: each pixel moves towards the colour (r, g, b), shaded
 * by its own brightness, as far as the mask's alpha at that place says (the mask may be smaller
 * than the photo; it is stretched over it). Pixels outside the mask keep their colour.
 */
JNIEXPORT void JNICALL Java_com_elvalia_opencvlib_OpenCVLib_applyColor4Hair(
        JNIEnv *env, jclass clazz, jobject bitmap, jobject mask, jobject output, jint r, jint g, jint b) {
    jint w, h, mw, mh;
    jintArray src_array = read_pixels(env, bitmap, &w, &h);
    jintArray mask_array = read_pixels(env, mask, &mw, &mh);
    jint *src = (*env)->GetIntArrayElements(env, src_array, NULL);
    jint *msk = (*env)->GetIntArrayElements(env, mask_array, NULL);
    for (jint y = 0; y < h; y++) {
        for (jint x = 0; x < w; x++) {
            unsigned int p = (unsigned int) src[y * w + x];
            unsigned int m = (unsigned int) msk[(y * mh / h) * mw + x * mw / w];
            double a = (m >> 24) / 255.0;
            int pr = (p >> 16) & 255, pg = (p >> 8) & 255, pb = p & 255;
            double shade = 0.4 + 1.2 * (0.299 * pr + 0.587 * pg + 0.114 * pb) / 255.0;
            int nr = clamp(pr + (r * shade - pr) * a);
            int ng = clamp(pg + (g * shade - pg) * a);
            int nb = clamp(pb + (b * shade - pb) * a);
            src[y * w + x] = (jint) ((p & 0xFF000000u) | (nr << 16) | (ng << 8) | nb);
        }
    }
    (*env)->ReleaseIntArrayElements(env, mask_array, msk, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, src_array, src, 0);
    jclass cls = (*env)->GetObjectClass(env, output);
    (*env)->CallVoidMethod(env, output, (*env)->GetMethodID(env, cls, "setPixels", "([IIIIIII)V"),
                           src_array, 0, w, 0, 0, w, h);
}

/* Whether at least maskFillRatio of the mask's pixels are hair (alpha of half or more). */
JNIEXPORT jboolean JNICALL Java_com_elvalia_opencvlib_OpenCVLib_checkHairMaskBitmapFillRatio(
        JNIEnv *env, jclass clazz, jobject mask, jfloat maskFillRatio) {
    jint w, h;
    jintArray mask_array = read_pixels(env, mask, &w, &h);
    jint *msk = (*env)->GetIntArrayElements(env, mask_array, NULL);
    long set = 0;
    for (long i = 0; i < (long) w * h; i++) if (((unsigned int) msk[i] >> 24) >= 128) set++;
    (*env)->ReleaseIntArrayElements(env, mask_array, msk, JNI_ABORT);
    return w * h > 0 && (double) set / ((double) w * h) >= maskFillRatio;
}
