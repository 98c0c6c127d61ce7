/*
 * Checks how BaseNetworkLayer turns failures into text for the user. HTTP errors and IO errors
 * become a pair of message and unauthorized flag, and a success body's message becomes an error
 * string or is dropped. A third test builds the Retrofit client from ModelModule and checks that
 * it ends a call to a server that never answers. Robolectric runs with a plain Application so that
 * android.util.Pair has a working implementation.
 */
package com.sysalin.battleroyale.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.sysalin.battleroyale.Dagger.Module.ModelModule;
import com.sysalin.battleroyale.Dagger.Module.ModelModule_ProvideRetrofitFactory;
import com.sysalin.battleroyale.Data.API.PlayerApi;
import com.sysalin.battleroyale.Data.Model.BaseResponse;
import com.sysalin.battleroyale.Data.Model.Player;

import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseNetworkLayerTest {
    /**
     * An empty anonymous subclass is enough to reach the errorMessage overloads under test.
     */
    private final BaseNetworkLayer layer = new BaseNetworkLayer() { };

    /**
     * Wraps an error Response with a JSON body in a Retrofit HttpException, the shape a failed
     * call produces; in the fallback cases below, the exception's own text reads "HTTP <code>
     * Response.error()".
     */
    private Pair<String, Boolean> httpError(int code, String body) {
        return layer.errorMessage(new HttpException(Response.error(code, ResponseBody.create(MediaType.parse("application/json"), body))));
    }

    @Test
    public void httpErrorsShowTheFirstDetailsMessageElseTheMessageAndOnlyABody401IsUnauthorized() {
        // The first non-empty entry of details.messages wins over the top-level message: the empty
        // string is skipped and "Name is taken" is returned, with the flag false because
        // statusCode is 422.
        assertEquals(Pair.create("Name is taken", false), httpError(422,
                "{\"error\":{\"statusCode\":422,\"message\":\"Invalid\",\"details\":{\"messages\":{\"name\":[\"\",\"Name is taken\"]}}}}"));
        assertEquals(Pair.create("Authorization Required", true), httpError(401,
                "{\"error\":{\"statusCode\":401,\"message\":\"Authorization Required\"}}"));
        // the flag follows the body's statusCode, not the HTTP status
        assertEquals(Pair.create("Expired", true), httpError(403, "{\"error\":{\"statusCode\":401,\"message\":\"Expired\"}}"));
        // details with no text, no message, or an empty body: the exception's own text
        assertEquals(Pair.create("HTTP 422 Response.error()", false), httpError(422,
                "{\"error\":{\"statusCode\":422,\"message\":\"Invalid\",\"details\":{\"messages\":{\"name\":[\"\"]}}}}"));
        // A 401 statusCode with no message still gives false, so the unauthorized flag only comes
        // together with a body message.
        assertEquals(Pair.create("HTTP 401 Response.error()", false), httpError(401, "{\"error\":{\"statusCode\":401}}"));
        // An empty body has no JSON to read, so the exception text is used.
        assertEquals(Pair.create("HTTP 500 Response.error()", false), httpError(500, ""));
        // A non-HTTP exception yields its own message and never the unauthorized flag.
        assertEquals(Pair.create("offline", false), layer.errorMessage(new IOException("offline")));
    }

    @Test
    public void aServerThatAcceptsButNeverAnswersEndsTheCallWithAnError() throws Exception {
        // Port 0 takes any free local port; the kernel completes the TCP handshake but nothing
        // ever reads or answers, so only a client timeout can end the call.
        try (ServerSocket silent = new ServerSocket(0)) {
            // newBuilder keeps the module's client settings and changes only the base URL to the
            // silent server; the call runs on the io scheduler so the test thread can wait on it.
            TestObserver<Player> call = ModelModule_ProvideRetrofitFactory.proxyProvideRetrofit(new ModelModule(), GsonConverterFactory.create(), null)
                    .newBuilder().baseUrl("http://127.0.0.1:" + silent.getLocalPort() + "/").build()
                    .create(PlayerApi.class).profile("token").subscribeOn(Schedulers.io()).test();
            // The client's own timeout must fire within these 30 seconds or this assertion fails
            // the test.
            assertTrue(call.awaitTerminalEvent(30, TimeUnit.SECONDS));
            // A read timeout surfaces as an IOException subclass, which is what the call must end
            // with.
            call.assertError(IOException.class);
        }
    }

    @Test
    public void aSuccessBodysMessageIsTheErrorExceptTheInactiveSubscriptionNotice() {
        BaseResponse response = new BaseResponse();
        // A fresh response with no message yields null, meaning no error.
        assertEquals(null, layer.errorMessage(response));
        response.message = "Game is full";
        assertEquals("Game is full", layer.errorMessage(response));
        response.message = "Your subscription is not active";
        // The inactive-subscription notice yields an empty string and, as the next line shows, is
        // also cleared from the response itself.
        assertEquals("", layer.errorMessage(response));
        assertEquals("", response.message);
        // A null response yields an empty string rather than null.
        assertEquals("", layer.errorMessage((BaseResponse) null));
    }
}
