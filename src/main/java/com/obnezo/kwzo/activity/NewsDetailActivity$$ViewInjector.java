/*
 * Binds NewsDetailActivity's title, view count, creation time, HTML text, cover image and WebView
 * fields by resource id. reset clears them again.
 */
package com.obnezo.kwzo.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obnezo.kwzo.R;

public class NewsDetailActivity$$ViewInjector<T extends NewsDetailActivity>
    implements ButterKnife.Injector<T> {
  /**
   * The six lookups run in order, so if one id is missing, the fields bound before it are already
   * set when the lookup fails.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_news_title, "field 'tv_news_title'");
    target.tv_news_title = finder.castView(view, R.id.tv_news_title, "field 'tv_news_title'");
    view = finder.findRequiredView(source, R.id.tv_news_viewconunt, "field 'tv_news_viewconunt'");
    target.tv_news_viewconunt = finder.castView(view, R.id.tv_news_viewconunt, "field 'tv_news_viewconunt'");
    view = finder.findRequiredView(source, R.id.tv_news_createtime, "field 'tv_news_createtime'");
    target.tv_news_createtime = finder.castView(view, R.id.tv_news_createtime, "field 'tv_news_createtime'");
    view = finder.findRequiredView(source, R.id.tv_html, "field 'tv_html'");
    target.tv_html = finder.castView(view, R.id.tv_html, "field 'tv_html'");
    view = finder.findRequiredView(source, R.id.iv_news_pic, "field 'iv_news_pic'");
    target.iv_news_pic = finder.castView(view, R.id.iv_news_pic, "field 'iv_news_pic'");
    view = finder.findRequiredView(source, R.id.wv_content, "field 'wv_content'");
    target.wv_content = finder.castView(view, R.id.wv_content, "field 'wv_content'");
  }

  /**
   * Sets all six references to null; no listeners were added by inject, so nothing else needs
   * undoing.
   */
  @Override public void reset(T target) {
    target.tv_news_title = null;
    target.tv_news_viewconunt = null;
    target.tv_news_createtime = null;
    target.tv_html = null;
    target.iv_news_pic = null;
    target.wv_content = null;
  }
}
