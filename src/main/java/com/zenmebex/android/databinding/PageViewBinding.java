/*
 * Inflates layout page_view, whose root is a WebView, and exposes the view with id page_body next
 * to that root.
 */
package com.zenmebex.android.databinding;

import android.view.LayoutInflater;
import android.webkit.WebView;

import com.zenmebex.android.R;

/**
 * The view binding of layout page_view.
 */
public final class PageViewBinding {
  private final WebView rootView;

  public final WebView pageBody;

  private PageViewBinding(WebView rootView, WebView pageBody) {
    this.rootView = rootView;
    this.pageBody = pageBody;
  }

  public WebView getRoot() {
    return rootView;
  }

  public static PageViewBinding inflate(LayoutInflater inflater) {
    // The null parent and false attach leave the root outside any hierarchy until the caller adds
    // it.
    WebView rootView = (WebView) inflater.inflate(R.layout.page_view, null, false);
    return new PageViewBinding(rootView, rootView.findViewById(R.id.page_body));
  }
}
