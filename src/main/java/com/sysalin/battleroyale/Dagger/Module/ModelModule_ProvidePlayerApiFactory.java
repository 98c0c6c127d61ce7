/*
 * Produces a PlayerApi through ModelModule.providePlayerApi, using a Retrofit supplied by its
 * provider. get resolves Retrofit before the module call on each invocation and refuses a null
 * result.
 */
package com.sysalin.battleroyale.Dagger.Module;

import com.sysalin.battleroyale.Data.API.PlayerApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ModelModule_ProvidePlayerApiFactory implements Factory<PlayerApi> {
  private final ModelModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ModelModule_ProvidePlayerApiFactory(ModelModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PlayerApi get() {
    // If retrofitProvider.get throws, providePlayerApi is never reached. If the module returns
    // null, a NullPointerException carries this message.
    return Preconditions.checkNotNull(module.providePlayerApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlayerApi> create(ModelModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ModelModule_ProvidePlayerApiFactory(module, retrofitProvider);
  }

  /** Proxies {@link ModelModule#providePlayerApi(Retrofit)}. */
  public static PlayerApi proxyProvidePlayerApi(ModelModule instance, Retrofit retrofit) {
    // Unlike get, this does no null check, so a null from the module reaches the caller unchanged.
    return instance.providePlayerApi(retrofit);
  }
}
