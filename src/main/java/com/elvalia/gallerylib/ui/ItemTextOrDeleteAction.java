/*
 * One-argument callback whose receiver type and target type both depend on kind. With kind 0,
 * target must be a TextView and the receiver an ItemTextHolder. With any other kind, target must
 * be a String or null and the receiver an ImageAnalysisOutcome. A mismatched pairing fails with
 * ClassCastException at the cast.
 */
package com.elvalia.gallerylib.ui;

import app.database.ImageAnalysisOutcome;
import app.database.SqlStatement;

import folderlist.ItemTextHolder;

public final class ItemTextOrDeleteAction implements kotlin.jvm.functions.Function1 {
    /**
     * Fixed at construction, so one instance always takes the same branch.
     */
    public final int kind;
    public final Object target;

    public ItemTextOrDeleteAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object receiver) {
        // kind 0 shows the item's text in a TextView; any other kind deletes the generation row for a correlation id
        switch (kind) {
     case 0: {
    ItemTextHolder $this$holder = (ItemTextHolder) receiver;
    String text = $this$holder.getFolderItem().getFolderName();
    ((android.widget.TextView) this.target).setText(text);
    return kotlin.Unit.INSTANCE;
     }
     default: {
    ImageAnalysisOutcome $this$value = ImageAnalysisOutcome.of(receiver);
    // The statement is prepared before the try block; from there the finally closes it even if
    // binding or step throws.
    SqlStatement removeWellariaQuery = $this$value.prepare("DELETE FROM wellaria_generation WHERE correlationID =?");
    String correlationId = (String) this.target;
    try {
        // A null id is bound as SQL NULL, and in SQL "correlationID = NULL" matches no row, so
        // nothing is deleted.
        if (correlationId == null) {
            removeWellariaQuery.bindNull(1);
        } else {
            removeWellariaQuery.bindText(1, correlationId);
        }
        // A DELETE returns no rows, so a single step runs it to completion.
        removeWellariaQuery.step();
    } finally {
        removeWellariaQuery.close();
    }
    return kotlin.Unit.INSTANCE;
     }
    }
    }
}
