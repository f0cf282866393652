/*
 * Callback that passes each progress value, with the share task and item list it was built with,
 * on to the WhatsApp sticker progress update.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist;

import java.util.List;

import yn.l_2;

public final class ResultListProgressCallback implements l_2 {
    public final StickerShareTask task;
    public final List items;

    public ResultListProgressCallback(StickerShareTask stickerShareTask, List list) {
        this.task = stickerShareTask;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to Integer, so any non-Integer value throws ClassCastException;
        // null passes through.
        return ResultListViewModel$shareWhatsAppSticker$1$1.updateProgress$lambda$0(this.task, this.items, (Integer) obj);
    }
}
