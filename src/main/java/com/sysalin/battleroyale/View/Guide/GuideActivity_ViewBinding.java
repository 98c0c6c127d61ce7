/*
 * Looks up GuideActivity's text views, its four guide buttons and its five strings, and writes
 * them into the activity's fields. The one-argument constructor searches from the window's decor
 * view. The base binding runs first and fills the parent's fields, and unbind clears only the view
 * fields.
 */
package com.sysalin.battleroyale.View.Guide;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.BaseActivity_ViewBinding;
import com.sysalin.battleroyale.View.CustomViews.GuideButton;

public class GuideActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and its
    // message names the field given here.
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content_text_view, "field 'contentTextView'", TextView.class);
    target.buildTextView = Utils.findRequiredViewAsType(source, R.id.build_text_view, "field 'buildTextView'", TextView.class);
    // The list order follows ids 0 to 3, and GuideActivity depends on it to map a button's
    // position to its section text.
    target.guideButtons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.guide_button_0, "field 'guideButtons'", GuideButton.class),
        Utils.findRequiredViewAsType(source, R.id.guide_button_1, "field 'guideButtons'", GuideButton.class),
        Utils.findRequiredViewAsType(source, R.id.guide_button_2, "field 'guideButtons'", GuideButton.class),
        Utils.findRequiredViewAsType(source, R.id.guide_button_3, "field 'guideButtons'", GuideButton.class));

    Context context = source.getContext();
    Resources res = context.getResources();
    // Strings are read once when binding and are not cleared by unbind.
    target.brxSetupContent = res.getString(R.string.brx_setup_content);
    target.gameSetupContent = res.getString(R.string.game_setup_content);
    target.gameplayContent = res.getString(R.string.gameplay_content);
    target.faqContent = res.getString(R.string.faq_content);
    target.battleRoyaleGuide = res.getString(R.string.battle_royale_guide);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTextView = null;
    target.buildTextView = null;
    target.guideButtons = null;

    super.unbind();
  }
}
