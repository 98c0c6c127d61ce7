/*
 * Static UI helpers shared by screens. The first group keeps one progress dialog in static state:
 * `showProgressDialog` creates it and the `Handler` it needs, and `hideProgressDialog` later
 * dismisses it on that handler's thread. Other helpers show confirmation dialogs and snackbars,
 * and report `IllegalStateException` or `IllegalArgumentException` through `Timber` and
 * `FirebaseCrash` instead of crashing. Still others convert dp to pixels, build styled chat text
 * from `GameMessage` lists, and start activities with optional task clearing or scene transitions.
 */
package com.sysalin.battleroyale.Util;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.sysalin.battleroyale.Callback.Callback;
import com.sysalin.battleroyale.Data.ChatLayer.ChatLayer;
import com.sysalin.battleroyale.Data.Model.GameMessage;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.View.Dialog.ConfirmationDialogFragment;
import com.google.firebase.crash.FirebaseCrash;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class UiUtil {
  /**
   * At most one progress dialog is tracked at a time; null once it has been dismissed.
   */
  private static ProgressDialog mDialog;
  /**
   * Created on the thread of the first `showProgressDialog` call. Because that call runs before
   * `mDialog` is ever set, the handler is non-null whenever `mDialog` is.
   */
  private static Handler mHandler;

  /**
   * Returns true only when a new dialog was shown. It returns false when one is already showing or
   * when showing threw `IllegalStateException`.
   */
  public static boolean showProgressDialog(Context context) {
    if (mHandler == null) {
      mHandler = new Handler();
    }

    if (mDialog == null || !mDialog.isShowing()) {
      try {
        mDialog = new ProgressDialog(context);
        // `show()` comes first; the custom layout then replaces the content the dialog installs
        // when shown, and `ColorDrawable(0)` makes the window background fully transparent.
        mDialog.show();
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mDialog.setContentView(R.layout.progress_dialog);
        mDialog.setCancelable(true);
        mDialog.setIndeterminate(true);
        return true;
      } catch (IllegalStateException e) {
        Timber.e(e);
        FirebaseCrash.report(e);
      }
    }
    return false;
  }

  public static void hideProgressDialog() {
    if (mDialog != null) {
      // The dismissal is posted to the handler from `showProgressDialog`, so it runs on that
      // thread, and `mDialog` is checked again because another posted hide may already have
      // cleared it.
      mHandler.post(() -> {
        if (mDialog != null) {
          mDialog.dismiss();
          mDialog = null;
        }
      });
    }
  }

  /**
   * Builds a two-button `ConfirmationDialogFragment` under the tag `"DF"`. A null callback is
   * simply not set, and the `IllegalStateException` thrown by `show`, for example after the
   * fragment manager has saved its state, is logged and reported rather than rethrown.
   */
  public static void showOkCancel(FragmentManager fm,
                                  String title,
                                  String subtitle,
                                  String negativeText,
                                  String positiveText,
                                  Callback<Boolean> callback) {
    try {
      ConfirmationDialogFragment df = new ConfirmationDialogFragment()
          .setNegativeText(negativeText)
          .setPositiveText(positiveText)
          .setTitle(title)
          .setSubtitle(subtitle);
      if (callback != null) {
        df.setCallback(callback);
      }
      df.show(fm, "DF");
    } catch (IllegalStateException e) {
      Timber.e(e);
      FirebaseCrash.report(e);
    }
  }

  public static void showOk(FragmentManager fm,
                            String title,
                            String subtitle,
                            String positiveText) {
    showOk(fm, title, subtitle, positiveText, null);
  }

  /**
   * Same as `showOkCancel` but with no negative text set on the fragment.
   */
  public static void showOk(FragmentManager fm,
                            String title,
                            String subtitle,
                            String positiveText,
                            Callback<Boolean> callback) {
    try {
      ConfirmationDialogFragment df = new ConfirmationDialogFragment()
          .setPositiveText(positiveText)
          .setTitle(title)
          .setSubtitle(subtitle);
      if (callback != null) {
        df.setCallback(callback);
      }
      df.show(fm, "DF");
    } catch (IllegalStateException e) {
      Timber.e(e);
      FirebaseCrash.report(e);
    }
  }

  public static int dpToPx(float dp, Context context) {
    float density = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 5dp at density 1.5
    // gives 7.5 + 0.5 = 8.0, which becomes 8, where truncation alone would give 7.
    return (int) (dp * density + 0.5f);
  }

  /**
   * Returns one styled line per message that has a player. A null or empty list yields an empty
   * string.
   */
  public static CharSequence formatChat(Context context, List<GameMessage> messages) {
    List<Spannable> firstSpanList = new ArrayList<>();
    if (messages != null && messages.size() > 0) {
      for (GameMessage message : messages) {
        if (message.player != null) {
          boolean isOwner = message.isLobbyLeader != null && message.isLobbyLeader;
          boolean isPlaceholder = message.id != null && message.id == ChatLayer.PLACEHOLDER_MESSAGE_ID;
          // Each line reads four spaces, the username, a colon and a space, the message, four
          // spaces and a newline. For the username "Ann", the prefix "    Ann: " is 3 + 6 = 9
          // characters long.
          Spannable span = new SpannableString("    " + message.player.username + ": " + message.message + "    \n");
          // The name colour covers `[0, username.length() + 6)`, which is the padding, name, colon
          // and following space, or characters 0 to 8 for "Ann".
          span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.very_light_blue)), 0,
              message.player.username.length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          // The message colour starts at `username.length() + 5`, index 8 for "Ann", so it also
          // covers the space after the colon. It stops before the final newline. Placeholder
          // messages use `white_a80` instead of `accentText`.
          span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, isPlaceholder ? R.color.white_a80 : R.color.accentText)), message.player.username.length() + 5,
              span.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

          if (isOwner) {
            // Lobby-leader lines get a background highlight that ends before the newline.
            span.setSpan(new BackgroundColorSpan(ContextCompat.getColor(context, R.color.light_grey_green_a33)), 0,
                span.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
          firstSpanList.add(span);
        } else {
          // Messages without a player are left out of the result and only logged at debug level.
          Timber.d("WTF");
        }
      }
    }

    CharSequence sequence = "";

    // `TextUtils.concat` keeps the spans of each piece, so the colours survive joining.
    for (Spannable span : firstSpanList) {
      sequence = TextUtils.concat(sequence, span);
    }
    return sequence;
  }


  /**
   * Does nothing for a null activity. With `finishActivity`, the target starts in a fresh, cleared
   * task and the caller is finished right after.
   */
  public static void sceneTransition(Activity context, Class clazz, View transition, String transitionName, boolean finishActivity) {
    if (context != null) {
      Intent intent = new Intent(context, clazz);
      if (finishActivity) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      }
      // The scene-transition animation with the shared view is used only from API 21 up to, but
      // not including, O; other versions get a plain start.
      if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(context, transition, transitionName).toBundle());
      } else {
        context.startActivity(intent);
      }
      if (finishActivity) {
        context.finish();
      }
    }
  }

  public static void startActivity(Activity context, Class clazz, boolean finishActivity) {
    if (context != null) {
      Intent intent = new Intent(context, clazz);
      if (finishActivity) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      }
      context.startActivity(intent);
      if (finishActivity) {
        context.finish();
      }
    }
  }

  /**
   * With `finishActivity`, `setFlags` replaces any flags the caller already put on the intent.
   */
  public static void startActivity(Activity context, Intent intent, boolean finishActivity) {
    if (context != null) {
      if (finishActivity) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      }
      context.startActivity(intent);
      if (finishActivity) {
        context.finish();
      }
    }
  }

  public static void showSnackBar(View view, String message) {
    showSnackBar(view, message, Snackbar.LENGTH_LONG);
  }

  /**
   * Does nothing for a null view or a null or empty message.
   */
  public static void showSnackBar(View view, String message, int length) {
    if (view != null && !TextUtils.isEmpty(message)) {
      try {
        Snackbar.make(view, message, length).show();
      } catch (IllegalArgumentException e) {
        FirebaseCrash.report(e);
        Timber.e(e);
      }
    }
  }
}
