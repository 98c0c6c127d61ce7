/*
 * Builds a GameApi by resolving a Retrofit from its provider and passing it to
 * ModelModule.provideGameApi. The Retrofit is fetched again on every get, so any sharing of it
 * depends on the provider supplied at construction, not on this class.
 */
package com.sysalin.battleroyale.Dagger.Module;

import com.sysalin.battleroyale.Data.API.GameApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ModelModule_ProvideGameApiFactory implements Factory<GameApi> {
  private final ModelModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ModelModule_ProvideGameApiFactory(ModelModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GameApi get() {
    // Retrofit is resolved before the module runs. A null GameApi from the module raises
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideGameApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GameApi> create(ModelModule module, Provider<Retrofit> retrofitProvider) {
    return new ModelModule_ProvideGameApiFactory(module, retrofitProvider);
  }

  /** Proxies {@link ModelModule#provideGameApi(Retrofit)}. */
  public static GameApi proxyProvideGameApi(ModelModule instance, Retrofit retrofit) {
    return instance.provideGameApi(retrofit);
  }
}
