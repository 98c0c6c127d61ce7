/*
 * Yields a GamePlayerApi by fetching a Retrofit from the stored provider and passing it to
 * ModelModule.provideGamePlayerApi. Nothing is cached here: each get repeats both the provider
 * lookup and the module call, and a null result becomes a NullPointerException.
 */
package com.sysalin.battleroyale.Dagger.Module;

import com.sysalin.battleroyale.Data.API.GamePlayerApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ModelModule_ProvideGamePlayerApiFactory implements Factory<GamePlayerApi> {
  private final ModelModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ModelModule_ProvideGamePlayerApiFactory(ModelModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GamePlayerApi get() {
    return Preconditions.checkNotNull(module.provideGamePlayerApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GamePlayerApi> create(ModelModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ModelModule_ProvideGamePlayerApiFactory(module, retrofitProvider);
  }

  /** Proxies {@link ModelModule#provideGamePlayerApi(Retrofit)}. */
  public static GamePlayerApi proxyProvideGamePlayerApi(ModelModule instance, Retrofit retrofit) {
    // Bypasses both the provider and the null check. The caller supplies Retrofit and receives the
    // module's return value as it is.
    return instance.provideGamePlayerApi(retrofit);
  }
}
