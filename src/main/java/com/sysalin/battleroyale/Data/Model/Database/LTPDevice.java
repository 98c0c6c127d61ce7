/*
 * Persists a device in Realm, keyed by its address string and carrying a name; Realm uses the
 * empty constructor.
 */
package com.sysalin.battleroyale.Data.Model.Database;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LTPDevice extends RealmObject {

    @PrimaryKey
    public String address;
    public String name;

    public LTPDevice(String address, String name) {
        this.address = address;
        this.name = name;
    }

    public LTPDevice() {
    }
}
