/*
 * Shows an image fetched from a URL as the left compound drawable of a text view. setImageURL
 * stores the URL as the view's tag and starts an async request through ImageLoader. The callback
 * decodes the body into a bitmap, then posts the result to the main looper. There the image is
 * applied only if the tag still holds that URL, and the onLoadFinished runnable then runs.
 * Detaching from the window cancels the most recent in-flight call.
 */
package com.zenmebex.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.zenmebex.android.util.Log;
import com.zenmebex.android.util.UI;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class WebTextImageView extends AppCompatTextView {
  static final String LOG_TAG = "com.example.localevents.WebTextImageView";

  /**
   * Holds only the call from the latest setImageURL, so earlier calls are overwritten and only the
   * latest one can be cancelled on detach.
   */
  private Call call;
  private Runnable onLoadFinished;

  public WebTextImageView(Context context) {
    super(context);
  }

  public WebTextImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * setCompoundDrawables uses the drawable's existing bounds, so the caller must have set them
   * before passing it in.
   */
  public WebTextImageView(Context context, Drawable drawable) {
    super(context);
    setCompoundDrawables(drawable, null, null, null);
  }

  public void setOnLoadFinished(Runnable runnable) {
    onLoadFinished = runnable;
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (call != null) {
      ImageLoader.getInstance(getContext()).cancelRequest(call);
    }
  }

  public void setImageURL(String url) {
    setImageURL(url, 0, 0, false);
  }

  public void setImageURL(String url, boolean isCircle) {
    setImageURL(url, 0, 0, isCircle);
  }

  public void setImageURL(String url, int imageHeight, int imageWidth) {
    setImageURL(url, imageHeight, imageWidth, false);
  }

  /**
   * A height or width of zero or less falls back to the bitmap's own size. isCircle clips the
   * drawable to a circle.
   */
  public void setImageURL(final String url, final int imageHeight, final int imageWidth, final boolean isCircle) {
    setTag(url);
    call = ImageLoader.getInstance(getContext()).asyncRequest(url, new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        Log.e(LOG_TAG, "Unexpected response " + e.getMessage());
        // A failed request is a finished load too, so onLoadFinished runs with no bitmap.
        postImageLoadFinished(url, null, imageHeight, imageWidth, isCircle);
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        if (!response.isSuccessful()) {
          Log.e(LOG_TAG, "Unexpected response " + response.code());
        }

        InputStream is = response.body().byteStream();
        // Decoding runs on whichever thread delivers the callback; all view changes are left to
        // the main-thread post below.
        final Bitmap bm = UI.decodeStream(is, null);
        if (is != null) {
          is.close();
        }

        postImageLoadFinished(url, bm, imageHeight, imageWidth, isCircle);
      }
    });
  }

  private void postImageLoadFinished(String url, Bitmap bitmap, int imageHeight, int imageWidth, boolean isCircle) {
    // Views may only be changed on the main thread, so the result is handed to a handler bound to
    // the main looper.
    new Handler(Looper.getMainLooper()).post(() -> {
      // The tag holds the last URL requested, so a load for an earlier request that finishes
      // late is dropped instead of replacing the newer image.
      if (getTag() != null && getTag().toString().equals(url)) {
        onImageLoadFinished(bitmap, imageHeight, imageWidth, isCircle);
      }
    });
  }

  private void onImageLoadFinished(Bitmap bitmap, int imageHeight, int imageWidth, boolean isCircle) {
    if (bitmap != null) {
      // Example: a 200x100 bitmap with both sizes passed as 0 gets bounds 0,0,200,100, while
      // passing 48 and 48 scales it into a 48x48 box.
      if (imageHeight <= 0) {
        imageHeight = bitmap.getHeight();
      }

      if (imageWidth <= 0) {
        imageWidth = bitmap.getWidth();
      }

      RoundedBitmapDrawable roundedDrawable =
          RoundedBitmapDrawableFactory.create(getResources(), bitmap);
      // setCompoundDrawables draws nothing sized unless bounds are set, which is why they are
      // applied here first.
      roundedDrawable.setBounds(0, 0, imageWidth, imageHeight);
      roundedDrawable.setCircular(isCircle);
      setCompoundDrawables(roundedDrawable, null, null, null);
    }

    // Runs whether or not a bitmap arrived, so listeners also hear about failed loads.
    if (onLoadFinished != null) {
      onLoadFinished.run();
    }
  }
}
