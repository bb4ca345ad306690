// Stand-in for Moxy's ViewStateProvider (com.arellomobile.mvp), which no registry serves. The
// app writes one "<Presenter>$$ViewStateProvider" per presenter by hand.
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.MvpViewState;

public abstract class ViewStateProvider {
    public abstract MvpViewState<? extends MvpView> getViewState();
}
