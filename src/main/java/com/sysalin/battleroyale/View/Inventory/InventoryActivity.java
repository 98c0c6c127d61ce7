/*
 * Lets a player move supplies from a drop into their inventory. The drop arrives as JSON in an
 * intent extra, is decoded with Gson and is passed with this view to presenter.setup. The
 * presenter then fills the screen through setInventory and setSupplyData. A tap or SELECT on a
 * supply slot shows a progress dialog and asks the presenter to add that supply, and lootTaken
 * closes the dialog and empties the slot on success. LEFT and RIGHT releases move the highlight
 * through the supply slots, wrapping at both ends and skipping empty slots.
 */
package com.sysalin.battleroyale.View.Inventory;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Data.Bluetooth.IBluetoothInteractor;
import com.sysalin.battleroyale.Data.Model.Item;
import com.sysalin.battleroyale.Data.Model.Messages.Button;
import com.sysalin.battleroyale.Data.Model.Supply;
import com.sysalin.battleroyale.Data.Model.SupplyDrop;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.Util.UiUtil;
import com.sysalin.battleroyale.View.BaseActivity;
import com.sysalin.battleroyale.View.CustomViews.DiscardableItemView;
import com.sysalin.battleroyale.View.CustomViews.SupplyView;
import com.sysalin.battleroyale.View.Dialog.ProgressDialogFragment;
import com.google.gson.Gson;

import java.util.List;

import javax.inject.Inject;

public class InventoryActivity extends BaseActivity implements IInventoryView {
    /**
     * Intent extra key; its value is read as a SupplyDrop serialised to JSON.
     */
    public static final String SUPPLY_DROP_ARG = "com.sysalin.battleroyale.supply_drop_arg";

    @Inject
    IInventoryPresenter presenter;

    @BindString(R.string.pickup_supply_title)
    String pickupTitle;

    @BindString(R.string.pickup_supply_subtitle_1)
    String pickupSubtitle1;

    @BindString(R.string.pickup_supply_subtitle_2)
    String pickupSubtitle2;

    @BindString(R.string.ok)
    String ok;

    @BindString(R.string.cancel)
    String cancel;

    @BindString(R.string.apply_armor)
    String applyArmor;

    @BindString(R.string.applying_armor)
    String applyingArmor;

    @BindString(R.string.you_cannot_fire_armor)
    String youCannotFire;

    @BindView(R.id.main_layout)
    ConstraintLayout mainLayout;

    @BindView(R.id.overlay_view)
    View overlayView;

    @BindViews({R.id.discard_view_0, R.id.discard_view_1, R.id.discard_view_2, R.id.discard_view_3, R.id.discard_view_4})
    List<DiscardableItemView> discardViews;

    @BindViews({R.id.supply_view_0, R.id.supply_view_1, R.id.supply_view_2, R.id.supply_view_3, R.id.supply_view_4, R.id.supply_view_5})
    List<SupplyView> supplyViews;

    /**
     * Holds the last list given to setSupplyData. lootTaken removes taken supplies from it, and
     * highlightItem checks that it is non-empty before stepping past an empty slot.
     */
    private List<Supply> supplyData;

    /**
     * Index in supplyViews of the highlighted slot. LEFT and RIGHT move it and SELECT uses it. It
     * starts at 0, the slot that setSupplyData selects.
     */
    private int currentButtonIndex;

    private ProgressDialogFragment fragment;

    /**
     * Holds the decoded drop; it stays null when the extra is absent or empty, and presenter.setup
     * then receives null.
     */
    private SupplyDrop supplyDrop;

    /**
     * Remembers the slot whose pickup is in progress, so lootTaken knows which view to clear when
     * the result arrives.
     */
    private SupplyView selectedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory);
        ButterKnife.bind(this);
        ((App) getApplication()).getAppComponent().inject(this);

        if (getIntent().hasExtra(SUPPLY_DROP_ARG)) {
            String supplyDropStr = getIntent().getStringExtra(SUPPLY_DROP_ARG);

            // TextUtils.isEmpty covers both null and "", so in either case supplyDrop stays null
            // and Gson is not called.
            if (!TextUtils.isEmpty(supplyDropStr))
                supplyDrop = new Gson().fromJson(supplyDropStr, SupplyDrop.class);
        }

        // Runs after binding and injection, because the presenter field is null before inject and
        // its callbacks touch the bound views.
        presenter.setup(this, supplyDrop);
    }

    @Override
    public void setInventory(Item[] inventory) {
        // Slot i shows inventory[i], so the array is indexed up to the number of discard views
        // (five).
        for (int i = 0; i < discardViews.size(); i++) {
            DiscardableItemView view = discardViews.get(i);

            // setItem receives three callbacks: remove the item through the presenter, toggle the
            // slot's active state, and report the item as selected.
            view.setItem(inventory[i], i, item -> {
                presenter.remove(item);
            }, active -> {
                // Every slot is lowered and made unclickable, then only the active slot is raised
                // by 20 dp. The overlay is visible while a slot is active and gone otherwise.
                for (DiscardableItemView v : discardViews) {
                    ViewCompat.setElevation(v, 0);
                    v.setClickable(false);
                    v.setFocusable(false);
                }

                ViewCompat.setElevation(view, active ? UiUtil.dpToPx(20, InventoryActivity.this) : 0);

                overlayView.setVisibility(active ? View.VISIBLE : View.GONE);
                overlayView.setClickable(true);
                overlayView.setFocusable(true);
            }, (item) -> selectDiscardItem(item));
        }
    }

    @Override
    public void setSupplyData(List<Supply> supplyData) {
        this.supplyData = supplyData;

        for (int i = 0; i < supplyViews.size(); i++) {
            // Slots past the end of the list, or every slot when the list is null, get a null
            // supply; for example, with 4 supplies, slots 4 and 5 are empty.
            Supply supply = supplyData != null && supplyData.size() > i ? supplyData.get(i) : null;
            SupplyView view = supplyViews.get(i);
            view.setItem(supply);
            // Every slot gets a tap listener, including empty ones; selectItem does nothing when
            // the slot's supply is null.
            view.setOnClickListener(v -> selectItem(view, false));
        }

        // Highlights the first slot only when there is data; currentButtonIndex is not reset here.
        if (supplyData != null && supplyData.size() > 0)
            supplyViews.get(0).setSelected(true);
    }

    private void selectDiscardItem(Item item) {
        presenter.itemSelected(item);
    }

    private void selectItem(SupplyView selectedView, boolean launchApplyArmor) {
        Supply selectedSupply = selectedView.getSupply();

        if (selectedSupply != null) {
            // Falls back to an empty title when the supply has no item or the item has no name, so
            // the subtitle can still be built.
            String title = selectedSupply.item != null && selectedSupply.item.getName() != null ? selectedSupply.item.getName() : "";

            String subtitle = new StringBuilder()
                    .append(pickupSubtitle1)
                    .append(title)
                    .append(pickupSubtitle2).toString();

            // With launchApplyArmor set, the pickup waits for OK in a confirm dialog; otherwise it
            // goes ahead at once.
            if (launchApplyArmor) {
                UiUtil.showOkCancel(getSupportFragmentManager(), pickupTitle, subtitle, cancel, ok, (selected) -> {
                    if (selected) {
                        apply(selectedView);
                    }
                });
            } else {
                apply(selectedView);
            }
        }
    }

    private void apply(SupplyView selectedView) {
        addItem(selectedView);
    }

    private void addItem(SupplyView selectedView) {
        UiUtil.showProgressDialog(this);

        // Stored before the presenter call so that lootTaken can find the slot even if the result
        // comes back quickly.
        this.selectedView = selectedView;

        // Reads supplyDrop.isPlayerCorpse and the supply's supplyItem, so a drop must have been
        // decoded before any pickup.
        presenter.addItemToInventory(selectedView.getSupply(), supplyDrop.isPlayerCorpse, selectedView.getSupply().supplyItem.item);
    }

    @Override
    public void lootTaken(String msg, Boolean itemsTaken, Supply supply) {
        // The dialog shown in addItem is closed whatever the outcome.
        UiUtil.hideProgressDialog();

        // A null result counts as failure, the same as false.
        if (itemsTaken != null && itemsTaken) {
            // The slot is emptied and loses its listener so it cannot be picked again. The supply
            // also leaves supplyData, which highlightItem reads.
            selectedView.setItem(null);
            selectedView.setOnClickListener(null);

            supplyData.remove(supply);
        } else {
            // Uses a generic message when the presenter sends none.
            UiUtil.showSnackBar(mainLayout, TextUtils.isEmpty(msg) ? getString(R.string.something_went_wrong) : msg);
        }
    }

    @Override
    public void buttonPressed(Button button) {
        // Acts only on RELEASED, so one press-and-release is handled once; a null button or button
        // type is ignored.
        if (button != null && button.buttonType != null && button.state == Button.ButtonState.RELEASED) {
            switch (button.buttonType) {
                case LEFT:
                    highlightItem(currentButtonIndex - 1, IBluetoothInteractor.ButtonType.LEFT);
                    break;
                case RIGHT:
                    highlightItem(currentButtonIndex + 1, IBluetoothInteractor.ButtonType.RIGHT);
                    break;
                case SELECT:
                    selectItem(supplyViews.get(currentButtonIndex), false);
                    break;
                default:
                    break;
            }
        }
    }

    private void highlightItem(int buttonIndex, IBluetoothInteractor.ButtonType type) {
        // Wraps the index. With six slots, LEFT from 0 gives -1, and 6 + -1 = 5; RIGHT from 5
        // gives 6, and 6 % 6 = 0.
        int index = buttonIndex < 0 ? supplyViews.size() + buttonIndex : buttonIndex % supplyViews.size();
        SupplyView supply = supplyViews.get(index);

        // Only a filled slot can take the highlight. All slots are cleared first so that exactly
        // one stays selected.
        if (supply.getSupply() != null) {
            currentButtonIndex = index;

            for (SupplyView sv : supplyViews) {
                sv.setSelected(false);
            }

            supplyViews.get(currentButtonIndex).setSelected(true);
        } else {
            // Empty slot: keep moving in the same direction
            if (supplyData != null && supplyData.size() > 0)
                highlightItem(type == IBluetoothInteractor.ButtonType.LEFT ? buttonIndex - 1 : buttonIndex + 1, type);
        }
    }

    private void applyArmor(SupplyView selectedView) {
        // Builds a progress dialog with a green duration of 5000. Its callback closes the dialog
        // and, when update is true, adds the item through the normal pickup path.
        fragment = new ProgressDialogFragment().setTitle(applyingArmor).setSubtitle(youCannotFire).setGreenDuration(5000).setCallback(update -> {
            // The callback acts only while the dialog is still showing, so a late or repeated
            // callback does nothing.
            if (fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing()) {
                fragment.dismiss();

                if (update) {
                    addItem(selectedView);
                }
            }
        });

        fragment.show(InventoryActivity.this.getSupportFragmentManager(), "DF");

        // The dialog is shown before the presenter starts, so the callback has a live dialog to
        // close.
        presenter.startArmorApplication();
    }

    @OnClick(R.id.done_button)
    public void doneClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The presenter is released whenever the screen is destroyed.
        presenter.disconnect();
    }
}
