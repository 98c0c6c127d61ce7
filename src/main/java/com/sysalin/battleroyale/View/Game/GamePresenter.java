/*
 * Runs the in-game screen. It takes gun, health, hit, button, shrink, supply and death events from
 * the event bus, keeps the local player's down, revive and dead state, and sends the results to
 * the IGameView and actions to the IGameLayer. Call setup first: it registers on the bus, starts a
 * one-second game loop for connection checks, the shrink countdown and bounds damage, and starts a
 * two-second supply-drop scan. Health of zero or less starts handleDying. In team games a dying
 * countdown then runs until teammate revival pulses switch it to a revival countdown, which ends
 * in reviveSelf or finishPlayer. disconnect stops the timers, the loops and the bus subscription.
 */
package com.sysalin.battleroyale.View.Game;

import android.content.Context;
import android.location.Location;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.sysalin.battleroyale.App;
import com.sysalin.battleroyale.Data.Bluetooth.IBluetoothInteractor;
import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.GameLayer.IGameLayer;
import com.sysalin.battleroyale.Data.Location.ILocationLayer;
import com.sysalin.battleroyale.Data.Model.Coordinate;
import com.sysalin.battleroyale.Data.Model.Database.Consumable;
import com.sysalin.battleroyale.Data.Model.Database.Weapon;
import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.Data.Model.GamePlayer;
import com.sysalin.battleroyale.Data.Model.Item;
import com.sysalin.battleroyale.Data.Model.Map;
import com.sysalin.battleroyale.Data.Model.Messages.Button;
import com.sysalin.battleroyale.Data.Model.Messages.GameOver;
import com.sysalin.battleroyale.Data.Model.Messages.HIR;
import com.sysalin.battleroyale.Data.Model.Messages.HP;
import com.sysalin.battleroyale.Data.Model.Messages.LCD;
import com.sysalin.battleroyale.Data.Model.Messages.PlayerDied;
import com.sysalin.battleroyale.Data.Model.Messages.PlayerDying;
import com.sysalin.battleroyale.Data.Model.Messages.Shrink;
import com.sysalin.battleroyale.Data.Model.Messages.SuppliesTaken;
import com.sysalin.battleroyale.Data.Model.Player;
import com.sysalin.battleroyale.Data.Model.PlayerDiedWithWeapon;
import com.sysalin.battleroyale.Data.Model.ReviveStateRequest;
import com.sysalin.battleroyale.Data.Model.SupplyDrop;
import com.sysalin.battleroyale.R;
import com.sysalin.battleroyale.Util.DataUtil;
import com.hwangjr.rxbus.Bus;
import com.hwangjr.rxbus.annotation.Subscribe;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Seconds;

import timber.log.Timber;

/**
 * The game loop, the CountDownTimer callbacks and the bus handlers all read and write the plain
 * fields below. isDying, isDead and handlingDeath together record where the player is in the down,
 * revive and dead sequence.
 */
public class GamePresenter implements IGamePresenter {

    @Inject IGameLayer gameLayer;
    @Inject IDataLayer dataLayer;
    @Inject Bus bus;
    @Inject ILocationLayer locationLayer;

    private final Context context;

    /**
     * Set when a consumable is chosen and cleared when it is applied or reset. While it is set,
     * incoming hits are not shown and a long press on SELECT does not start reviving a teammate.
     */
    private boolean itemSelected = false;

    private IGameView view;
    private GameMap gameMap;
    private GamePlayer player;
    /**
     * Time a life() query was sent after the gun had been silent for 5000 ms. It is cleared once
     * the gun answers again or disconnects, so the query is sent only once per silent spell.
     */
    private DateTime queryTime;
    private Disposable gameTimer;
    /**
     * Refreshed by every LCD, HP and button event and by each hit that is shown. The game loop
     * treats the gun as responsive for 5000 ms after this time.
     */
    private DateTime latestGunResponse;
    /**
     * latestHitShotType, latestHitGunPlayerId and latestHitGunTeamId come from the last hit with a
     * non-negative playerId. finishPlayer reports them as the shooter of the killing hit.
     */
    private int latestHitShotType;
    private Integer latestHitGunPlayerId;
    private Integer latestHitGunTeamId;
    /**
     * Created once by startSupplyProximityDetector. Together with runnable, a non-null value stops
     * a second scan loop from starting.
     */
    Handler handler;
    private Runnable runnable;
    /**
     * isDying follows health <= 0 as set in updateHealth. isDead is set only by finishPlayer and
     * cleared by the timer resets and reviveSelf.
     */
    private boolean isDying;
    private boolean isDead;
    private ArrayList<GamePlayer> players;
    /**
     * Location saved when dying handling starts. Revival pulses count only while the player stays
     * within MAX_DISTANCE_TO_REVIVAL_KM of it.
     */
    private Location deathLocation;
    /**
     * True when finishPlayer was called from leaveGame(). While it is true, killedWithGun shows no
     * pop-up.
     */
    private boolean leaveGame;
    private CountDownTimer dyingTimer;

    /**
     * Times of the first and the most recent revival pulse in the current unbroken run. Progress
     * is measured from startRevivalTime, and gaps are measured from latestRevivalTime.
     */
    private DateTime startRevivalTime;
    private DateTime latestRevivalTime;
    /**
     * Repeating stun and IR pulse jobs that run while this player revives a teammate.
     * stopRevivingTeammate disposes them.
     */
    private Disposable revivalStunInterval;
    private Disposable revivalIrInterval;
    /**
     * True from a SELECT long press until the next plain press. While it is true, a damaging hit
     * stops the revival and a SELECT release is not passed to the view.
     */
    private boolean reviving;
    /**
     * Guards handleDying so that a single down is handled once, even if several zero-health
     * reports arrive.
     */
    private boolean handlingDeath;
    /**
     * Gun ids of the teammate who sent the latest revival pulse. They are sent to the server with
     * the REVIVING state.
     */
    private int reviverGunPlayerId;
    private int reviverGunTeamId;
    /**
     * Time left in the dying countdown. It is set to the full window when dying starts and updated
     * on every tick. When a broken revival creates a new dying timer, the countdown resumes from
     * this value instead of starting over.
     */
    private long dyingMSTillFinished;
    /**
     * Shows revival progress when this player is the one reviving a teammate. It is separate from
     * reviveTimer, which runs while this player is being revived.
     */
    private CountDownTimer revivingTimer;
    private CountDownTimer reviveTimer;
    /**
     * Share of the dying window still left, last written by the dying timer. The revival timer
     * shows this value alongside its own progress.
     */
    float remainingPercentage;
    float revivalPercentage = 0f;

    /**
     * The context must be the App instance, because the cast fails on any other context. Injection
     * fills gameLayer, dataLayer, bus and locationLayer before anything else uses them.
     */
    public GamePresenter(Context context) {
        ((App) context).getAppComponent().inject(this);
        this.context = context;
    }

    @Override
    public void setup(IGameView view, GameMap game, GamePlayer player, String nextShrink) {
        this.view = view;
        // Any exception from registering on the bus is logged so that the rest of setup still
        // runs.
        try {
            bus.register(this);
        } catch (Exception ex) {
            Timber.e(ex);
        }

        // The inventory is displayed when an Item[] event reaches inventoryUpdated.
        gameLayer.requestInventory();


        gameMap = game;
        this.player = player;
        updateMap();

        // This applies only before the first shrink, when the server's next shrink date is given.
        // The two-minute warning is scheduled only if now is earlier than 10 s after the game's
        // start date. For example, a start at 12:00:00 and setup at 12:00:05 schedules it, but
        // setup at 12:00:15 does not.
        if(!TextUtils.isEmpty(nextShrink) && gameMap.numShrinks == 0) {
            gameMap.nextShrinkDate = nextShrink;
            DateTime startDate = new DateTime(gameMap.startDate).plusSeconds(10);
            if (startDate.isAfter(new DateTime())) {
                setIncomingShrinkMessage();
            }
        }

        // The first tick comes after 7 s and then one comes every second. Work runs on an io
        // thread and the subscriber runs on the main thread, so all view calls below happen on the
        // main thread.
        gameTimer = Observable.interval(7, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    // The gun and internet checks stop once the player is dead. The shrink
                    // countdown and the bounds display below still run on every tick.
                    if(!isDead) {
                        if(gameLayer.isGunConnected()) {

                            view.gunConnectionDetected();
                            DateTime now = new DateTime();
                            // For example, with the last gun response at t=0, a tick at t=4900
                            // clears queryTime. A tick at t=5100 sends life() once and sets
                            // queryTime, and later ticks do not resend it while queryTime stays
                            // set.
                            if((latestGunResponse != null && latestGunResponse.getMillis() + 5000 >= now.getMillis())) {
                                queryTime = null;
                            } else {
                                if(queryTime == null) {
                                    queryTime = now;
                                    gameLayer.life();
                                } else if((queryTime.getMillis() + 5000) < now.getMillis()){

                                }
                            }


                            // A successful ping replaces this.player. Its lastActiveDate is then
                            // the base for the offline deadline computed below.
                            gameLayer.ping((error, updatedPlayer) -> {
                                if(updatedPlayer != null) {
                                    this.player = updatedPlayer;
                                }
                                if(TextUtils.isEmpty(error) && updatedPlayer != null) {
                                    view.internetDetected();
                                } else {
                                    // Three minutes (180000 ms) of allowed offline time, counted
                                    // from the last known lastActiveDate. A failed ping keeps the
                                    // previous player, so the deadline does not move. Once it
                                    // passes, killPlayer is called on every tick until the player
                                    // is marked dead.
                                    DateTime finishTime = new DateTime(this.player.lastActiveDate).plus(IGameLayer.MS_CONNECTION_TIMEOUT);
                                    DateTime nowDate = new DateTime();
                                    view.internetConnectionLost(DataUtil.minutesSecondsAlpha(nowDate, finishTime));
                                    if(nowDate.getMillis() >= finishTime.getMillis()) {
                                        gameLayer.killPlayer(gameMap.getStartingHealth());
                                    }
                                    if(!TextUtils.isEmpty(error)) {
                                        Timber.e(error);
                                    }
                                }
                            });
                        } else {
                            queryTime = null;
                        }
                    }


                    // Once numShrinks reaches the last map index, the label is fixed. For example,
                    // with 4 maps, numShrinks 3 shows "Final shrink".
                    if(gameMap.maps != null && gameMap.numShrinks >= gameMap.maps.size() - 1) {
                        view.updateShrinkTime("Final shrink", false);
                    } else if(!TextUtils.isEmpty(gameMap.nextShrinkDate)) {
                        // The game time is the device time in UTC shifted by the server offset, so
                        // the countdown follows the server's clock and not the phone's.
                        DateTime gameTime = new DateTime(DateTimeZone.UTC);
                        gameTime = gameTime.plusMillis((int)dataLayer.getTimeFromServerOffsetInMillis());

                        DateTime shrinkTime = DataUtil.toDateTime(gameMap.nextShrinkDate);
                        if(gameTime.getMillis() < shrinkTime.getMillis()) {
                            // The warning flag is set when 60 s or less remain. For example, 59 s
                            // gives true and 61 s gives false.
                            boolean showWarning = Seconds.secondsBetween(gameTime, shrinkTime).getSeconds() <= 60;
                            view.updateShrinkTime(DataUtil.minutesColonSeconds(gameTime, shrinkTime), showWarning);
                        } else {
                            view.updateShrinkTime("", false);
                        }

                    } else {
                        view.updateShrinkTime("", false);
                    }

                    Location location = locationLayer.getLatestLocation();

                    // This guards the index, because numShrinks equal to maps.size() would be past
                    // the end of the list.
                    if(gameMap.maps != null && gameMap.numShrinks < gameMap.maps.size()) {
                        Map currentMap = gameMap.maps.get(gameMap.numShrinks);

                        boolean contains = DataUtil.contains(currentMap.map, location);
                        // Damage applies only while the player is neither down nor dead. The
                        // out-of-bounds display still updates in every case.
                        if(!contains && !isDying && !isDead) {
                            gameLayer.outOfBounds(currentMap.outboundsDamage);
                        }
                        view.outOfBounds(!contains);
                    }
                });



        startSupplyProximityDetector();
        // When the list is null the count shows 0. When the map hides remaining players the text
        // is blank.
        gameLayer.alivePlayers((e, s) -> {
             if(gameMap != null && gameMap.showRemainingPlayers) {
                 view.updatePlayersAlive(""+(s != null ? s.size() : 0)+context.getString(R.string.alive));
             } else {
                 view.updatePlayersAlive("");
             }
        });
    }

    /**
     * Gathers the drops of every map up to and including the current shrink index. For example,
     * numShrinks 2 gathers maps 0, 1 and 2. The list includes claimed items, and the supply scan
     * filters those out.
     */
    private ArrayList<SupplyDrop> getAvailableSupplies() {
        ArrayList<SupplyDrop> supplies = new ArrayList<>();
        for(int i = 0; i <= gameMap.numShrinks; i++) {
            if(gameMap != null && gameMap.maps != null && gameMap.maps.size() > i) {
                List<SupplyDrop> drops = gameMap.maps.get(i).supplyDrops;
                if(drops != null && drops.size() > 0) {
                    supplies.addAll(drops);
                }
            }
        }
        return supplies;
    }
    /**
     * Returns null when the index is past the end. On the last map, getMap(numShrinks + 1) is
     * null, so updateMap draws an empty next outline.
     */
    private Map getMap(int i) {
        Map currentMap = null;
        if(gameMap != null && gameMap.maps != null && gameMap.maps.size() > i) {
            currentMap = gameMap.maps.get(i);
        }
        return currentMap;
    }

    /**
     * new Handler() binds to the looper of the calling thread. The runnable re-posts itself every
     * 2000 ms until disconnect removes it.
     */
    private void startSupplyProximityDetector() {
        if(handler == null && runnable == null) {
            handler = new Handler();
            runnable = () -> {
                ArrayList<SupplyDrop> supplies = getAvailableSupplies();
                Location location = locationLayer.getLatestLocation();
                Pair<SupplyDrop, Double> nearestDrop = null;
                // A drop counts only if at least one of its items is still "unclaimed". Among
                // those, the nearest one within MAX_DISTANCE_TO_SUPPLY_DROP_KM wins. For example,
                // drops at 0.03 km and 0.01 km both in range give the 0.01 km drop.
                if(location != null && supplies != null && supplies.size() > 0) {
                    for (SupplyDrop supply : supplies) {
                        boolean found = false;
                        for (SupplyDrop.SupplyItem item : supply.items) {
                            if (item.state != null && item.state.equals("unclaimed")) {
                                found = true;
                                break;
                            }
                        }

                        if(found) {
                            double distance = DataUtil.distance(location.getLatitude(), location.getLongitude(), supply.location.lat, supply.location.lng);
                            if (distance < IGameLayer.MAX_DISTANCE_TO_SUPPLY_DROP_KM && (nearestDrop == null || nearestDrop.second > distance)) {
                                nearestDrop = Pair.create(supply, distance);
                            }
                        }
                    }
                }

                // When no drop qualifies, or the location is unknown, null is passed so the view
                // can clear its indicator.
                view.supplyDropDetected(nearestDrop);
                handler.postDelayed(runnable, 2000);
            };
            handler.post(runnable);
        }
    }

    /**
     * Fetches the players asynchronously, then draws the current outline, the next outline (empty
     * on the final map), the unlocked supply drops and the players. A null player list leaves the
     * view as it was.
     */
    private void updateMap() {
        gameLayer.players((e,players) ->  {
            if(players != null) {
                List<Coordinate> currentCoordinates = new ArrayList<>();
                List<Coordinate> nextCoordinates = new ArrayList<>();

                ArrayList<SupplyDrop> supplies = getAvailableSupplies();

                Map currentMap = getMap(gameMap.numShrinks);
                if(currentMap != null) {
                    currentCoordinates = currentMap.map;
                }

                Map nextMap = getMap(gameMap.numShrinks + 1);
                if(nextMap != null) {
                    nextCoordinates = nextMap.map;
                }

                Timber.d("shrink nextMap: " + nextMap);
                Timber.d("shrink nextCoordinates.isEmpty(): " + nextCoordinates.isEmpty());

                view.updateMap(currentCoordinates, nextCoordinates, supplies, players);
            }
        });
    }


    /**
     * Runs only for a fresh down, meaning the player is dying, not yet handling a death and not
     * dead. Solo games end at once through finishPlayer. Team games save the death location and
     * start a full dying countdown. In parallel, they report DOWN unless the server already lists
     * this player as "down".
     */
    private void handleDying() {
        boolean shouldHandleDying = true;
        if(handlingDeath || !isDying || isDead) {
            shouldHandleDying = false;
        }
        if(shouldHandleDying) {
            handlingDeath = true;

            deathLocation = locationLayer.getLatestLocation();

            if(!gameMap.allowTeams) {
                finishPlayer(false);
            } else {
                gameLayer.players((e, players) -> {
                    if (players != null) {
                        this.players = players;
                        boolean finishGame = true;
                        for(GamePlayer p : players) {
                            // The player's own entry is matched by id. Finding state "down" means
                            // the server already knows, so no second DOWN report is sent.
                            if(p.id == player.id && "down".equals(p.state)) {
                                finishGame = false;
                                break;
                            }
                        }

                        if(finishGame) {
                            Location revivalLocation = locationLayer.getLatestLocation();
                            if(isDying && !isDead) {
                                // An unknown location is reported as 0.0, 0.0. The flags are
                                // checked again because they can change before this callback runs.
                                gameLayer.changeReviveState(player.id, ReviveStateRequest.ReviveState.DOWN, revivalLocation != null ? revivalLocation.getLatitude() : 0.0, revivalLocation != null ? revivalLocation.getLongitude() : 0.0);
                            }

                        }
                    }
                });
                dyingMSTillFinished = IGameLayer.MS_REVIVAL_TIME_WINDOW;
                createDyingTimer();
            }


        }
    }

    /**
     * Ticks every 33 ms. The percentage is measured against the full window even when the timer
     * resumes with less time left, so the bar continues from where it stopped. For example, with a
     * window of 60000 ms and 24000 ms left, timePassed is 36000 and remainingPercentage is 0.4.
     */
    private void createDyingTimer() {
        final long millisToStart = IGameLayer.MS_REVIVAL_TIME_WINDOW;
        final long TICK_MILLISECONDS = 33;
        dyingTimer = new CountDownTimer(dyingMSTillFinished, TICK_MILLISECONDS) {


            @Override
            public void onTick(long millisUntilFinished) {
                dyingMSTillFinished = millisUntilFinished;
                // If the player was revived or marked dead elsewhere, the timer stops, every dying
                // flag and revival time is reset, and the view hides the dying display.
                if(isDying && !isDead) {
                    long timePassed = millisToStart - millisUntilFinished;
                    remainingPercentage = 1 - (timePassed / (float) millisToStart);
                    view.setDyingValues(remainingPercentage, 0f ,false);
                } else {
                    cancel();
                    dyingTimer = null;

                    handlingDeath = isDead = isDying = false;
                    startRevivalTime = latestRevivalTime = null;
                    view.setDyingValues(0f, 0f ,true);
                }
            }

            // The window ran out with no revival, so the player is reported dead.
            @Override
            public void onFinish() {
                view.setDyingValues(0f, 0f ,true);
                finishPlayer(false);
                cancel();
                dyingTimer = null;
                reviveTimer = null;
            }
        }.start();
    }

    /**
     * Reports REVIVING with the reviver's gun ids and stops the dying timer, keeping
     * dyingMSTillFinished for a later resume. It then runs a MS_TO_REVIVE countdown whose progress
     * comes from pulse timestamps.
     */
    private void createRevivalTimer() {
        final long millisToStart = IGameLayer.MS_TO_REVIVE;
        final long TICK_MILLISECONDS = 33;
        Location revivalLocation = locationLayer.getLatestLocation();
        gameLayer.changeReviveState(player.id, reviverGunPlayerId, reviverGunTeamId, ReviveStateRequest.ReviveState.REVIVING, revivalLocation.getLatitude(), revivalLocation.getLongitude());
        dyingTimer.cancel();
        dyingTimer = null;
        revivalPercentage = 0;
        reviveTimer = new CountDownTimer(millisToStart, TICK_MILLISECONDS) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(isDying && !isDead) {
                    // Progress is the time since the first pulse, not the timer's own elapsed
                    // time. For example, being halfway through MS_TO_REVIVE since startRevivalTime
                    // gives 0.5.
                    if(startRevivalTime != null && latestRevivalTime != null) {
                        long currentTime = new DateTime().getMillis();
                        long timePassed = currentTime - startRevivalTime.getMillis();
                        revivalPercentage = timePassed / (float) millisToStart;
                    }

                    // Any value above 0.99 counts as done, because 33 ms ticks seldom land exactly
                    // on 1.0.
                    boolean finishedReviving = revivalPercentage > .99 ? true : false;
                    view.setDyingValues(remainingPercentage, revivalPercentage ,finishedReviving);

                    Timber.d("handleDying: %b", finishedReviving);
                    long currentTime = new DateTime().getMillis();
                    long timeBetweenHits = 0;

                    if(latestRevivalTime != null) {
                        timeBetweenHits = currentTime - latestRevivalTime.getMillis();
                    }

                    // No revival pulse for over 3 seconds: fall back to the dying countdown
                    if(latestRevivalTime != null && timeBetweenHits > IGameLayer.MS_BETWEEN_REVIVAL_PULSE) {
                        // The dying countdown resumes from the saved remaining time. The server is
                        // told STOP_REVIVING at the location saved when this revival began.
                        startRevivalTime = latestRevivalTime = null;
                        cancel();
                        reviveTimer = null;
                        createDyingTimer();

                        gameLayer.changeReviveState(player.id, ReviveStateRequest.ReviveState.STOP_REVIVING, revivalLocation.getLatitude(), revivalLocation.getLongitude());
                    }

                    // The revival completed. reviveSelf clears the dying flags and reports
                    // REVIVED, and both timers are dropped.
                    if(finishedReviving) {
                        startRevivalTime = latestRevivalTime = null;
                        reviveSelf();
                        cancel();
                        dyingTimer = null;
                        reviveTimer = null;
                    }
                } else {
                    // The state changed elsewhere, for example through a positive health report or
                    // finishPlayer, so everything is reset and the display is hidden.
                    cancel();
                    dyingTimer = null;
                    reviveTimer = null;

                    handlingDeath = isDead = isDying = false;
                    startRevivalTime = latestRevivalTime = null;
                    view.setDyingValues(0f, 0f ,true);
                }
            }

            // The countdown ended before any tick saw the progress pass 0.99, so the player is
            // finished.
            @Override
            public void onFinish() {
                view.setDyingValues(0f, 0f ,true);

                finishPlayer(false);
                cancel();
                dyingTimer = null;
                reviveTimer = null;

            }
        }.start();
    }

    @Subscribe
    public void playerDying(PlayerDying playerDying) {
        if(playerDying != null) {
            Timber.i("PlayerDying state:%s rgti:%s rgpi:%s, pgti:%s, pgpi:%s", playerDying.dyingState, playerDying.reviverGunTeamId, playerDying.reviverGunPlayerId, player.gunTeamId, player.gunPlayerId);
            if(playerDying.location != null && playerDying.downed.team.equals(player.team)) {
                updateMap();
                view.setDyingPlayer(playerDying);
            }

            if(playerDying.downed.playerId == player.playerId && playerDying.remainingTeammates == 0) {
                finishPlayer(false);
            }

            if(playerDying.reviverGunTeamId == player.gunTeamId && playerDying.reviverGunPlayerId == player.gunPlayerId && playerDying.dyingState == PlayerDying.DyingState.PLAYER_REVIVING) {
                DateTime date = playerDying.getDate();
                revivingTimer = new CountDownTimer(IGameLayer.MS_TO_REVIVE, 33) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if(date != null && playerDying != null) {
                            long timeOfRevival = new DateTime().getMillis() - date.getMillis();
                            float percentage = timeOfRevival / 8000f;
                            view.setRevivingValues(percentage, false);
                        }
                    }

                    @Override
                    public void onFinish() {
                        view.setRevivingValues(0f, true);
                    }
                }.start();
            } else {
                if(revivingTimer != null) {
                    revivingTimer.cancel();
                }
                view.setRevivingValues(0f, true);
            }
        }
    }

    /**
     * Setting isDying and isDead stops the dying checks and the gun checks. The method cancels
     * both countdowns, reports the death with the last shooter's ids and the location (0.0, 0.0 if
     * unknown), and stops the game loop. didClick marks a voluntary leave.
     */
    private void finishPlayer(boolean didClick) {
        handlingDeath = false;
        isDying = true;
        isDead = true;
        leaveGame = didClick;
        if(dyingTimer != null) {
            dyingTimer.cancel();
            dyingTimer = null;
        }

        if(reviveTimer != null) {
            reviveTimer.cancel();
            reviveTimer = null;
        }

        Location location = locationLayer.getLatestLocation();
        gameLayer.gamePlayerDied(location != null ? location.getLatitude() : 0.0,
                location != null ? location.getLongitude() : 0.0,
                latestHitShotType,
                latestHitGunPlayerId,
                latestHitGunTeamId,
                leaveGame);
        view.userFinished();

        if(gameTimer != null) {
            gameTimer.dispose();
            gameTimer = null;
        }
    }

    /**
     * Works only while the player is still dying. It clears the flags first so that running timers
     * see the change, then revives through the game layer and reports REVIVED.
     */
    private void reviveSelf() {
        Timber.d("Revive self - is Dying: %b",  isDying);
        handlingDeath = false;
        if(isDying) {
            isDead = isDying = false;
            gameLayer.revivePlayer();
            Location revivalLocation = locationLayer.getLatestLocation();
            gameLayer.changeReviveState(player.id, ReviveStateRequest.ReviveState.REVIVED, revivalLocation.getLatitude(), revivalLocation.getLongitude());
        }
    }

    /**
     * Every step checks for null, so this can be called when no revival is running. The view's
     * reviving progress is hidden in every case.
     */
    private void stopRevivingTeammate() {
        Timber.d("stopRevivingTeammate");
        if(revivalStunInterval != null && !revivalStunInterval.isDisposed()) {
            revivalStunInterval.dispose();
            revivalStunInterval = null;
        }

        if(revivalIrInterval != null && !revivalIrInterval.isDisposed()) {
            revivalIrInterval.dispose();
            revivalIrInterval = null;
        }


        if(revivingTimer != null) {
            revivingTimer.cancel();
        }
        view.setRevivingValues(0f, true);
    }

    /**
     * Any earlier pulse jobs are stopped first, so only one stun job and one IR job run. Both fire
     * at once, because the initial delay is 0. After that, stunPlayer(2000) repeats every
     * MS_REVIVAL_STUN ms and sendIRPulse every MS_REVIVAL_IR ms.
     */
    private void startRevivingTeammate() {
        Timber.d("startRevivingTeammate");
        stopRevivingTeammate();
        revivalStunInterval = Observable.interval(0, IGameLayer.MS_REVIVAL_STUN, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> gameLayer.stunPlayer(2000));

        revivalIrInterval = Observable.interval(0, IGameLayer.MS_REVIVAL_IR, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> gameLayer.sendIRPulse());
    }

    @Override
    public void itemSelected(Item item) {
        if(item != null) {
            if(item instanceof Weapon) {
                gameLayer.setCurrentWeapon((Weapon) item, false);
            } else if(item instanceof Consumable) {
                itemSelected = true;
                Consumable consumable = (Consumable) item;
                if(consumable.getType() == Consumable.Type.BANDAGE) {
                    view.bandageSelected(consumable);
                } else if(consumable.getType() == Consumable.Type.MED_PACK) {
                    view.medKitSelected(consumable);
                } else if(consumable.getType() == Consumable.Type.ARMOR) {
                    view.armorSelected(consumable);
                } else if(consumable.getType() == Consumable.Type.AMMO) {
                    view.ammoSelected(consumable);
                }
            }
        }
    }

    @Override
    public void startUnpack(int milliseconds) {
        gameLayer.stunPlayer(milliseconds);
        gameLayer.playRustling(milliseconds / 1000);
    }

    @Override
    public void applyMedKit(Consumable medKit) {
        gameLayer.applyMedKit(medKit);
        view.addMessage(context.getString(R.string.medkit_applied));
        itemSelected = false;
    }

    @Override
    public void applyBandage(Consumable bandage) {
        gameLayer.applyBandage(bandage);
        view.addMessage(context.getString(R.string.bandage_applied));
        itemSelected = false;
    }

    @Override
    public void applyArmor(Consumable armor) {
        gameLayer.applyArmor(armor);
        view.addMessage(context.getString(R.string.armor_applied));
        itemSelected = false;
    }

    @Override
    public void applyAmmo(Consumable ammo) {
        // An error text returned by the game layer replaces the success message. The selection is
        // cleared either way.
        String error = gameLayer.applyAmmo(ammo);
        view.addMessage(!TextUtils.isEmpty(error) ? error : context.getString(R.string.ammo_applied));
        itemSelected = false;
    }

    @Override
    public boolean getPingUpdate() {
        return dataLayer.isBlueToothConnected();
    }

    @Override
    public void resetItemSelected() {
        itemSelected = false;
    }

    /**
     * Stops bus events, the dying and revival timers, the per-second game loop, the supply
     * proximity detector and the stun and IR pulses of a teammate's revival.
     */
    @Override
    public void disconnect() {
        try {
            bus.unregister(this);
        } catch (Exception ex) {
            Timber.e(ex);
        }

        if(dyingTimer != null) {
            dyingTimer.cancel();
            dyingTimer = null;
        }

        if(reviveTimer != null) {
            reviveTimer.cancel();
            reviveTimer = null;
        }

        if(gameTimer != null) {
            gameTimer.dispose();
            gameTimer = null;
        }

        if(handler != null) {
            handler.removeCallbacks(runnable);
        }

        if(revivalStunInterval != null) {
            revivalStunInterval.dispose();
            revivalStunInterval = null;
        }

        if(revivalIrInterval != null) {
            revivalIrInterval.dispose();
            revivalIrInterval = null;
        }
    }

    @Override
    public boolean outOfBoundsDamageEnabled() {
        return gameMap != null && gameMap.outboundsDamage != null && !gameMap.outboundsDamage.equals("off");
    }

    @Override
    public void leaveGame() {
        finishPlayer(true);
    }

    @Subscribe
    public void gameOver(GameOver gameOver) {
        gameOver.startDate = gameMap.startDate;
        gameOver.gameMap = gameMap;
        gameOver.players.sort(Comparator.comparingInt(p -> p.gameOverListItemNumber));
        this.view.gameOver(gameOver);
        gameLayer.gameOver(gameOver);
    }

    @Subscribe
    public void playerDied(PlayerDied playerDied) {
        if(playerDied != null && playerDied.killed != null) {
            view.setPlayerDied(playerDied);
            gameMap = playerDied.killed.game;
            updateMap();

            String alive = "";
           if(gameMap != null && gameMap.showRemainingPlayers) {
                alive += playerDied.remaining + context.getString(R.string.alive);
           }
           view.updatePlayersAlive(alive);
            if(playerDied.killed.player != null && playerDied.killed.player.username != null && playerDied.killedBy != null && player != null) {
                view.addMessage(playerDied.killed.player.username + context.getString(R.string.has_died));

                if(playerDied.killedBy.id == player.id) {
                    // The current weapon is the default credit, and a melee shot type below
                    // overrides it.
                    int weaponId = dataLayer.getCurrentWeapon().realmGet$id();

                    // Shot type 13 is credited to the first melee weapon
                    if (playerDied.deathHitShotType == IBluetoothInteractor.HIR_SHOT_TYPE_MELEE) {
                        for (Weapon weapon : dataLayer.getWeapons()) {
                            if (weapon.realmGet$isMelee()) {
                                weaponId = weapon.realmGet$id();
                                break;
                            }
                        }
                    }
                    Timber.d("Player died from gun with deathHitShotType: " + playerDied.deathHitShotType);
                    Timber.d("Player died from gun: " + weaponId);
                    gameLayer.killedWithGun(player.id, playerDied.killed.id, weaponId);
                }
            }
        }
    }

    @Subscribe
    public void killedWithGun(PlayerDiedWithWeapon playerDiedWithWeapon) {
        if(!leaveGame) {
            Player killer = dataLayer.getPlayer(playerDiedWithWeapon.killer.id).player;
            Player killed = dataLayer.getPlayer(playerDiedWithWeapon.killed.id).player;
            String weaponName = dataLayer.getWeapon(playerDiedWithWeapon.weaponId).realmGet$name();


            Timber.d("showDeathPopUp playerDiedWithWeapon.weaponId: " + playerDiedWithWeapon.weaponId);
            Timber.d("showDeathPopUp weaponName: " + weaponName);

            if (playerDiedWithWeapon.killer.id == this.player.id && killed != null) {
                String name = !TextUtils.isEmpty(killed.username) ? killed.username : killed.email;
                String avatarUrl = killed.avatarUrl;
                view.showDeathPopUp("", name, avatarUrl, weaponName);
            } else if (this.player.id == playerDiedWithWeapon.killed.id && killer != null) {
                String name = !TextUtils.isEmpty(killer.username) ? killer.username : killer.email;
                String avatarUrl = killer.avatarUrl;
                view.showDeathPopUp("AnotherPlayer", name, avatarUrl, weaponName);
            }
        }
    }

    @Subscribe
    public void inventoryUpdated(Item[] items) {
        view.setInventory(items);
    }

    @Subscribe
    public void lcdReceived(LCD lcd) {
        latestGunResponse = new DateTime();
        updateHealth(lcd.health);
        float healthPercentage = lcd.health / (float)gameMap.getStartingHealth();
        view.updateHealth(healthPercentage, lcd.health);

        float armorPercentage = lcd.armor / (float)gameMap.getMaxArmor();
        view.updateArmor(armorPercentage, lcd.armor);
    }

    @Subscribe
    public void hpReceived(HP hp) {
        if(hp.health != 200 || (hp.armor != 25 && hp.armor != 0)) {
            Log.d("HIT WITH GUN", "hpReceived: ");
        }
        Timber.d("HP recieved: " + hp.health);
        latestGunResponse = new DateTime();
        updateHealth(hp.health);
        float healthPercentage = hp.health / (float)gameMap.getStartingHealth();
        view.updateHealth(healthPercentage, hp.health);
        float armorPercentage = hp.armor / (float)gameMap.getMaxArmor();
        view.updateArmor(armorPercentage, hp.armor);


    }

    @Override
    public void forceKillMyself() {
        updateHealth(0);
    }

    /**
     * Every report re-evaluates isDying. Positive health clears it, so a running dying or revival
     * timer resets itself on its next tick.
     */
    private void updateHealth(int health) {
        isDying = health <= 0;
        Timber.d("updateHealth - isDying: %b", isDying);

            handleDying();
    }

    @Override
    public void recieveFakeHir(HIR hir) {
        hirReceived(hir);
    }

    @Subscribe
    public void hirReceived(HIR hir) {
        boolean handleHir = true;
        // While downed, type 14 hits are revival pulses from a teammate
        if(hir.type == IBluetoothInteractor.IR_REVIVAL_ID && isDying && !isDead) {
            // With no saved death location, for example before handling started, hasMoved stays
            // true and the pulse only clears the revival times.
            boolean hasMoved = true;
            if(deathLocation != null) {
                Location updatedLocation = locationLayer.getLatestLocation();
                double distance = DataUtil.distance(updatedLocation.getLatitude(), updatedLocation.getLongitude(), deathLocation.getLatitude(), deathLocation.getLongitude());
                hasMoved = distance > IGameLayer.MAX_DISTANCE_TO_REVIVAL_KM ? true : false;
            }

            Timber.d("hirReceived.isRevival: hasMoved - %b", hasMoved);
            if(!hasMoved) {
                reviverGunPlayerId = hir.playerId;
                reviverGunTeamId = hir.teamId;
                DateTime now = new DateTime();
                // The first pulse sets both times. The gap is then about 0 ms, so it reaches the
                // else branch and starts the revival timer at once. If a pulse arrives after a gap
                // longer than MS_BETWEEN_REVIVAL_PULSE, the run restarts from that pulse.
                if(startRevivalTime == null) {
                    startRevivalTime = new DateTime();
                }

                if(latestRevivalTime == null) {
                    latestRevivalTime = new DateTime();
                }
                long timeBetweenHits = now.getMillis() - latestRevivalTime.getMillis();
                if(timeBetweenHits > IGameLayer.MS_BETWEEN_REVIVAL_PULSE) {
                    startRevivalTime = new DateTime();
                    latestRevivalTime = new DateTime();
                } else {
                    latestRevivalTime = new DateTime();
                    if(reviveTimer == null) {
                        createRevivalTimer();
                    }
                }
            } else {
                startRevivalTime = null;
                latestRevivalTime = null;
            }
            handleHir = false;
        }
        if(handleHir) {
            // Every hit that is not a revival pulse is ignored while a consumable is selected. A
            // hit with a negative playerId keeps the previous shooter ids.
            if (!itemSelected) {
                view.playerHit(hir.direction);
                latestGunResponse = new DateTime();
                if (hir.playerId > -1) {
                    latestHitShotType = hir.type;
                    latestHitGunPlayerId = hir.playerId;
                    latestHitGunTeamId = hir.teamId;
                }

                // Only hits with positive damage interrupt reviving a teammate. The reviving flag
                // itself stays set.
                if (reviving && hir.damage > 0) {
                    stopRevivingTeammate();
                }
            }
        }
    }

    @Subscribe
    public void shrink(Shrink shrinkMessage) {
        gameMap.numShrinks = shrinkMessage.index;
        if(shrinkMessage.next != null) {
            gameMap.nextShrinkDate = shrinkMessage.next;
        } else {
            gameMap.nextShrinkDate = "";
        }
        gameLayer.notifyShrink();
        view.addMessage(context.getString(R.string.boundaries_shrunk));
        Timber.d("next shrink time is %s", shrinkMessage.next);
        updateMap();
        setIncomingShrinkMessage();
    }

    public void setIncomingShrinkMessage(){
        // Posts the warning 120000 ms later on a new Handler for the calling thread. disconnect
        // does not remove this post, and any exception while adding the message is logged.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    view.addMessage(context.getString(R.string.boundaries_will_shrink));

                } catch(Exception ex){
                    Timber.e(ex.getMessage());
                }
            }
        }, 120000);
    }

    @Subscribe
    public void suppliesTaken(SuppliesTaken suppliesTaken) {
        List<Map> maps = gameMap.maps;
        for(Map map : maps) {
            List<SupplyDrop> drops = map.supplyDrops;
            for(int i = 0; drops != null && i < drops.size(); i++) {
                SupplyDrop drop = drops.get(i);
                if(drop.id.equals(suppliesTaken.supplyDropId)) {
                    for(String itemId : suppliesTaken.itemIds) {
                        for(SupplyDrop.SupplyItem item : drop.items) {
                            if(item.id.equals(itemId) || item.state == null) {
                                item.state = "claimed";
                            }
                        }
                    }
                    break;
                }
            }
        }
        updateMap();
    }

    @Subscribe
    public void buttonPressed(Button button) {
        latestGunResponse = new DateTime();
        if(button.buttonType == IBluetoothInteractor.ButtonType.SELECT) {
            if(button.state == Button.ButtonState.PRESSED) {
                reviving = false;
            } else if(button.state == Button.ButtonState.LONG_PRESSED && !itemSelected) {
                reviving = true;
                startRevivingTeammate();
            } else if(button.state == Button.ButtonState.RELEASED) {
                if(!reviving) {
                    view.buttonPressed(button);
                }

                if(!itemSelected) {
                    stopRevivingTeammate();
                }
            }
        } else {
            view.buttonPressed(button);
        }
    }

    @Override
    public void getHiddenWeapons() {
        view.setHiddenWeapons(dataLayer.getWeapons());
    }

    @Override
    public void setWeapon(Weapon weapon) {
        gameLayer.removeInventoryItem(gameLayer.getCurrentWeapon());
        gameLayer.addInventoryItem(weapon, weapon.realmGet$rarity(), false, null);
    }

    @Override
    public boolean isSelf(int playerId) {
        return playerId == player.id;
    }

    @Override
    public void setArmor() {
        Consumable armor = dataLayer.getConsumable(63);
        gameLayer.addInventoryItem(armor, armor.getRarity(), false, null);
    }
}
