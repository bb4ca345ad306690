// Stand-in for Moxy's PresenterField (com.arellomobile.mvp.presenter), which no registry serves:
// one injectable presenter field of a container. Java with no nullability annotations on
// purpose: the binders override bind/providePresenter with both nullable and non-null parameters.
package com.arellomobile.mvp.presenter;

import com.arellomobile.mvp.MvpPresenter;

public abstract class PresenterField<PresentersContainer> {
    private final String tag;

    // presenterType and presenterId are part of the binders' calls; with LOCAL as the only type
    // and no ids in use, the tag alone keys the presenter. presenterClass is informational.
    protected PresenterField(String tag, PresenterType presenterType, String presenterId,
            Class<? extends MvpPresenter<?>> presenterClass) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public abstract void bind(PresentersContainer container, MvpPresenter<?> presenter);

    public abstract MvpPresenter<?> providePresenter(PresentersContainer delegated);
}
