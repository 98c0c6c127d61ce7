/*
 * Retrofit interface for the game endpoints of the backend. Each method maps to one HTTP request
 * whose path is resolved against the Retrofit base URL. Each returns an RxJava Observable that
 * emits the decoded response body, and the request is sent only once that Observable is
 * subscribed. Every call passes the session token as the access_token query parameter, and @Path
 * values fill the {id} segment.
 */
package com.sysalin.battleroyale.Data.API;

import com.sysalin.battleroyale.Data.Model.BaseResponse;
import com.sysalin.battleroyale.Data.Model.Defaults;
import com.sysalin.battleroyale.Data.Model.GameMap;
import com.sysalin.battleroyale.Data.Model.GamePlayer;
import com.sysalin.battleroyale.Data.Model.GameRequest;
import com.sysalin.battleroyale.Data.Model.JoinRequest;
import com.sysalin.battleroyale.Data.Model.LootData;
import com.sysalin.battleroyale.Data.Model.MapRequest;
import com.sysalin.battleroyale.Data.Model.SendCoordinate;
import com.sysalin.battleroyale.Data.Model.SuccessResponse;
import com.sysalin.battleroyale.Data.Model.TeamName;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * uses retrofit 2
 * api calls that involves games
 *
 */
public interface GameApi {

    /**
     * Posts a SendCoordinate for game id and expects a SendCoordinate back in the response.
     */
    @POST("Games/{id}/coordinates")
    Observable<SendCoordinate> coordinates(@Path("id") int id, @Body SendCoordinate sendCoordinate, @Query("access_token") String token);

    @POST("Games")
    Observable<GameMap> create(@Body GameRequest gameRequest, @Query("access_token") String token);

    @GET("Games/defaults")
    Observable<Defaults> defaults(@Query("access_token") String token);

    @POST("Games/{id}/disband")
    Observable<SuccessResponse> disband(@Path("id") int id, @Query("access_token") String token);

    @GET("Games/{id}")
    Observable<GameMap> game(@Path("id") int id, @Query("access_token") String token);

    @GET("Games")
    Observable<ArrayList<GameMap>> games(@Query("access_token") String token);

    /**
     * The body comes before the path id here. Retrofit binds arguments by their annotations, so
     * parameter order does not change the request.
     */
    @POST("Games/{id}/join")
    Observable<GamePlayer> join(@Body JoinRequest joinRequest, @Path("id") int id, @Query("access_token") String token);

    @POST("Games/{id}/leave")
    Observable<SuccessResponse> leave(@Path("id") int id, @Query("access_token") String token);

    @GET("Games/{id}/lobbyLeader")
    Observable<GamePlayer> lobbyLeader(@Path("id") int id, @Query("access_token") String token);

    @POST("Games/{id}/looted")
    Observable<BaseResponse> looted(@Path("id") int id, @Body LootData lootData, @Query("access_token") String token);

    @POST("Games/{id}/map")
    Observable<GameMap> map(@Path("id") int id, @Body MapRequest mapRequest, @Query("access_token") String token);

    /**
     * Lists games near a point, sending lat and lng as decimal query values and radius as an
     * integer.
     */
    @GET("Games/nearby")
    Observable<ArrayList<GameMap>> nearby(@Query("lat") double lat, @Query("lng") double lng, @Query("radius") int radius, @Query("access_token") String token);

    /**
     * filter is sent as a query string, URL-encoded by Retrofit. A null filter leaves the
     * parameter out of the URL entirely.
     */
    @GET("Games/{id}/players")
    Observable<ArrayList<GamePlayer>> players(@Path("id") int id, @Query("filter") String filter, @Query("access_token") String token);

    /**
     * Posts with no body to Games/{id}/teams. The response is only a SuccessResponse, not the
     * locations themselves.
     */
    @POST("Games/{id}/teams")
    Observable<SuccessResponse> requestPlayerLocations(@Path("id") int id, @Query("access_token") String token);

    /**
     * shrink and start also post with no body and report only success or failure through
     * SuccessResponse.
     */
    @POST("Games/{id}/shrink")
    Observable<SuccessResponse> shrink(@Path("id") int id, @Query("access_token") String token);

    @POST("Games/{id}/start")
    Observable<SuccessResponse> start(@Path("id") int id, @Query("access_token") String token);

    @GET("Games/{id}/teamName")
    Observable<TeamName> teamName(@Path("id") int id, @Query("access_token") String token);
}
