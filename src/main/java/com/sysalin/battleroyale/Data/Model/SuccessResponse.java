/*
 * Response reporting through success whether the call succeeded.
 */
package com.sysalin.battleroyale.Data.Model;

public class SuccessResponse extends BaseResponse {
    public boolean success;
}
