/*
 * Socket message built from a JSON object into a game id, a supply drop id and the list of taken
 * item ids.
 */
package com.sysalin.battleroyale.Data.Model.Messages;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class SuppliesTaken extends SocketMessage {
    public int gameId;
    public String supplyDropId;
    /**
     * Starts as an empty list, so after construction it is not null even for null or malformed
     * JSON.
     */
    public List<String> itemIds = new ArrayList<>();

    public SuppliesTaken(JSONObject object) {
        if (object != null) {
            try {
                // optInt gives 0 when gameId is absent, but getString and getJSONArray throw when
                // their keys are missing; the exception is only logged, and fields set so far are
                // kept, so itemIds may be partly filled.
                this.gameId = object.optInt("gameId");
                this.supplyDropId = object.getString("supplyDropId");

                final JSONArray itemIdsArray = object.getJSONArray("itemIds");
                if (itemIdsArray != null && itemIdsArray.length() > 0) {
                    for (int i = 0; i < itemIdsArray.length(); i++) {
                        this.itemIds.add(itemIdsArray.getString(i));
                    }
                }
            } catch (JSONException e) {
                Timber.e(e);
            }
        }
    }
}
