// Stand-in for Moxy's PresenterType (com.arellomobile.mvp.presenter), which no registry serves.
// Only LOCAL is used: one presenter per container instance, kept across recreation.
package com.arellomobile.mvp.presenter;

public enum PresenterType {
    LOCAL
}
