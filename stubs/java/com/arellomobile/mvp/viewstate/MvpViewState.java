// Stand-in for Moxy's MvpViewState (com.arellomobile.mvp.viewstate), which no registry serves.
// The hand-written "<View>$$State" classes extend it and use the two protected fields directly:
// each call queues a command in mViewCommands, then calls every view in mViews. Plain Java
// fields so Kotlin sees them as platform types (the states null-check and iterate them freely).
package com.arellomobile.mvp.viewstate;

import com.arellomobile.mvp.MvpView;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class MvpViewState<View extends MvpView> {
    protected ViewCommands<View> mViewCommands = new ViewCommands<>();
    // Weak, so a destroyed activity left attached is not kept alive by its presenter.
    protected Set<View> mViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    // For each detached view, the commands it had already received when it detached.
    private final Map<View, Set<ViewCommand<View>>> mViewStates = new WeakHashMap<>();

    /** Adds the view and replays, in order, every queued command it has not seen yet. */
    public void attachView(View view) {
        if (!mViews.add(view)) {
            return;
        }
        Set<ViewCommand<View>> seen = mViewStates.get(view);
        mViewCommands.reapply(view, seen != null ? seen : Collections.<ViewCommand<View>>emptySet());
    }

    /** Removes the view and remembers what it has seen, so a reattach replays only newer commands. */
    public void detachView(View view) {
        if (!mViews.remove(view)) {
            return;
        }
        Set<ViewCommand<View>> seen = Collections.newSetFromMap(new IdentityHashMap<ViewCommand<View>, Boolean>());
        seen.addAll(mViewCommands.getCurrentState());
        mViewStates.put(view, seen);
    }

    /** Forgets the view's snapshot: the same instance will not come back. */
    public void destroyView(View view) {
        mViewStates.remove(view);
    }
}
