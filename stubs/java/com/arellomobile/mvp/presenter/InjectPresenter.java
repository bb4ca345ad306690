// Stand-in for Moxy's @InjectPresenter (com.arellomobile.mvp.presenter), which no registry
// serves. Informational only: the hand-written binders assign the field.
package com.arellomobile.mvp.presenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.CLASS)
public @interface InjectPresenter {
}
