/*
 * Creates a DownloadInteractor for Dagger from a DownloadModule plus two dependency providers, one
 * for DirectoriesManager and one for OkHttpClient. Nothing is resolved at construction. Each get()
 * pulls one value from each provider and passes both to provideDownloadInteractor, so any cost or
 * side effect in those providers recurs on every call. A null interactor is rejected with a
 * NullPointerException.
 */
package com.welrovik.instagrids.di.modules;

import com.welrovik.instagrids.mvp.models.DirectoriesManager;
import com.welrovik.instagrids.mvp.models.interactor.DownloadInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DownloadModule_ProvideDownloadInteractorFactory implements Factory<DownloadInteractor> {
  private final DownloadModule module;

  private final Provider<DirectoriesManager> directoriesManagerProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public DownloadModule_ProvideDownloadInteractorFactory(
      DownloadModule module,
      Provider<DirectoriesManager> directoriesManagerProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.directoriesManagerProvider = directoriesManagerProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public DownloadInteractor get() {
    // The directories manager is resolved before the HTTP client because Java evaluates arguments
    // left to right. A provider that throws stops the call before the module is reached.
    return Preconditions.checkNotNull(
        module.provideDownloadInteractor(directoriesManagerProvider.get(), okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DownloadModule_ProvideDownloadInteractorFactory create(
      DownloadModule module,
      Provider<DirectoriesManager> directoriesManagerProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new DownloadModule_ProvideDownloadInteractorFactory(module, directoriesManagerProvider, okHttpClientProvider);
  }

  public static DownloadInteractor proxyProvideDownloadInteractor(DownloadModule instance,
      DirectoriesManager directoriesManager, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(
        instance.provideDownloadInteractor(directoriesManager, okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
