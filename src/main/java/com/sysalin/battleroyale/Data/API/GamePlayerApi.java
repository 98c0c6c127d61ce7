/*
 * Retrofit interface for actions on one game player, identified by the {id} path value and
 * authenticated by the access_token query. Each call returns an RxJava Observable that sends its
 * request on subscription. Revive state, death, gun kills and readiness are POSTs answered with a
 * BaseResponse, while ping and updateTeam are PUTs that return the updated GamePlayer.
 */
package com.sysalin.battleroyale.Data.API;

import com.sysalin.battleroyale.Data.Model.BaseResponse;
import com.sysalin.battleroyale.Data.Model.Died;
import com.sysalin.battleroyale.Data.Model.GamePlayer;
import com.sysalin.battleroyale.Data.Model.KilledWithGunRequest;
import com.sysalin.battleroyale.Data.Model.ReadyRequest;
import com.sysalin.battleroyale.Data.Model.ReviveStateRequest;
import com.sysalin.battleroyale.Data.Model.SuccessResponse;
import com.sysalin.battleroyale.Data.Model.UpdateTeam;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * uses retrofit 2
 * api calls that involves game players
 *
 */
public interface GamePlayerApi {
    @POST("GamePlayers/{id}/changeReviveState")
    Observable<BaseResponse> changeReviveState(@Path("id") int id, @Body ReviveStateRequest stateRequest, @Query("access_token") String token);

    @POST("GamePlayers/{id}/died")
    Observable<BaseResponse> died(@Path("id") int id, @Body Died died, @Query("access_token") String token);

    @POST("GamePlayers/{id}/killedWithGun")
    Observable<BaseResponse> killedWithGun(@Path("id") int id, @Body KilledWithGunRequest request, @Query("access_token") String token);

    /**
     * PUT with no body; the server's current GamePlayer is emitted.
     */
    @PUT("GamePlayers/{id}/ping")
    Observable<GamePlayer> ping(@Path("id") int id, @Query("access_token") String token);

    @GET("GamePlayers/{id}")
    Observable<GamePlayer> player(@Path("id") int id, @Query("access_token") String token);

    @POST("GamePlayers/{id}/ready")
    Observable<BaseResponse> ready(@Path("id") int id, @Body ReadyRequest readyRequest, @Query("access_token") String token);

    /**
     * Reuses ReadyRequest as the body for sending a location to GamePlayers/{id}/teams, and gets a
     * SuccessResponse rather than a BaseResponse.
     */
    @POST("GamePlayers/{id}/teams")
    Observable<SuccessResponse> sendLocation(@Path("id") int id, @Body ReadyRequest readyRequest, @Query("access_token") String token);

    /**
     * Changes the player's team from an UpdateTeam body and emits the GamePlayer as the server
     * returns it.
     */
    @PUT("GamePlayers/{id}/team")
    Observable<GamePlayer> updateTeam(@Path("id") int id, @Body UpdateTeam updateTeam, @Query("access_token") String token);
}
