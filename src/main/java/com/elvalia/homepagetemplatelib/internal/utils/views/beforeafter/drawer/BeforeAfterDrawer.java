/*
 * Defines the contract for drawing a before-and-after effect onto a canvas. The drawer is set up
 * with the host view, its bounds, a transition state and a callback used to request redraws, and
 * it has separate prepare and release steps.
 */
package com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import app.transition.TransitionState;

import com.elvalia.cosplaylib.feature.talnerix.upload.ui.UploadActionFunction;

import org.jetbrains.annotations.NotNull;

public interface BeforeAfterDrawer {

    void draw(@NotNull Canvas canvas);

    void setup(@NotNull View view,
               @NotNull RectF viewBounds,
               @NotNull TransitionState state,
               @NotNull UploadActionFunction invalidateCallback);


    void prepare();

    void release();
}
