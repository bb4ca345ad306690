// Stand-in for Moxy's MvpView (com.arellomobile.mvp), which no registry serves: the marker
// interface every view that a presenter drives implements.
package com.arellomobile.mvp;

public interface MvpView {
}
