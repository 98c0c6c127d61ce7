/*
 * Base activity that registers itself as the view handler of the injected `IWiFiController`'s view
 * controller while resumed and removes itself on pause. It also sets up an optional toolbar with a
 * custom title, an up button and a guide button, and routes its base context through Calligraphy.
 * `wiFiController` must be injected before `onResume` runs, and the views must be bound before
 * `setToolbar` is called.
 */
package com.sysalin.battleroyale.View;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.sysalin.battleroyale.Data.WiFi.IWiFiController;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.Util.UiUtil;
import com.sysalin.battleroyale.View.Guide.GuideActivity;

import javax.inject.Inject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity {
  @Inject
  public IWiFiController wiFiController;
  @BindView(R.id.toolbar_widget)
  @Nullable
  public Toolbar toolbar;
  @BindView(R.id.toolbar_title)
  @Nullable
  public TextView toolbarTitleTextView;
  @BindView(R.id.guide_button)
  @Nullable
  Button guideButton;
  @BindView(R.id.close_button)
  @Nullable
  ImageButton closeButton;

  @Override
  protected void onResume() {
    super.onResume();
    // Paired with `onPause`, so only a resumed activity is registered as the handler.
    wiFiController.getViewController().setViewHandler(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    wiFiController.getViewController().removeViewHandler(this);
  }

  /**
   * Only `toolbar` is null-checked. The title text view and guide button are expected to exist in
   * every layout that has `toolbar_widget`.
   */
  public void setToolbar(String title, boolean backButton, boolean help) {
    if (toolbar != null) {
      // Clears the toolbar's own title so that only `toolbarTitleTextView` shows the text.
      toolbar.setTitle("");
      setSupportActionBar(toolbar);
      getSupportActionBar().setDisplayHomeAsUpEnabled(backButton);
      getSupportActionBar().setHomeButtonEnabled(backButton);
      toolbarTitleTextView.setText(title);
      guideButton.setVisibility(help ? View.VISIBLE : View.GONE);
    }
  }

  public void setToolbarWithClose(String title) {
    if (toolbar != null) {
      setToolbar(title, false, false);
      // Calls `setToolbar` with the guide button hidden, then shows the close button; the close
      // button is expected whenever the toolbar exists.
      closeButton.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // `home` is the up arrow enabled in `setToolbar`; it is handled as a back press.
      case android.R.id.home:
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Optional
  @OnClick(R.id.guide_button)
  public void guideClicked() {
    UiUtil.startActivity(this, GuideActivity.class, false);
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // Wraps the base context so that views inflated by this activity go through Calligraphy.
    super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
  }
}
