/*
 * Turns network failures and responses into text for display. errorMessage(Throwable) pulls the
 * first usable message out of an HTTP error body and flags whether the body reports status 401.
 * When no such message is found, it falls back to the exception's own message.
 * errorMessage(BaseResponse) returns a response's message but blanks the inactive-subscription
 * notice first.
 */
package com.sysalin.battleroyale.Data;

import android.text.TextUtils;
import android.util.Pair;

import com.sysalin.battleroyale.Data.Model.BaseResponse;
import com.sysalin.battleroyale.Data.Model.ErrorResponse;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * maps error messages to Pairs
 */
public abstract class BaseNetworkLayer {

    /**
     * Returns the corresponding message from a Network Error thrown
     * returns Pair<error message, whether it was caused by unauthorized error>
     */
    protected Pair<String, Boolean> errorMessage(Throwable e) {
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // Reported here, and reported again at the end if no message is taken from the body.
            // An HTTP error without a usable body message therefore reaches Firebase twice.
            FirebaseCrash.report(httpException);
            ResponseBody responseBody = httpException.response().errorBody();
            TypeAdapter<ErrorResponse> errorAdapter = new Gson().getAdapter(ErrorResponse.class);
            String body = "";
            try {
                // string() reads the whole body and can consume it only once. The raw text is
                // logged before parsing.
                body = responseBody.string();
                Timber.i(body);

                // An empty body skips parsing and falls through to the exception's own message.
                if (!TextUtils.isEmpty(body)) {
                    ErrorResponse errorResponse = errorAdapter.fromJson(body);
                    if (errorResponse != null && errorResponse.error != null) {
                        // no details, just display the error's message
                        if (errorResponse.error.details == null || errorResponse.error.details.messages == null
                                || errorResponse.error.details.messages.values() == null) {
                            // Without details, the top-level message is used, and a null message
                            // falls to the generic fallback. The flag comes from the parsed
                            // statusCode, not the HTTP response. For example, statusCode 401 with
                            // message M gives (M, true), while 422 gives (M, false).
                            if (errorResponse.error.message != null)
                                return Pair.create(errorResponse.error.message, errorResponse.error.statusCode == 401);
                        } else {
                            // has details, display it
                            for (ArrayList<String> messages : errorResponse.error.details.messages.values()) {
                                // Takes the first non-empty string across all details lists, in
                                // the map's iteration order. Null lists and empty strings are
                                // skipped, and if none remain the fallback below is used.
                                if (messages != null) {
                                    for (String message : messages) {
                                        if (!TextUtils.isEmpty(message))
                                            return Pair.create(message, errorResponse.error.statusCode == 401);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (IOException ex) {
                // A failed read is only printed, and control continues to the generic fallback.
                ex.printStackTrace();
            }
        }
        FirebaseCrash.report(e);
        // Fallback for non-HTTP errors and for HTTP errors with no usable message. It returns the
        // exception message, which may be null, with the unauthorized flag false.
        return Pair.create(e.getMessage(), false);
    }

    /**
     * Mutates the passed response: an exact, case-sensitive match on the inactive-subscription
     * text sets its message to the empty string. A null response yields the empty string, but a
     * non-null response with a null message yields null.
     */
    protected String errorMessage(BaseResponse baseResponse) {
        // the inactive subscription message is not shown
        if (baseResponse != null && baseResponse.message != null && baseResponse.message.equals("Your subscription is not active"))
            baseResponse.message = "";

        return baseResponse != null ? baseResponse.message : "";
    }
}
