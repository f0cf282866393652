/*
 * Builds an InAppProductSyncController on demand from the parts a PayBoxImpl holds: its billing
 * client controller, in-app product repository, purchase state store, preference store and logging
 * callback. Every invoke creates a new controller that shares these parts with the PayBoxImpl.
 */
package com.elvalia.payboxlib;

import com.elvalia.payboxlib.api.inapp.repository.InAppProductRepository;
import com.elvalia.payboxlib.client.BillingClientController;
import com.elvalia.payboxlib.controller.sync.InAppProductSyncController;

import kotlin.jvm.functions.Function0;

public final class InAppProductSyncControllerFactory implements Function0 {
    public final PayBoxImpl payBox;

    public InAppProductSyncControllerFactory(PayBoxImpl payBoxImpl) {
        this.payBox = payBoxImpl;
    }

    @Override // functions.NoArgCallback
    public final Object invoke() {
        BillingClientController billingClientController = this.payBox.billingClientController;
        // The repository field is not stored as an InAppProductRepository, so it is unwrapped with
        // getValue and cast each time.
        InAppProductRepository inAppProductRepository = (InAppProductRepository) this.payBox.inAppProductRepository.getValue();
        return new InAppProductSyncController(billingClientController, inAppProductRepository, this.payBox.purchaseStateStore, this.payBox.preferenceStore, this.payBox.loggingCallback);
    }
}
