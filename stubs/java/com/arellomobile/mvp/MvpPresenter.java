// Stand-in for Moxy's MvpPresenter (com.arellomobile.mvp), which no registry serves. With no
// annotation processor and no MoxyReflector, the view state comes from the hand-written
// "<PresenterClass>$$ViewStateProvider", found by name; a presenter without one has no view state.
// Java so the subclasses' `attachView(view: V?)` overrides match.
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.MvpViewState;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class MvpPresenter<View extends MvpView> {
    private static final String VIEW_STATE_PROVIDER_SUFFIX = "$$ViewStateProvider";

    private boolean mFirstLaunch = true;
    private final Set<View> mAttachedViews = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
    private final MvpViewState<View> mViewState;
    private final View mViewStateAsView;

    // Runs before the subclass's init blocks, so viewState is usable from them on.
    @SuppressWarnings("unchecked")
    public MvpPresenter() {
        mViewState = (MvpViewState<View>) createViewState(getClass());
        mViewStateAsView = (View) mViewState;
    }

    private static MvpViewState<?> createViewState(Class<?> presenterClass) {
        Class<?> providerClass;
        try {
            providerClass = Class.forName(presenterClass.getName() + VIEW_STATE_PROVIDER_SUFFIX,
                    true, presenterClass.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
        try {
            return ((ViewStateProvider) providerClass.getDeclaredConstructor().newInstance()).getViewState();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + providerClass.getName(), e);
        }
    }

    /** Replays the view state's queued commands to the view first, then runs onFirstViewAttach once. */
    public void attachView(View view) {
        mAttachedViews.add(view);
        if (mViewState != null) {
            mViewState.attachView(view);
        }
        if (mFirstLaunch) {
            mFirstLaunch = false;
            onFirstViewAttach();
        }
    }

    public void detachView(View view) {
        if (!mAttachedViews.remove(view)) {
            return;
        }
        if (mViewState != null) {
            mViewState.detachView(view);
        }
    }

    /** The view instance will not attach again: drop what the view state kept for it. */
    public void destroyView(View view) {
        if (mViewState != null) {
            mViewState.destroyView(view);
        }
    }

    // Read by MvpDelegate, which attaches a view only once.
    Set<View> getAttachedViews() {
        return mAttachedViews;
    }

    /** The view state (which implements View), or null when the presenter has no provider. */
    public View getViewState() {
        return mViewStateAsView;
    }

    protected void onFirstViewAttach() {
    }

    public void onDestroy() {
    }
}
