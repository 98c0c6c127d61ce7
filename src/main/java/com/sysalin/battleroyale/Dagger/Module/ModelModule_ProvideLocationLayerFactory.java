/*
 * Hands out an ILocationLayer by calling ModelModule.provideLocationLayer. That method takes no
 * arguments, so this factory depends on nothing but the module instance.
 */
package com.sysalin.battleroyale.Dagger.Module;

import com.sysalin.battleroyale.Data.Location.ILocationLayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModelModule_ProvideLocationLayerFactory implements Factory<ILocationLayer> {
  private final ModelModule module;

  public ModelModule_ProvideLocationLayerFactory(ModelModule module) {
    this.module = module;
  }

  @Override
  public ILocationLayer get() {
    // Each call invokes the module again. A null return is rejected with NullPointerException and
    // this message.
    return Preconditions.checkNotNull(module.provideLocationLayer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILocationLayer> create(ModelModule module) {
    return new ModelModule_ProvideLocationLayerFactory(module);
  }

  /** Proxies {@link ModelModule#provideLocationLayer()}. */
  public static ILocationLayer proxyProvideLocationLayer(ModelModule instance) {
    return instance.provideLocationLayer();
  }
}
