package com.sysalin.battleroyale.Dagger.Module;

import com.hwangjr.rxbus.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the event Bus that the layers post to and the presenters subscribe on.
 */
public final class ModelModule_ProvideEventBusFactory implements Factory<Bus> {
  private final ModelModule module;

  public ModelModule_ProvideEventBusFactory(ModelModule module) {
    this.module = module;
  }

  @Override
  public Bus get() {
    return Preconditions.checkNotNull(module.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Bus> create(ModelModule module) {
    return new ModelModule_ProvideEventBusFactory(module);
  }

  /** Proxies {@link ModelModule#provideEventBus()}. */
  public static Bus proxyProvideEventBus(ModelModule instance) {
    return instance.provideEventBus();
  }
}
