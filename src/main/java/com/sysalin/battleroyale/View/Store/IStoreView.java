/*
 * An empty type the store screen passes to its presenter when attaching itself.
 */
package com.sysalin.battleroyale.View.Store;

public interface IStoreView {
}
