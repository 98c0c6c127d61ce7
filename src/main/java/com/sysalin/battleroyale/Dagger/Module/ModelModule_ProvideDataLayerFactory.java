/*
 * Supplies an IDataLayer on demand by calling ModelModule.provideDataLayer, which takes no
 * dependencies. get rejects a null result, while the static proxy hands back whatever the module
 * returns.
 */
package com.sysalin.battleroyale.Dagger.Module;

import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModelModule_ProvideDataLayerFactory implements Factory<IDataLayer> {
  private final ModelModule module;

  public ModelModule_ProvideDataLayerFactory(ModelModule module) {
    this.module = module;
  }

  @Override
  public IDataLayer get() {
    // Throws NullPointerException with this message if the module returns null, so callers of get
    // never receive null.
    return Preconditions.checkNotNull(module.provideDataLayer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IDataLayer> create(ModelModule module) {
    return new ModelModule_ProvideDataLayerFactory(module);
  }

  /** Proxies {@link ModelModule#provideDataLayer()}. */
  public static IDataLayer proxyProvideDataLayer(ModelModule instance) {
    return instance.provideDataLayer();
  }
}
