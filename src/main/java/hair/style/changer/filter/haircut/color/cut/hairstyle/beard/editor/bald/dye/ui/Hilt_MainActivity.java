/*
 * Base class for MainActivity that ties the activity to a lazily built dependency component and a
 * view model factory fed by it. The constructor registers a listener that injects once.
 * generatedComponent and the factory both go through componentManager. onCreate links a retained
 * state holder whose extras are set on create and cleared on destroy.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import hiltinternal.GeneratedComponentManager;

import hiltlifecycle.AppViewModelFactory;
import hiltlifecycle.ViewModelEntryPoint;
import hiltlifecycle.ViewModelFactoryInputs;

import hiltmanagers.ActivityComponentHolder;
import hiltmanagers.RetainedComponentHolder;
import hiltmanagers.RetainedViewModelFactory;
import hiltmanagers.SavedStateHolder;

public abstract class Hilt_MainActivity extends AppCompatActivity implements GeneratedComponentManager {
    /**
     * Volatile so the double-checked creation in componentManager hands other threads a fully
     * built holder.
     */
    public volatile ActivityComponentHolder componentManager;

    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public SavedStateHolder componentViewModel;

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
        ViewModelFactoryInputs hiltViewModelFactory = ((ViewModelEntryPoint) com.bumptech.glide.load.engine.o_2.c(ViewModelEntryPoint.class, this)).getFactoryInputs();
        // Throws NullPointerException here if no default factory was returned, before it gets
        // wrapped.
        defaultFactory.getClass();
        return new AppViewModelFactory(hiltViewModelFactory.viewModelKeys, defaultFactory, hiltViewModelFactory.componentBuilder);
    }

    /**
     * Builds the holder at most once: the second null check inside the lock stops two threads that
     * both saw null from each creating one.
     */
    public final ActivityComponentHolder componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentHolder(this);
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
            RetainedComponentHolder retainedHolder = componentManager().retainedComponentHolder;
            ComponentActivity activity = retainedHolder.activity;
            componentViewModel = new ViewModelProvider(activity, new RetainedViewModelFactory(retainedHolder.context)).get(RetainedComponentHolder.RetainedViewModel.class).stateHolder;
            if (componentViewModel.extras == null) {
                componentViewModel.extras = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing extras stops the retained holder from keeping this instance's creation extras
        // after the activity is gone.
        SavedStateHolder viewModel = componentViewModel;
        if (viewModel != null) {
            viewModel.extras = null;
        }
    }
}
