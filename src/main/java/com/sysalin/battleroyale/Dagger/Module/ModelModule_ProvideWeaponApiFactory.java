/*
 * Turns a Retrofit from its provider into an ItemApi through ModelModule.provideWeaponApi. The
 * module method's name and the returned type differ, so the binding for ItemApi is found under
 * provideWeaponApi.
 */
package com.sysalin.battleroyale.Dagger.Module;

import com.sysalin.battleroyale.Data.API.ItemApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ModelModule_ProvideWeaponApiFactory implements Factory<ItemApi> {
  private final ModelModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ModelModule_ProvideWeaponApiFactory(ModelModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ItemApi get() {
    // Both the Retrofit lookup and the module call repeat on every get. A null ItemApi throws
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideWeaponApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ItemApi> create(ModelModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ModelModule_ProvideWeaponApiFactory(module, retrofitProvider);
  }

  /** Proxies {@link ModelModule#provideWeaponApi(Retrofit)}. */
  public static ItemApi proxyProvideWeaponApi(ModelModule instance, Retrofit retrofit) {
    // No null check is made on this path.
    return instance.provideWeaponApi(retrofit);
  }
}
