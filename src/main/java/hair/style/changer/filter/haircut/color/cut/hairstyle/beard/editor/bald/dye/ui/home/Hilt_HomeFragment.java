/*
 * Supplies the base a home fragment extends so that a generated component injects its dependencies
 * on first attach, and so that its context and layout inflater are wrapped in
 * FragmentContextWrapper objects tied to the fragment lifecycle. generatedComponent builds one
 * FragmentComponentManager lazily with double-checked locking. Both onAttach overloads call
 * initContextWrapper and then inject once, guarded by the injected flag. getContext hands out the
 * wrapper rather than the raw host context, and onGetLayoutInflater clones the host inflater onto
 * a fresh wrapper. View models come from an InjectingViewModelFactory built around the default
 * factory.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.load.engine.o_2;

import components.GeneratedComponentManager;

import entrypoints.EntryPointLookup;

import fragments.FragmentComponentManager;
import fragments.FragmentContextWrapper;

import getcontextfix.GetContextFixEntryPoint;

import java.util.Objects;
import java.util.Set;

import viewmodels.InjectingViewModelFactory;
import viewmodels.ViewModelComponents;
import viewmodels.ViewModelFactoryEntryPoint;

public abstract class Hilt_HomeFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Created once by initContextWrapper, on first attach or getContext, and kept for the
     * fragment's lifetime; onAttach(Activity) compares the activity it unwraps to against a new
     * host.
     */
    public FragmentContextWrapper contextWrapper;
    /**
     * Read by getContext: when false, a missing host context makes getContext return null instead
     * of the wrapper.
     */
    public boolean disableContextFix;
    /**
     * Volatile so that the unlocked null check in generatedComponent sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before the injection call, so a later onAttach skips injecting again.
     */
    public boolean injected = false;

    @Override // components.GeneratedComponentManager
    public final Object generatedComponent() {
        // The outer check avoids locking once the manager exists; the inner check stops two
        // threads that both saw null from building two managers.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            Context baseContext = super.getContext();
            FragmentContextWrapper contextWrapper = new FragmentContextWrapper(Objects.requireNonNull(baseContext));
            FragmentContextWrapper.ContextObserver lifecycleObserver = new FragmentContextWrapper.ContextObserver(contextWrapper);
            contextWrapper.inflater = null;
            getLifecycle().addObserver(lifecycleObserver);
            this.contextWrapper = contextWrapper;
            // Reads the bound @DisableFragmentGetContextFix values from the host context's entry
            // point; zero or one binding is allowed.
            Set<Boolean> bindings = EntryPointLookup.get(super.getContext(), GetContextFixEntryPoint.class).getDisableGetContextFixFlags();
            if (bindings.size() <= 1) {
                // Without a binding the fix counts as disabled
                boolean disabled = true;
                if (!bindings.isEmpty()) {
                    // With exactly one binding its value decides, e.g. a set holding only false
                    // leaves the fix on.
                    disabled = bindings.iterator().next().booleanValue();
                }
                this.disableContextFix = disabled;
                return;
            }
            // Reached only when two or more bindings are found.
            throw new IllegalStateException("Cannot bind the flag @DisableFragmentGetContextFix more than once.");
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // With the fix on, a fragment with no host context reports null rather than the kept
        // wrapper; with it off, the wrapper is returned.
        if (super.getContext() == null && !this.disableContextFix) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
        // Fetches the view-model map and factory holder for this fragment from its entry point.
        ViewModelComponents viewModelComponents = ((ViewModelFactoryEntryPoint) o_2.c(ViewModelFactoryEntryPoint.class, this)).getViewModelComponents();
        Objects.requireNonNull(factory);
        // The default factory is checked for null and passed in alongside the injected map and
        // holder.
        return new InjectingViewModelFactory(viewModelComponents.viewModelMap, factory, viewModelComponents.factoryHolder);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Context context = contextWrapper;
        boolean sameContext = true;
        if (context != null) {
            // Unwrap to the activity the wrapper was created for
            Context baseContext = context;
            // Walks the ContextWrapper chain until it reaches an Activity or a context that is not
            // a wrapper, so the kept wrapper is compared by the activity beneath it.
            while ((baseContext instanceof ContextWrapper) && !(baseContext instanceof Activity)) {
                baseContext = ((ContextWrapper) baseContext).getBaseContext();
            }
            // A second attach to a different activity leaves the old wrapper in place, and that
            // case throws below.
            if (baseContext != activity) {
                sameContext = false;
            }
        }
        if (!sameContext) {
            throw new IllegalStateException("onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        }
        initContextWrapper();
        // Injection runs once per instance even though attach can happen again.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((HomeFragmentInjector) generatedComponent()).injectHomeFragment((HomeFragment) this);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        // Unlike the Activity overload, this one does not compare the new context against an
        // existing wrapper.
        super.onAttach(context);
        initContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((HomeFragmentInjector) generatedComponent()).injectHomeFragment((HomeFragment) this);
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterSuper = super.onGetLayoutInflater(bundle);
        Context baseContext = layoutInflaterSuper.getContext();
        // Each call builds a new wrapper, separate from the one getContext returns, whose inflater
        // field holds the host inflater.
        FragmentContextWrapper contextWrapper = new FragmentContextWrapper(Objects.requireNonNull(baseContext));
        FragmentContextWrapper.ContextObserver lifecycleObserver = new FragmentContextWrapper.ContextObserver(contextWrapper);
        contextWrapper.inflater = layoutInflaterSuper;
        getLifecycle().addObserver(lifecycleObserver);
        // Views inflated with the result see the wrapper as their context.
        return layoutInflaterSuper.cloneInContext(contextWrapper);
    }
}
