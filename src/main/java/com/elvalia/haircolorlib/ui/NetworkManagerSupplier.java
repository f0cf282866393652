/*
 * Supplier whose mode picks the result: mode 0 builds a new NetworkManager each call, and other
 * modes return the paywall text provider's text.
 */
package com.elvalia.haircolorlib.ui;

import app.paywall2.PaywallGlobals;
import app.paywall2.TextProvider;

import com.elvalia.haircolorlib.util.NetworkManager;

public final class NetworkManagerSupplier implements kotlin.jvm.functions.Function0 {
    public final int mode;

    public NetworkManagerSupplier(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
     case 0:
     return new NetworkManager();
     default:
     // The provider is read once into a local, so a change between the null check and getText
     // cannot cause a NullPointerException.
     TextProvider txt = PaywallGlobals.textProvider;
     // Returns null when no provider has been set.
     return txt != null ? txt.getText() : null;
    }
    }
}
