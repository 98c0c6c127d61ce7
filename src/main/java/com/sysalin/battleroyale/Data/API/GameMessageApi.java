/*
 * Retrofit interface for game chat. sendMessage posts a GameMessage as the request body and emits
 * the message the server returns. messages fetches the list for one game, passed as the gameId
 * query.
 */
package com.sysalin.battleroyale.Data.API;

import com.sysalin.battleroyale.Data.Model.GameMessage;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * uses retrofit 2
 * api calls that involves game messages
 *
 */
public interface GameMessageApi {

    @POST("GameMessages")
    Observable<GameMessage> sendMessage(@Body GameMessage gameMessage, @Query("access_token") String token);

    @GET("GameMessages/list")
    Observable<ArrayList<GameMessage>> messages(@Query("gameId") int gameId, @Query("access_token") String token);
}
