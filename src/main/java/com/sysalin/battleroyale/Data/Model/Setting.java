/*
 * A named setting whose values keep their keys in insertion order.
 */
package com.sysalin.battleroyale.Data.Model;

import java.util.LinkedHashMap;

public class Setting {
    public String displayName;
    public LinkedHashMap<String, Object> values = null;
}
