/*
 * Models one play-area map: its coordinates, out-of-bounds damage, supply drops and index.
 */
package com.sysalin.battleroyale.Data.Model;

import java.util.List;

public class Map {
    public List<Coordinate> map = null;
    public int outboundsDamage = 0;
    public List<SupplyDrop> supplyDrops = null;
    public int index;
}
