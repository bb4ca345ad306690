/*
 * Defines a custom javax.inject scope annotation for Dagger bindings, kept at runtime.
 */
package com.welrovik.instagrids.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
