// Stand-in for Moxy's PresenterBinder (com.arellomobile.mvp), which no registry serves. The app
// writes one "<Container>$$PresentersBinder" per container by hand; MvpDelegate finds it by name.
package com.arellomobile.mvp;

import com.arellomobile.mvp.presenter.PresenterField;

import java.util.List;

public abstract class PresenterBinder<PresentersContainer> {
    // "? super" so the binders' overrides fit, both MutableList<PresenterField<X>> and
    // MutableList<out PresenterField<in X>>.
    public abstract List<PresenterField<? super PresentersContainer>> getPresenterFields();
}
