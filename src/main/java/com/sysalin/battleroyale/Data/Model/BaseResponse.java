/*
 * Holds the status code, message, name and per-key message lists shared by the response models.
 */
package com.sysalin.battleroyale.Data.Model;

import java.util.ArrayList;
import java.util.HashMap;

public class BaseResponse {
    public int statusCode;
    public String message;
    public String name;
    public Details details;

    public class Details {
        public HashMap<String, ArrayList<String>> messages;
    }
}
