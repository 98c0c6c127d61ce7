/*
 * Creates a GameMessageApi from a Retrofit obtained through its provider, delegating construction
 * to ModelModule.provideGameMessageApi. get resolves Retrofit and calls the module on every
 * invocation, and it rejects null. The static proxy takes a Retrofit directly and returns the
 * module's result unchecked.
 */
package com.sysalin.battleroyale.Dagger.Module;

import com.sysalin.battleroyale.Data.API.GameMessageApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ModelModule_ProvideGameMessageApiFactory implements Factory<GameMessageApi> {
  private final ModelModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ModelModule_ProvideGameMessageApiFactory(ModelModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GameMessageApi get() {
    // Retrofit is fetched first. A null GameMessageApi causes a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(module.provideGameMessageApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GameMessageApi> create(ModelModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ModelModule_ProvideGameMessageApiFactory(module, retrofitProvider);
  }

  /** Proxies {@link ModelModule#provideGameMessageApi(Retrofit)}. */
  public static GameMessageApi proxyProvideGameMessageApi(ModelModule instance, Retrofit retrofit) {
    return instance.provideGameMessageApi(retrofit);
  }
}
