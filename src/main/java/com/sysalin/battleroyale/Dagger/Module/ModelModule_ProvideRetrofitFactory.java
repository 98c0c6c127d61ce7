/*
 * Builds a Retrofit by calling ModelModule.provideRetrofit with a Converter.Factory and an
 * IDataLayer, both taken from providers. Because of that IDataLayer dependency, this factory's get
 * can only succeed once the data layer provider can supply a value.
 */
package com.sysalin.battleroyale.Dagger.Module;

import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ModelModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final ModelModule module;

  /**
   * Converter.Factory is Retrofit's hook for turning request and response bodies into objects.
   * Which converter is used is decided by the provider given here.
   */
  private final Provider<Converter.Factory> converterProvider;

  private final Provider<IDataLayer> dataLayerProvider;

  public ModelModule_ProvideRetrofitFactory(ModelModule module,
      Provider<Converter.Factory> converterProvider, Provider<IDataLayer> dataLayerProvider) {
    this.module = module;
    this.converterProvider = converterProvider;
    this.dataLayerProvider = dataLayerProvider;
  }

  @Override
  public Retrofit get() {
    // Arguments are resolved in order, converter first and then the data layer. A null Retrofit
    // from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideRetrofit(converterProvider.get(), dataLayerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(ModelModule module,
      Provider<Converter.Factory> converterProvider, Provider<IDataLayer> dataLayerProvider) {
    return new ModelModule_ProvideRetrofitFactory(module, converterProvider, dataLayerProvider);
  }

  /** Proxies {@link ModelModule#provideRetrofit(Converter.Factory, IDataLayer)}. */
  public static Retrofit proxyProvideRetrofit(ModelModule instance, Converter.Factory converter,
      IDataLayer dataLayer) {
    return instance.provideRetrofit(converter, dataLayer);
  }
}
