// Stand-in for Moxy's @ProvidePresenter (com.arellomobile.mvp.presenter), which no registry
// serves. Informational only: the hand-written binders call these methods directly.
package com.arellomobile.mvp.presenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface ProvidePresenter {
}
