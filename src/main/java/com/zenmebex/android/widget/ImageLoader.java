/*
 * Shares one OkHttp client and starts asynchronous GET requests whose outcome reaches the given
 * callback.
 */
package com.zenmebex.android.widget;

import android.content.Context;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ImageLoader {
  private static ImageLoader instance = null;
  private final OkHttpClient client = new OkHttpClient();

  public static ImageLoader getInstance(Context context) {
    if (instance == null) {
      instance = new ImageLoader();
    }
    return instance;
  }

  public Call asyncRequest(String url, Callback callback) {
    Call call = client.newCall(new Request.Builder().url(url).build());
    // enqueue runs the request on OkHttp's dispatcher threads, so the callback arrives off the
    // main thread; the returned Call can be passed to cancelRequest.
    call.enqueue(callback);
    return call;
  }

  public void cancelRequest(Call call) {
    call.cancel();
  }
}
