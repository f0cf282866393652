/*
 * Base class for MainActivity that ties the activity to a lazily built dependency component and a
 * view model factory fed by it. The constructor registers a listener that injects once.
 * generatedComponent and the factory both go through componentManager. onCreate links a retained
 * state holder whose extras are set on create and cleared on destroy.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_MainActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the double-checked creation in componentManager hands other threads a fully
     * built holder.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder componentViewModel;

    public Hilt_MainActivity() {
        addOnContextAvailableListener(new MainActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        // Throws NullPointerException here if no default factory was returned, before it gets
        // wrapped.
        return DefaultViewModelFactories.getActivityFactory(this, defaultFactory);
    }

    /**
     * Builds the holder at most once: the second null check inside the lock stops two threads that
     * both saw null from each creating one.
     */
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is looked up only when the application provides a component. Fetching it
        // through a ViewModelProvider keeps the same holder across configuration changes.
        if (getApplication() instanceof GeneratedComponentManager) {
            componentViewModel = componentManager().getSavedStateHandleHolder();
            if (componentViewModel.isInvalid()) {
                componentViewModel.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing extras stops the retained holder from keeping this instance's creation extras
        // after the activity is gone.
        SavedStateHandleHolder viewModel = componentViewModel;
        if (viewModel != null) {
            viewModel.clear();
        }
    }
}
