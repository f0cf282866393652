/*
 * Immutable pair of video width and height with value equality. equals and hashCode use only the
 * two ints, so two states of the same size are interchangeable as map keys or in change checks.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare;

import org.jetbrains.annotations.NotNull;

public final class VideoShareVideoSizeState {
    public final int videoHeight;
    public final int videoWidth;

    /**
     * Takes the width first, then the height, the reverse of the field order.
     */
    public VideoShareVideoSizeState(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    @Override
    @NotNull
    public final String toString() {
        // The prefix and width are built here; the height and the closing parenthesis are passed
        // on as separate arguments.
        return new StringBuilder("VideoShareVideoSizeState(videoWidth=")
                .append(this.videoWidth).append(", videoHeight=").append(this.videoHeight).append(")").toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoShareVideoSizeState)) {
            return false;
        }
        VideoShareVideoSizeState videoShareVideoSizeState = (VideoShareVideoSizeState) obj;
        if (this.videoWidth != videoShareVideoSizeState.videoWidth) {
            return false;
        }
        return this.videoHeight == videoShareVideoSizeState.videoHeight;
    }

    @Override
    public final int hashCode() {
        // The width is weighted by 31 and the height is added: width 2 and height 3 give 2 * 31 +
        // 3 = 65.
        return Integer.hashCode(this.videoHeight) + (Integer.hashCode(this.videoWidth) * 31);
    }
}
