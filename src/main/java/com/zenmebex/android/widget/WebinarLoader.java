/*
 * Sends signed GET requests for JSON through one shared OkHttp client. getInstance lazily creates
 * a single loader. asyncRequest builds the headers, enqueues the call and returns it so the caller
 * can cancel it. authorizationHeader signs the URL path and the current server-format timestamp
 * with HMAC-SHA256 using the given secret.
 */
package com.zenmebex.android.widget;

import android.content.Context;
import android.net.Uri;

import com.zenmebex.android.util.CryptoUtils;
import com.zenmebex.android.util.DateFormats;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class WebinarLoader {
  public final static String LOG_TAG = "com.example.localevents.WebinarLoader";
  private static WebinarLoader instance = null;
  private OkHttpClient client;

  public static WebinarLoader getInstance(Context context) {
    if (instance == null) {
      instance = new WebinarLoader(context);
    }
    return instance;
  }

  /**
   * Calls fail after 10 seconds without a connection or 30 seconds without data on a read.
   */
  public WebinarLoader(Context context) {
    client = new OkHttpClient().newBuilder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build();
  }

  public Call asyncRequest(String url, String secret, Callback callback) {
    String authorization = authorizationHeader(url, secret);

    Request request = new Request.Builder()
        .header("Accept-Version", "v1.0")
        .header("Accept", "application/json")
        .header("Content-Type", "application/json")
        .header("Authorization", authorization)
        .url(url)
        .build();

    Call call = client.newCall(request);
    call.enqueue(callback);
    return call;
  }

  String authorizationHeader(String url, String secret) {
    String signature = "";
    String path = Uri.parse(url).getPath();

    String timestamp = DateFormats.getServerFormat().format(new Date());
    // The signed text is "GET", the path and the timestamp separated by spaces, ending in two
    // newlines. The same timestamp is sent in the header so the signed text can be rebuilt from
    // the request.
    String methodAndPathString = String.format("GET %s %s\n\n", path, timestamp);

    try {
      signature = CryptoUtils.hmacSha256(methodAndPathString, secret);
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch (InvalidKeyException e) {
      e.printStackTrace();
    }

    return String.format("HMAC-SHA256 Signature=%s, Timestamp=%s", signature, timestamp);
  }
}
