/*
 * Retrofit interface for player accounts. It covers logging in by credentials or by an OAuth
 * token, fetching a player by id, the caller's profile and status, crediting battle coins and
 * checking whether a transaction is synced. Each call emits its decoded response through an RxJava
 * Observable once subscribed.
 */
package com.sysalin.battleroyale.Data.API;

import com.sysalin.battleroyale.Data.Model.AddBattleCoinsRequest;
import com.sysalin.battleroyale.Data.Model.BaseResponse;
import com.sysalin.battleroyale.Data.Model.Login;
import com.sysalin.battleroyale.Data.Model.LoginRequest;
import com.sysalin.battleroyale.Data.Model.Player;
import com.sysalin.battleroyale.Data.Model.PlayerStatus;
import com.sysalin.battleroyale.Data.Model.TokenLoginRequest;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * uses retrofit 2
 * api calls that involves players
 *
 */
public interface PlayerApi {
    /**
     * login, tokenLogin, addBattleCoins and isTransactionSyncedWithCS send no access_token query
     * parameter.
     */
    @POST("Players/cslogin")
    Observable<Login> login(@Body LoginRequest loginRequest);

    @POST("Players/csloginoauth")
    Observable<Login> tokenLogin(@Body TokenLoginRequest loginRequest);

    @GET("Players/{id}")
    Observable<Player> player(@Path("id") int id, @Query("access_token") String token);

    @GET("Players/profile")
    Observable<Player> profile(@Query("access_token") String token);

    @GET("Players/status")
    Observable<PlayerStatus> status(@Query("access_token") String token);

    @POST("Players/battle-coins")
    Observable<BaseResponse> addBattleCoins(@Body AddBattleCoinsRequest addBattleCoinsRequest);

    /**
     * The id is a String path value and is URL-encoded into the path. A null id makes Retrofit
     * throw instead of sending a request.
     */
    @GET("Players/is-transaction-synced/{id}")
    Observable<BaseResponse> isTransactionSyncedWithCS(@Path("id") String id);

}
