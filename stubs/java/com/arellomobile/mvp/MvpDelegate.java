// Stand-in for Moxy's MvpDelegate (com.arellomobile.mvp), which no registry serves. It binds the
// container's presenter fields through the hand-written "<Class>$$PresentersBinder" (found by
// name, walking up the container's class hierarchy) and drives their views' lifecycle.
// Presenters live in a process-wide store keyed by a delegate tag that onSaveInstanceState keeps,
// so a recreated Activity or Fragment gets the same presenters back.
package com.arellomobile.mvp;

import android.os.Bundle;

import com.arellomobile.mvp.presenter.PresenterField;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class MvpDelegate<Delegated> {
    private static final String PRESENTER_BINDER_SUFFIX = "$$PresentersBinder";
    private static final String KEY_DELEGATE_TAG = "MoxyDelegateBundle";

    // Presenters by delegateTag + "$" + field tag, kept until their container is finally destroyed.
    // Used from the main thread only (lifecycle callbacks).
    private static final Map<String, MvpPresenter<?>> PRESENTER_STORE = new HashMap<>();

    private final Delegated mDelegated;
    private String mDelegateTag;
    // This container's presenters by store key.
    private final Map<String, MvpPresenter<?>> mPresenters = new LinkedHashMap<>();

    public MvpDelegate(Delegated delegated) {
        mDelegated = delegated;
    }

    /** Reuses the delegate tag saved by onSaveInstanceState, if any, and binds every presenter field. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onCreate(Bundle bundle) {
        if (bundle != null) {
            mDelegateTag = bundle.getString(KEY_DELEGATE_TAG);
        }
        if (mDelegateTag == null) {
            mDelegateTag = mDelegated.getClass().getName() + "$" + UUID.randomUUID();
        }

        PresenterBinder binder = findBinder(mDelegated.getClass());
        if (binder == null) {
            return;
        }
        for (Object item : binder.getPresenterFields()) {
            PresenterField field = (PresenterField) item;
            String key = mDelegateTag + "$" + field.getTag();
            MvpPresenter<?> presenter = PRESENTER_STORE.get(key);
            if (presenter == null) {
                presenter = field.providePresenter(mDelegated);
                PRESENTER_STORE.put(key, presenter);
            }
            field.bind(mDelegated, presenter);
            mPresenters.put(key, presenter);
        }
    }

    private static PresenterBinder<?> findBinder(Class<?> delegatedClass) {
        for (Class<?> c = delegatedClass; c != Object.class; c = c.getSuperclass()) {
            Class<?> binderClass;
            try {
                binderClass = Class.forName(c.getName() + PRESENTER_BINDER_SUFFIX, true, c.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                return (PresenterBinder<?>) binderClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + binderClass.getName(), e);
            }
        }
        return null;
    }

    /** Attaches the container as the view of each presenter it is not yet attached to. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onAttach() {
        for (MvpPresenter presenter : mPresenters.values()) {
            if (!presenter.getAttachedViews().contains(mDelegated)) {
                presenter.attachView((MvpView) mDelegated);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onDetach() {
        for (MvpPresenter presenter : mPresenters.values()) {
            presenter.detachView((MvpView) mDelegated);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onDestroyView() {
        for (MvpPresenter presenter : mPresenters.values()) {
            presenter.destroyView((MvpView) mDelegated);
        }
    }

    /** The container is gone for good: its presenters leave the store and are destroyed. */
    public void onDestroy() {
        PRESENTER_STORE.keySet().removeAll(mPresenters.keySet());
        for (MvpPresenter<?> presenter : mPresenters.values()) {
            presenter.onDestroy();
        }
        mPresenters.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_DELEGATE_TAG, mDelegateTag);
    }
}
