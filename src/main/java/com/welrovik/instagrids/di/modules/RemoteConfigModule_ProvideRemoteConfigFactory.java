/*
 * Supplies a RemoteConfigManger to Dagger by calling the held RemoteConfigModule's
 * provideRemoteConfig(), which takes no inputs, on every get(). This class stores nothing besides
 * the module, so any reuse of one manager depends on the module.
 */
package com.welrovik.instagrids.di.modules;

import com.welrovik.instagrids.mvp.models.RemoteConfigManger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteConfigModule_ProvideRemoteConfigFactory implements Factory<RemoteConfigManger> {
  private final RemoteConfigModule module;

  public RemoteConfigModule_ProvideRemoteConfigFactory(RemoteConfigModule module) {
    this.module = module;
  }

  @Override
  public RemoteConfigManger get() {
    // Null results never escape, because checkNotNull throws a NullPointerException with the
    // provides-method message.
    return Preconditions.checkNotNull(
        module.provideRemoteConfig(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RemoteConfigModule_ProvideRemoteConfigFactory create(RemoteConfigModule module) {
    return new RemoteConfigModule_ProvideRemoteConfigFactory(module);
  }

  public static RemoteConfigManger proxyProvideRemoteConfig(RemoteConfigModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRemoteConfig(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
