/*
 * Holds one ApiClient and one DeeplinkHelper, both created when the object is constructed. A
 * volatile static slot can hold a shared instance, and the companion has no members.
 */
package core;

import api.ApiClient;
import deeplink.DeepLinkHelper;

import org.jetbrains.annotations.NotNull;

public final class ServiceLocator {
    /**
     * Volatile, so an instance assigned on one thread is visible to readers on any other thread.
     */
    public static volatile ServiceLocator instance;
    
    @NotNull
    public static final Companion companion;
    
    @NotNull
    public final ApiClient client;
    
    @NotNull
    public final DeepLinkHelper helper;
    
    public ServiceLocator() {
        super();
        this.client = new ApiClient();
        this.helper = new DeepLinkHelper();
    }
    
    static {
        companion = new Companion();
    }
    
    public static final class Companion {
    }
}
