// Stand-in for Moxy's @InjectViewState (com.arellomobile.mvp), which no registry serves. With no
// annotation processor it only documents intent: MvpPresenter finds the presenter's
// "$$ViewStateProvider" class by name.
package com.arellomobile.mvp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface InjectViewState {
}
