/*
 * Supplies the base a home fragment extends so that a generated component injects its dependencies
 * on first attach, and so that its context and layout inflater are wrapped in
 * FragmentContextWrapper objects tied to the fragment lifecycle. generatedComponent builds one
 * FragmentComponentManager lazily with double-checked locking. Both onAttach overloads call
 * initContextWrapper and then inject once, guarded by the injected flag. getContext hands out the
 * wrapper rather than the raw host context, and onGetLayoutInflater clones the host inflater onto
 * a fresh wrapper. View models come from Hilt's view-model factory built around the default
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

import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import java.util.Objects;
import java.util.Set;

public abstract class Hilt_HomeFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Created once by initContextWrapper, on first attach or getContext, and kept for the
     * fragment's lifetime; onAttach(Activity) compares the activity it unwraps to against a new
     * host.
     */
    public ContextWrapper contextWrapper;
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

    @Override // dagger.hilt.internal.GeneratedComponentManager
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
            // Hilt's wrapper drops the fragment when the fragment is destroyed.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(Objects.requireNonNull(baseContext), this);
            // Reads the bound @DisableFragmentGetContextFix values from the host context's entry
            // point; zero or one binding is allowed.
            Set<Boolean> bindings = EntryPointAccessors.fromApplication(super.getContext(), FragmentGetContextFix.FragmentGetContextFixEntryPoint.class).getDisableFragmentGetContextFix();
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
        Objects.requireNonNull(factory);
        // The default factory is checked for null and wrapped with the view-model map and builder
        // from this fragment's component.
        return DefaultViewModelFactories.getFragmentFactory(this, factory);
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
        // Each call builds a new wrapper, separate from the one getContext returns, that holds the
        // host inflater.
        Objects.requireNonNull(baseContext);
        ContextWrapper contextWrapper = FragmentComponentManager.createContextWrapper(layoutInflaterSuper, this);
        // Views inflated with the result see the wrapper as their context.
        return layoutInflaterSuper.cloneInContext(contextWrapper);
    }
}
