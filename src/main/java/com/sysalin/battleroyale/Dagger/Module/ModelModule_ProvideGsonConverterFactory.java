/*
 * Dagger factory for Retrofit's Converter.Factory binding: get calls
 * ModelModule.provideGsonConverter on each request and throws if it returned null; create wraps a
 * module, and the static proxy calls the module with no null check.
 */
package com.sysalin.battleroyale.Dagger.Module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Converter;

/**
 * Supplies the Gson converter factory that Retrofit is built with.
 */
public final class ModelModule_ProvideGsonConverterFactory implements Factory<Converter.Factory> {
  /**
   * The module whose provider method is called; this factory caches nothing itself.
   */
  private final ModelModule module;

  public ModelModule_ProvideGsonConverterFactory(ModelModule module) {
    this.module = module;
  }

  @Override
  public Converter.Factory get() {
    return Preconditions.checkNotNull(module.provideGsonConverter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Converter.Factory> create(ModelModule module) {
    return new ModelModule_ProvideGsonConverterFactory(module);
  }

  /** Proxies {@link ModelModule#provideGsonConverter()}. */
  public static Converter.Factory proxyProvideGsonConverter(ModelModule instance) {
    return instance.provideGsonConverter();
  }
}
