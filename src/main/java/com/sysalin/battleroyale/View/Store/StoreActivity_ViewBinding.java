/*
 * Looks up the store screen's button, three items and toolbar title for a StoreActivity, and
 * clears the view fields again on unbind.
 */
package com.sysalin.battleroyale.View.Store;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.BaseActivity_ViewBinding;
import com.sysalin.battleroyale.View.CustomViews.StoreButton;
import com.sysalin.battleroyale.View.CustomViews.StoreItem;

public class StoreActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StoreActivity target;

  @UiThread
  public StoreActivity_ViewBinding(StoreActivity target) {
    // Without an explicit root, lookups search the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreActivity_ViewBinding(StoreActivity target, View source) {
    super(target, source);

    this.target = target;

    // A required view missing from the layout makes the lookup throw instead of returning null.
    target.storeButton = Utils.findRequiredViewAsType(source, R.id.store_button, "field 'storeButton'", StoreButton.class);
    target.storeItems = Utils.listOf(
        Utils.<StoreItem>findRequiredViewAsType(source, R.id.store_item_0, "field 'storeItems'", StoreItem.class), 
        Utils.<StoreItem>findRequiredViewAsType(source, R.id.store_item_1, "field 'storeItems'", StoreItem.class), 
        Utils.<StoreItem>findRequiredViewAsType(source, R.id.store_item_2, "field 'storeItems'", StoreItem.class));

    // Read from resources once here; unbind does not clear this string.
    target.toolbarTitle = source.getContext().getResources().getString(R.string.battle_coin_shop);
  }

  @Override
  public void unbind() {
    StoreActivity target = this.target;
    // A second unbind call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeButton = null;
    target.storeItems = null;

    super.unbind();
  }
}
