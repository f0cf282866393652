/*
 * Base class for SplashAc that supplies a lazily built dependency component, a view model factory
 * backed by it, and a retained state holder. Injection is triggered from the constructor's context
 * listener. The holder's extras are tied to each activity instance's lifetime.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_SplashAc extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    /**
     * Set in onCreate only when the application provides a component. Otherwise it stays null,
     * which is why onDestroy checks it.
     */
    public SavedStateHandleHolder componentViewModel;

    public Hilt_SplashAc() {
        // The listener injects SplashAc when the context becomes available; the injected flag
        // keeps that from happening twice.
        addOnContextAvailableListener(new SplashAcContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        // Wraps the default factory so view models can be built from the keys and component
        // builder given by the entry point.
        return DefaultViewModelFactories.getActivityFactory(this, defaultFactory);
    }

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
        if (getApplication() instanceof GeneratedComponentManager) {
            componentViewModel = componentManager().getSavedStateHandleHolder();
            // Extras are filled only when empty. onDestroy clears them, so each new instance of
            // the activity supplies its own.
            if (componentViewModel.isInvalid()) {
                componentViewModel.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Not final, unlike the same method in Hilt_MainActivity, so a subclass may override it but
     * must call super to keep extras cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder viewModel = componentViewModel;
        if (viewModel != null) {
            viewModel.clear();
        }
    }
}
