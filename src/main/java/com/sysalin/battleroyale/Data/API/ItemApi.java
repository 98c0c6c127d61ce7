/*
 * Retrofit interface that loads the item catalogues: consumables, weapon rarities and weapons.
 * Each is fetched as a full list by a GET authenticated with the access_token query, once its
 * Observable is subscribed.
 */
package com.sysalin.battleroyale.Data.API;

import com.sysalin.battleroyale.Data.Model.Database.Consumable;
import com.sysalin.battleroyale.Data.Model.Database.Weapon;
import com.sysalin.battleroyale.Data.Model.Database.WeaponRarity;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * uses retrofit 2
 * api calls that involves items
 *
 */
public interface ItemApi {
    @GET("Consumables")
    Observable<ArrayList<Consumable>> consumables(@Query("access_token") String token);

    @GET("WeaponRarities")
    Observable<ArrayList<WeaponRarity>> weaponRarities(@Query("access_token") String token);

    @GET("Weapons")
    Observable<ArrayList<Weapon>> weapons(@Query("access_token") String token);
}
