package com.sysalin.battleroyale.Data.Model;

//TODO: Consider better name?
public class ErrorResponse {
    /**
     * Wraps a BaseResponse under a single field named error.
     */
    public BaseResponse error;
}
