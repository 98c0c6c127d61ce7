/*
 * Signs a player in through the player API and records the resulting session locally. login sends
 * credentials, then pairs the status response with the login result; on success it stores the
 * server clock offset and the user in the data layer and hands that stored user to the shared
 * wallet. loginWithCallSign logs in by token and then fetches the player record, while
 * verifySubscription queries status again with the stored token. Each call runs its network work
 * on an IO thread, delivers results on the Android main thread, and reports to the caller as a
 * message plus a value.
 */
package com.sysalin.battleroyale.Data.AuthLayer;

import android.text.TextUtils;
import android.util.Pair;

import com.sysalin.battleroyale.Callback.ErrObjCallback;
import com.sysalin.battleroyale.Data.API.PlayerApi;
import com.sysalin.battleroyale.Data.BaseNetworkLayer;
import com.sysalin.battleroyale.Data.DataLayer.IDataLayer;
import com.sysalin.battleroyale.Data.Model.Database.User;
import com.sysalin.battleroyale.Data.Model.Login;
import com.sysalin.battleroyale.Data.Model.LoginRequest;
import com.sysalin.battleroyale.Data.Model.TokenLoginRequest;
import com.sysalin.battleroyale.Data.SharedWallet.ISharedWallet;
import com.sysalin.battleroyale.Util.DataUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class AuthLayer extends BaseNetworkLayer implements IAuthLayer {
    private final IDataLayer dataLayer;
    private final ISharedWallet sharedWallet;
    private final PlayerApi playerApi;

    public AuthLayer(IDataLayer dataLayer, PlayerApi playerApi, ISharedWallet sharedWallet) {
        this.playerApi = playerApi;
        this.dataLayer = dataLayer;
        this.sharedWallet = sharedWallet;
    }

    @Override
    public void login(LoginRequest loginRequest, User.Gender gender, ErrObjCallback<Boolean> callback) {
        playerApi.login(loginRequest)
                .flatMap(login -> {
                    // combineLatest pairs each status emission with the single login value, so the
                    // pair's first element is the status and its second is the login response.
                    return Observable.combineLatest(playerApi.status(login.id), Observable.just(login), Pair::new);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                            boolean success = false;
                            boolean isActive = false;
                            // Success needs both halves of the pair to be present; a missing
                            // status leaves success false even if login returned data.
                            if(res!=null&&res.first!=null){
                                isActive = res.first.isActive;
                                if(res.second!=null){
                                    success = true;
                                    Login user = res.second;
                                    // Offset is server time minus device UTC time. For example,
                                    // server 12:00:05 against device 12:00:00 gives +5000 ms, and
                                    // a device running ahead gives a negative value.
                                    if (!TextUtils.isEmpty(res.first.currDate)) {
                                        DateTime now = new DateTime(DateTimeZone.UTC);
                                        DateTime serverTime = DataUtil.toDateTime(res.first.currDate);
                                        long offset = serverTime.getMillis();
                                        offset -= now.getMillis();
                                        dataLayer.setTimeFromServerOffsetInMillis(offset);
                                    }
                                    // setUser must come before getUser on the next line so the
                                    // wallet receives the user just stored, not a previous one.
                                    dataLayer.setUser(user.userId, user.id, loginRequest.username, gender);
                                    sharedWallet.setCurrentUser(dataLayer.getUser());
                                }
                            }
                            // The login response's error message wins; the status message is used
                            // only when the login one is empty, and the message stays empty if
                            // there is no result at all.
                            String msg = "";
                            if (res != null) {
                                msg = errorMessage(res.second);
                                if (TextUtils.isEmpty(msg)) {
                                    msg = errorMessage(res.first);
                                }
                            }

                            callback.send(msg, success);
                        }, err -> {
                            // On a stream error only the first element of the derived pair is used
                            // as the message, and the value is always false.
                            Pair<String, Boolean> errorMessage = errorMessage(err);
                            callback.send(errorMessage.first, false);
                        }

                );
    }

    @Override
    public void loginWithCallSign(String callSign, User.Gender gender, ErrObjCallback<Boolean> callback) {
        // A one-element array lets the flatMap lambda store the login response for the later
        // subscribe lambda, since lambdas may only capture effectively final locals.
        final Login[] loginResponse = {null};
        playerApi.tokenLogin(new TokenLoginRequest(callSign))
                .flatMap(login -> {
                    loginResponse[0] = login;
                    return playerApi.player(login.userId, login.id);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                            // Ids come from the token login response and the username comes from
                            // the fetched player record; a null record selects -1 and an empty id.
                            dataLayer.setUser(res != null ? loginResponse[0].userId : -1, res != null ? loginResponse[0].id : "", res.username, gender);
                            // This path always reports true, with the message taken from the token
                            // login response rather than the player record.
                            callback.send(errorMessage(loginResponse[0]), true);
                        }, err -> {
                            Pair<String, Boolean> errorMessage = errorMessage(err);
                            callback.send(errorMessage.first, false);
                        }

                );

    }

    @Override
    public void verifySubscription(ErrObjCallback<Boolean> callback) {
        // Status is queried with the stored token, where login passed the login response's id.
        playerApi.status(dataLayer.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    boolean isActive = false;
                    if(res!=null) {
                        isActive = res.isActive;
                        if (!TextUtils.isEmpty(res.currDate)) {
                            DateTime now = new DateTime(DateTimeZone.UTC);
                            DateTime serverTime = DataUtil.toDateTime(res.currDate);
                            long offset = serverTime.getMillis();
                            offset -= now.getMillis();
                            dataLayer.setTimeFromServerOffsetInMillis(offset);
                        }
                    }

                    // Success here only means a status response arrived; the isActive flag is read
                    // but not passed to the caller.
                    callback.send(errorMessage(res), res != null);
                }, err -> {
                    Pair<String, Boolean> errorMessage = errorMessage(err);
                    callback.send(errorMessage.first, false);
                });
    }

    @Override
    public boolean isLoggedIn() {
        // Only checks that a token is stored; it makes no server call.
        return !TextUtils.isEmpty(dataLayer.getToken());
    }

}
