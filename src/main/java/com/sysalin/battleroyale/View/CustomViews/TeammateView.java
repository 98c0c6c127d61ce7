/*
 * Shows one downed teammate: avatar, name, a dying bar measured against a 30-second window and a
 * revival bar that fills over 8 seconds. setDying ties the view to the first downed player it
 * receives and sends each state to a handler. Messages about any other player return false and
 * change nothing. The handlers share the downed, revival-start and revival-stop dates, the added
 * revival time and the two timers. They rely on the order downed, reviving, revive stopped, and a
 * revived or died message clears everything and frees the view.
 */
package com.sysalin.battleroyale.View.CustomViews;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysalin.battleroyale.Data.Model.Messages.PlayerDied;
import com.sysalin.battleroyale.Data.Model.Messages.PlayerDying;
import com.sysalin.battleroyale.Data.Model.Player;
import com.sysalin.battleroyale.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import org.joda.time.DateTime;

public class TeammateView extends LinearLayout
{
    @BindView(R.id.name_text_view) TextView nameTextView;
    @BindView(R.id.main_layout) ConstraintLayout mainLayout;
    @BindView(R.id.player_image) SimpleDraweeView playerImage;
    @BindView(R.id.player_state_image) ImageView playerStateImage;
    @BindView(R.id.dying_progress_bar) ProgressBar dyingProgressBar;
    @BindView(R.id.revival_progress_bar) ProgressBar revivalProgressBar;

    private DateTime downedTime;
    private DateTime revivalStartTime;
    private DateTime revivalStoppedTime;
    private CountDownTimer dyingTimer;
    private CountDownTimer reviveTimer;
    /**
     * Sum, in milliseconds, of all stopped revival attempts. Each attempt pushes the end of the
     * dying window later.
     */
    private long totalRevivalTime;

    /**
     * The latest message for the shown player. null means the view is free to take any player.
     */
    PlayerDying dyingPlayer;

    public TeammateView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public TeammateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TeammateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inflater.inflate(R.layout.view_teammate, this, true);
        ButterKnife.bind(this, v);
    }

    public void setDied(PlayerDied playerDied){
        // Reacts only to the death of the shown player. clear(true) also frees the view.
        if (dyingPlayer != null && dyingPlayer.downed.id == playerDied.killed.id){
            clear(true);
        }
    }

    public boolean setDying(PlayerDying playerDying){
        // Accepts the message when the view is free or when it is about the same downed player id.
        if (dyingPlayer == null || dyingPlayer.downed.id == playerDying.downed.id) {
            dyingPlayer = playerDying;

            switch (dyingPlayer.dyingState) {
                case PLAYER_DOWNED:
                    handleDowned();
                    break;
                case PLAYER_REVIVING:
                    handleReviving();
                    break;
                case PLAYER_REVIVE_STOPPED:
                    handleReviveStopped();
                    break;
                case PLAYER_REVIVED:
                    handleRevived();
                    break;
            }
            return true;
        }
        return false;
    }

    private void handleDowned(){
        // Resets dates, bars and timers but keeps dyingPlayer, which setDying has just set.
        clear(false);

        downedTime = dyingPlayer.getDate();
        // With no date, nothing is shown, and handleReviveStopped later has no downedTime to
        // restart from.
        if (downedTime != null) {

            Player player = dyingPlayer.downed.player;

            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setTapToRetryEnabled(true)
                    .setUri(player.avatarUrl)
                    .build();
            playerImage.setController(controller);

            mainLayout.setVisibility(VISIBLE);
            playerStateImage.setImageResource(R.drawable.teammate_dying);
            // Uses the email when the username is null or empty.
            nameTextView.setText(!TextUtils.isEmpty(dyingPlayer.downed.player.username) ? dyingPlayer.downed.player.username : dyingPlayer.downed.player.email);

            long downedDurationMillis = 30 * 1000;
            // Time left is counted from the message date. A message dated 5 seconds ago gives
            // 30000 - 5000 = 25000 ms.
            long msLeft = downedDurationMillis - (new DateTime().getMillis() - downedTime.getMillis());
            startDyingCountdown(msLeft);
        }
    }

    private void handleReviving(){
        revivalStartTime = dyingPlayer.getDate();
        if (revivalStartTime != null) {
            playerStateImage.setImageResource(R.drawable.reviving);

            // No dyingTimer runs when no downed message with a date was handled for this player.
            if (dyingTimer != null) {
                dyingTimer.cancel();
            }
            dyingProgressBar.setVisibility(GONE);

            revivalProgressBar.setVisibility(VISIBLE);
            long revivalDurationMillis = 8 * 1000;
            // Ticks every 33 ms, with progress measured from revivalStartTime. Two seconds after
            // that date, progress is 2000 / 8000 = 0.25, set as 2500.
            reviveTimer = new CountDownTimer(revivalDurationMillis, 33) {
                public void onTick(long millis) {
                    // Skips ticks once clear has reset the start date or the player.
                    if (revivalStartTime != null && dyingPlayer != null) {
                        long differentMillis = (new DateTime().getMillis() - revivalStartTime.getMillis());
                        float msAdjusted = differentMillis / ((float) revivalDurationMillis);
                        revivalProgressBar.setProgress((int) (msAdjusted * 10000));
                    }
                }
                public void onFinish() {
                }
            }.start();
        }
    }

    private void handleReviveStopped(){
        revivalProgressBar.setVisibility(GONE);

        revivalStoppedTime = dyingPlayer.getDate();
        if (revivalStartTime != null && revivalStoppedTime != null && downedTime != null && dyingPlayer != null) {
            // Each stopped attempt moves the window's end later. Downed at t with a revival from
            // t+10s to t+14s gives an end of t+34s. The countdown then restarts with whatever
            // remains from now.
            totalRevivalTime = totalRevivalTime + (revivalStoppedTime.getMillis() - revivalStartTime.getMillis());
            long downedDurationMillis = 30 * 1000;
            long downedTimeEnd = downedDurationMillis + totalRevivalTime + downedTime.getMillis();
            long msLeft = downedTimeEnd - new DateTime().getMillis();
            startDyingCountdown(msLeft);
        }
    }

    private void handleRevived(){
        clear(true);
    }

    /**
     * andDying false keeps the player tie and is used when a new downed message starts over. true
     * also frees the view.
     */
    private void clear(boolean andDying){
        if (andDying){
            dyingPlayer = null;
        }
        totalRevivalTime = 0;
        downedTime = null;
        revivalStoppedTime = null;
        revivalStartTime = null;
        mainLayout.setVisibility(GONE);
        dyingProgressBar.setVisibility(GONE);
        revivalProgressBar.setVisibility(GONE);
        try{
            if (reviveTimer != null){
                reviveTimer.cancel();
            }
            if (dyingTimer != null){
                dyingTimer.cancel();
            }
        }catch (RuntimeException re){
            // Failures while cancelling the timers are ignored.
        }
    }

    private void startDyingCountdown(long msLeft){
        dyingProgressBar.setVisibility(VISIBLE);
        // Runs for msLeft, but progress is scaled to the full 30 seconds. With msLeft 25000, an
        // early tick gives 1 - 5000/30000, about 0.833, set as 8333.
        dyingTimer = new CountDownTimer(msLeft, 33) {
            long totalMillis = 30 * 1000;
            public void onTick(long millis) {

                if (dyingPlayer != null) {
                    float msAdjusted = (totalMillis - millis) / (float) totalMillis;
                    float progress = 1 - msAdjusted;
                    dyingProgressBar.setProgress((int) (progress * 10000));
                }
            }

            public void onFinish() {
            }
        }.start();
    }
}
