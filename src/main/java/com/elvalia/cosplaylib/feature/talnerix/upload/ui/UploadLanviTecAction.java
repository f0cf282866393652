/*
 * Callback with two behaviours picked by type. Type 0 only dismisses a CustomAlertDialog target.
 * Any other value treats the target as DialogslibLanviTecData and logs a
 * "cross_promo_dialog_open" event to EventBox, building a payload, merging maps and adding the
 * promoted app's short name before sending.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui;

import androidx.media3.common.u0_2;
import androidx.media3.common.v0_2;

import app.analytics3.MapMerger;
import kotlin.jvm.functions.Function0;
import dataitems.DataItemFactory;
import app.ui.CustomAlertDialog;

import com.elvalia.dialogslib.lanvitec.ui.main.DialogslibLanviTecData;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;

import net.elvalia.analyticslib.eventbox.EventBox;

public final class UploadLanviTecAction implements Function0 {
    public final int type;
    public final Object target;

    public UploadLanviTecAction(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object target = this.target;
        switch (this.type) {
            case 0:
                ((CustomAlertDialog) target).dismiss();
                return Unit.INSTANCE;
            default:
                {
                    EventBox eventBox = EventBox.INSTANCE;
                    Map emptyData = MapsKt.emptyMap();
                    Map eventPayload = u0_2.a("cross_promo_dialog_open", "eventName", emptyData, "eventData", "payload");
                    LinkedHashMap eventData = new LinkedHashMap<>();
                    // eventData goes into the merge while it is still new and is filled with the
                    // app entry only afterwards; both maps are then handed to v0_2.c together with
                    // EventBox.
                    LinkedHashMap mergedData = MapMerger.merge(eventData, emptyData, eventPayload);
                    // DataItemFactory.create gives back a Pair whose first and second parts are stored
                    // in eventData as key and value.
                    Pair appParam = DataItemFactory.INSTANCE.create("app", ((DialogslibLanviTecData) target).shortAppName, "dataItem");
                    eventData.put(appParam.getFirst(), appParam.getSecond());
                    v0_2.c("cross_promo_dialog_open", eventData, mergedData, eventBox);
                    return Unit.INSTANCE;
                }
        }
    }
}
