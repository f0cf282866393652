/*
 * Handles the install button of the cross-promo dialog. A click first records a
 * cross_promo_dialog_install event in EventBox, tagged with the promoted app's short name under
 * "app". It then opens the Play Store page of the promoted application id, shows an error toast if
 * that launch fails, and always closes the dialog.
 */
package app.lanvitec;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.media3.common.u0_2;
import androidx.media3.common.v0_2;

import app.analytics3.MapMerger;

import com.elvalia.dialogslib.lanvitec.ui.main.DialogslibLanviTecData;
import com.elvalia.dialogslib.lanvitec.ui.main.DialogslibLanviTecDialogFragment;

import resources.StringRes;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import dataitems.DataItemFactory;

import net.elvalia.analyticslib.eventbox.EventBox;

public final class LanviTecInstallClickListener implements View.OnClickListener {

    public final DialogslibLanviTecData contextData;
    public final DialogslibLanviTecDialogFragment fragment;

    public LanviTecInstallClickListener(DialogslibLanviTecData contextData, DialogslibLanviTecDialogFragment fragment) {
        this.contextData = contextData;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        EventBox eventBox = EventBox.INSTANCE;
        Map eventData = MapsKt.emptyMap();
        Map checkedData = u0_2.a("cross_promo_dialog_install", "eventName", eventData, "eventData", "payload");
        LinkedHashMap dataItems = new LinkedHashMap<>();
        LinkedHashMap payload = MapMerger.merge(dataItems, eventData, checkedData);
        Pair pair = DataItemFactory.INSTANCE.create("app", contextData.shortAppName, "dataItem");
        // The pair's first element is used as the key and its second as the value, which puts the
        // promoted app's short name into dataItems.
        dataItems.put(pair.getFirst(), pair.getSecond());
        v0_2.c("cross_promo_dialog_install", dataItems, payload, eventBox);
        String applicationId = contextData.applicationId;
        Context context = fragment.getContext();
        // If the fragment is not attached, its context is null, so the store page is skipped but
        // the dialog is still dismissed.
        if (context != null) {
            Context applicationContextLocal = context.getApplicationContext();
            if (applicationContextLocal != null) {
                try {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    // The own package is passed as referrer source of the install
                    String packageName = applicationContextLocal.getPackageName();
                    marketIntent.setData(Uri.parse("market://details?id=" +
                            applicationId + (packageName != null ? ("&referrer=utm_source%3D" + packageName) : "")));
                    // Pinning the intent to the Play Store package means startActivity throws if
                    // that app is missing, which lands in the catch below.
                    marketIntent.setPackage("com.android.vending");
                    fragment.startActivity(marketIntent);
                } catch (Exception e) {
                    // The toast uses the application context, so it does not depend on the dialog
                    // that is about to be dismissed.
                    Toast.makeText(applicationContextLocal, fragment.getString(StringRes.error), Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Dismissal runs on every path, including failure or no context. The state-loss variant
        // does not throw if the fragment's state is already saved.
        fragment.dismissAllowingStateLoss();
    }
}
