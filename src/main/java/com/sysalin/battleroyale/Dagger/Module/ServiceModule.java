/*
 * Dagger module that hands the OnClearFromRecentService passed to its package-private constructor
 * to every injection of that type.
 */
package com.sysalin.battleroyale.Dagger.Module;

import com.sysalin.battleroyale.OnClearFromRecentService;

import dagger.Provides;

@dagger.Module
public class ServiceModule {
    OnClearFromRecentService service;

    ServiceModule(OnClearFromRecentService service) {
        this.service = service;
    }

    @Provides
    OnClearFromRecentService provideService() {
        return service;
    }
}
