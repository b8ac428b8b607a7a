/*
 * Sends one request through an OkHttp client that runs TokenInterceptor, then an interceptor that
 * captures the request and answers 200 without any network. The test then checks which headers the
 * token interceptor added, first with no login and then with a stored token.
 */
package com.pelnonor.tanchang.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelnonor.tanchang.ui.account.AccountPreference;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokenInterceptorTest {
    private Request sent;

    /**
     * Clears the stored login before and after each test, so a token set in another test cannot
     * appear here or leak out.
     */
    @Before
    @After
    public void logOut() {
        AccountPreference.clear();
    }

    /**
     * Interceptors run in the order they are added, so the capturing one sees the request after
     * TokenInterceptor has changed it. It never calls proceed, so nothing is sent.
     */
    private Request send() throws Exception {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor())
                .addInterceptor(chain -> {
                    sent = chain.request();
                    return new Response.Builder().request(sent).protocol(Protocol.HTTP_1_1).code(200)
                            .message("OK").body(ResponseBody.create(null, "")).build();
                }).build();
        client.newCall(new Request.Builder().url("http://127.0.0.1/api/1.0/user/get_my_profile").build())
                .execute().close();
        return sent;
    }

    @Test
    public void tokenHeaderOnlyWhenATokenIsStored() throws Exception {
        Request guest = send();
        // With no token stored, the TOKEN header is left out entirely, not sent empty. The
        // platform header is sent either way.
        assertNull(guest.header("TOKEN"));
        assertEquals("2", guest.header("platform"));

        AccountPreference.updateToken("token-1");
        Request user = send();
        assertEquals("token-1", user.header("TOKEN"));
        assertEquals("2", user.header("platform"));
    }
}
