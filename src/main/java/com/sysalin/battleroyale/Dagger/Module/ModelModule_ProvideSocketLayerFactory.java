/*
 * Returns an ISocketLayer from ModelModule.provideSocketLayer, which takes no arguments. The
 * factory keeps only the module and adds a null check on each get.
 */
package com.sysalin.battleroyale.Dagger.Module;

import com.sysalin.battleroyale.Data.SocketLayer.ISocketLayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModelModule_ProvideSocketLayerFactory implements Factory<ISocketLayer> {
  private final ModelModule module;

  public ModelModule_ProvideSocketLayerFactory(ModelModule module) {
    this.module = module;
  }

  @Override
  public ISocketLayer get() {
    return Preconditions.checkNotNull(module.provideSocketLayer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISocketLayer> create(ModelModule module) {
    return new ModelModule_ProvideSocketLayerFactory(module);
  }

  /** Proxies {@link ModelModule#provideSocketLayer()}. */
  public static ISocketLayer proxyProvideSocketLayer(ModelModule instance) {
    // Returns the module's result directly, including null, without going through the check in
    // get.
    return instance.provideSocketLayer();
  }
}
