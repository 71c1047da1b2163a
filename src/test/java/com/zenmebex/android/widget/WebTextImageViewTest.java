/*
 * Tests WebTextImageView against a local MockWebServer that serves a 12 by 8 PNG twice and then a
 * 404. Each load sets a URL on a new view and waits until the finish callback has fired exactly
 * once, even for the failed answer. A given height, width and circle flag must size and round the
 * left drawable, and zero sizes must keep the image's own size. A 404 must leave no drawable and
 * log the code.
 */
package com.zenmebex.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebTextImageViewTest {

  /**
   * Shared across loads, so each load compares with the count it saw before starting.
   */
  private final AtomicInteger finished = new AtomicInteger();

  /** Sets the URL on a new view and idles the main looper until the load has finished. */
  private WebTextImageView load(String url, int height, int width, boolean isCircle) throws InterruptedException {
    WebTextImageView view = new WebTextImageView(RuntimeEnvironment.getApplication());
    view.setOnLoadFinished(finished::incrementAndGet);
    int before = finished.get();
    view.setImageURL(url, height, width, isCircle);
    // Up to 500 rounds of 10 ms, idling the main looper each time so work posted to it can run.
    for (int i = 0; i < 500 && finished.get() == before; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(before + 1, finished.get());
    return view;
  }

  @Test
  public void showsTheImageAsAskedAndStillFinishesOnAFailedAnswer() throws Exception {
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    ImageIO.write(new BufferedImage(12, 8, BufferedImage.TYPE_INT_RGB), "png", png);
    try (MockWebServer server = new MockWebServer()) {
      server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
      server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
      server.enqueue(new MockResponse().setResponseCode(404).setBody("missing"));

      RoundedBitmapDrawable asked = (RoundedBitmapDrawable)
          load(server.url("/a.png").toString(), 30, 40, true).getCompoundDrawables()[0];
      // Rect takes width before height: width 40 and height 30 give (0, 0, 40, 30).
      assertEquals(new Rect(0, 0, 40, 30), asked.getBounds());
      assertTrue(asked.isCircular());
      RoundedBitmapDrawable own = (RoundedBitmapDrawable)
          load(server.url("/a.png").toString(), 0, 0, false).getCompoundDrawables()[0];
      // Zero height and width fall back to the bitmap's own 12 by 8.
      assertEquals(new Rect(0, 0, 12, 8), own.getBounds());
      assertFalse(own.isCircular());

      // MockWebServer serves answers in the order queued, so this third request gets the 404
      // whatever its path.
      assertNull(load(server.url("/b.png").toString(), 0, 0, false).getCompoundDrawables()[0]);
      assertEquals("Unexpected response 404", ShadowLog.getLogsForTag(WebTextImageView.LOG_TAG).get(0).msg);
    }
  }
}
