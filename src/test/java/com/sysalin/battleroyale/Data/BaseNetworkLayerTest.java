package com.sysalin.battleroyale.Data;

import static org.junit.Assert.assertEquals;

import android.util.Pair;

import com.sysalin.battleroyale.Data.Model.BaseResponse;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseNetworkLayerTest {
    private final BaseNetworkLayer layer = new BaseNetworkLayer() { };

    private Pair<String, Boolean> httpError(int code, String body) {
        return layer.errorMessage(new HttpException(Response.error(code, ResponseBody.create(MediaType.parse("application/json"), body))));
    }

    @Test
    public void httpErrorsShowTheFirstDetailsMessageElseTheMessageAndOnlyABody401IsUnauthorized() {
        assertEquals(Pair.create("Name is taken", false), httpError(422,
                "{\"error\":{\"statusCode\":422,\"message\":\"Invalid\",\"details\":{\"messages\":{\"name\":[\"\",\"Name is taken\"]}}}}"));
        assertEquals(Pair.create("Authorization Required", true), httpError(401,
                "{\"error\":{\"statusCode\":401,\"message\":\"Authorization Required\"}}"));
        // the flag follows the body's statusCode, not the HTTP status
        assertEquals(Pair.create("Expired", true), httpError(403, "{\"error\":{\"statusCode\":401,\"message\":\"Expired\"}}"));
        // details with no text, no message, or an empty body: the exception's own text
        assertEquals(Pair.create("HTTP 422 Response.error()", false), httpError(422,
                "{\"error\":{\"statusCode\":422,\"message\":\"Invalid\",\"details\":{\"messages\":{\"name\":[\"\"]}}}}"));
        assertEquals(Pair.create("HTTP 401 Response.error()", false), httpError(401, "{\"error\":{\"statusCode\":401}}"));
        assertEquals(Pair.create("HTTP 500 Response.error()", false), httpError(500, ""));
        assertEquals(Pair.create("offline", false), layer.errorMessage(new IOException("offline")));
    }

    @Test
    public void aSuccessBodysMessageIsTheErrorExceptTheInactiveSubscriptionNotice() {
        BaseResponse response = new BaseResponse();
        assertEquals(null, layer.errorMessage(response));
        response.message = "Game is full";
        assertEquals("Game is full", layer.errorMessage(response));
        response.message = "Your subscription is not active";
        assertEquals("", layer.errorMessage(response));
        assertEquals("", response.message);
        assertEquals("", layer.errorMessage((BaseResponse) null));
    }
}
