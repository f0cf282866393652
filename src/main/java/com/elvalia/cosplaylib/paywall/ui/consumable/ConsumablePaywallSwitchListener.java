/*
 * Keeps the consumable paywall's two offers visually exclusive when its custom switch changes.
 * Unchecked selects the first offer (the low-price pack that the purchase then buys): its layout
 * and detail get the selected backgrounds and its radio is checked. The second offer then gets the
 * unselected backgrounds and an unchecked radio, and checked (the high-price pack) does the mirror
 * image. Every call sets all six views, so the result depends only
 * on isChecked and not on earlier state.
 */
package com.elvalia.cosplaylib.paywall.ui.consumable;

import app.databinding2.ConsumablePaywallBinding;

import com.elvalia.cosplaylib.uimodule.customswitch.CustomSwitch;

import res.CommonRes;

public final class ConsumablePaywallSwitchListener implements CustomSwitch.SwitchCheckedListener {
    public final ConsumablePaywallBinding binding;

    public ConsumablePaywallSwitchListener(ConsumablePaywallBinding consumablePaywallBinding) {
        this.binding = consumablePaywallBinding;
    }

    @Override
    public final void onCheckedChanged(boolean isChecked) {
        ConsumablePaywallBinding consumablePaywallBinding = this.binding;
        if (!isChecked) {
            consumablePaywallBinding.firstOfferLayout.setBackgroundResource(CommonRes.bg_selected_purchase_transparent);
            consumablePaywallBinding.firstOfferDetail.setBackgroundResource(CommonRes.bg_purchase_exp_detail);
            consumablePaywallBinding.firstRadio.setChecked(true);
            consumablePaywallBinding.secondOfferLayout.setBackgroundResource(CommonRes.bg_unselected_purchase_transparent);
            consumablePaywallBinding.secondOfferDetail.setBackgroundResource(CommonRes.bg_purchase_exp_detail_deactivate);
            consumablePaywallBinding.secondRadio.setChecked(false);
            return;
        }
        // The checked branch sets the same six views in the same order, with the first and
        // second offers' roles swapped.
        consumablePaywallBinding.firstOfferLayout.setBackgroundResource(CommonRes.bg_unselected_purchase_transparent);
        consumablePaywallBinding.firstOfferDetail.setBackgroundResource(CommonRes.bg_purchase_exp_detail_deactivate);
        consumablePaywallBinding.firstRadio.setChecked(false);
        consumablePaywallBinding.secondOfferLayout.setBackgroundResource(CommonRes.bg_selected_purchase_transparent);
        consumablePaywallBinding.secondOfferDetail.setBackgroundResource(CommonRes.bg_purchase_exp_detail);
        consumablePaywallBinding.secondRadio.setChecked(true);
    }
}
