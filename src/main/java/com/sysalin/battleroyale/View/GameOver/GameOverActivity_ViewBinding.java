/*
 * Binds GameOverActivity's view fields and its click handler to views found in a source view. The
 * constructor looks up each id in that view and assigns it to the matching field, failing if a
 * view is missing or has the wrong type. unbind reverses every step, then lets the base binding
 * clear its own part.
 */
package com.sysalin.battleroyale.View.GameOver;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.BaseActivity_ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;

public class GameOverActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GameOverActivity target;

  private View postGameButtonView;

  @UiThread
  public GameOverActivity_ViewBinding(GameOverActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameOverActivity_ViewBinding(final GameOverActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.winnerTextView = Utils.findRequiredViewAsType(source, R.id.winner_text_view, "field 'winnerTextView'", TextView.class);
    target.winnerWordTextView = Utils.findRequiredViewAsType(source, R.id.winner_word_text_view, "field 'winnerWordTextView'", TextView.class);
    target.winerLine = Utils.findRequiredViewAsType(source, R.id.winner_line, "field 'winerLine'", ImageView.class);
    target.winnerStars = Utils.findRequiredViewAsType(source, R.id.winner_stars, "field 'winnerStars'", ImageView.class);
    target.winerFrame = Utils.findRequiredViewAsType(source, R.id.winner_frame, "field 'winerFrame'", ImageView.class);
    target.winnerProfileImageView = Utils.findRequiredViewAsType(source, R.id.profile_image_view, "field 'winnerProfileImageView'", SimpleDraweeView.class);
    target.namesTextView = Utils.findRequiredViewAsType(source, R.id.names_text_view, "field 'namesTextView'", TextView.class);
    // The button is kept as a plain View in postGameButtonView so unbind can detach the listener
    // after the typed field is cleared.
    view = Utils.findRequiredView(source, R.id.post_game_button, "field 'postGameButton' and method 'postGameClicked'");
    target.postGameButton = Utils.castView(view, R.id.post_game_button, "field 'postGameButton'", Button.class);
    postGameButtonView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not run postGameClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.postGameClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GameOverActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws because target was nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.winnerTextView = null;
    target.winnerWordTextView = null;
    target.winerLine = null;
    target.winnerStars = null;
    target.winerFrame = null;
    target.winnerProfileImageView = null;
    target.namesTextView = null;
    target.postGameButton = null;

    // Removing the listener stops the button from keeping a reference to the activity through the
    // anonymous class.
    postGameButtonView.setOnClickListener(null);
    postGameButtonView = null;

    super.unbind();
  }
}
