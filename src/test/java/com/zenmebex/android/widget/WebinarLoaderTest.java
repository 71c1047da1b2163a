/*
 * Checks that WebinarLoader.asyncRequest sends a GET to a local mock server and passes the
 * response body to the caller's callback. It then checks the request's version, JSON and
 * Authorization headers, recomputing the HMAC-SHA256 signature with the same key to confirm the
 * header value.
 */
package com.zenmebex.android.widget;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.math.BigInteger;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class WebinarLoaderTest {

  @Test
  public void sendsASignedRequestAndHandsOnTheAnswer() throws Exception {
    try (MockWebServer server = new MockWebServer()) {
      server.enqueue(new MockResponse().setBody("{\"webinars\":[]}"));
      // The callback runs off the test thread, so the future carries the body or failure back; the
      // 10-second get fails the test rather than hanging.
      CompletableFuture<String> answer = new CompletableFuture<>();
      WebinarLoader.getInstance(RuntimeEnvironment.getApplication())
          .asyncRequest(server.url("/api/webinars?page=2").toString(), "s3cret", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
              answer.completeExceptionally(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
              answer.complete(response.body().string());
            }
          });
      assertEquals("{\"webinars\":[]}", answer.get(10, TimeUnit.SECONDS));

      // The server records the request, so it can be read back after the response arrives.
      RecordedRequest request = server.takeRequest();
      assertEquals("GET", request.getMethod());
      assertEquals("v1.0", request.getHeader("Accept-Version"));
      assertEquals("application/json", request.getHeader("Accept"));
      assertEquals("application/json", request.getHeader("Content-Type"));
      // Group 1 is the signature and group 2 the UTC timestamp, to the second with a trailing Z,
      // reused below.
      Matcher authorization = Pattern.compile("HMAC-SHA256 Signature=(\\w+), Timestamp=(\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\dZ)")
          .matcher(request.getHeader("Authorization"));
      assertTrue(authorization.matches());
      Mac mac = Mac.getInstance("HmacSHA256");
      mac.init(new SecretKeySpec("s3cret".getBytes(UTF_8), "HmacSHA256"));
      // The signed text is the method, the path with its "?page=2" query dropped, the timestamp,
      // then two newlines.
      byte[] signature = mac.doFinal(("GET /api/webinars " + authorization.group(2) + "\n\n").getBytes(UTF_8));
      // Signum 1 makes the 32 bytes unsigned, and %064x zero-pads to 64 lowercase hex digits, so
      // leading zero bytes still count.
      assertEquals(String.format("%064x", new BigInteger(1, signature)), authorization.group(1));
    }
  }
}
