/*
 * Shows a Splash campaign's url full screen in a WebView with JavaScript enabled. Callers build
 * the launch Intent with create, which parcels the Splash into the extras that onCreate reads back
 * before loading the page. Tapping the dismiss icon finishes the activity.
 */
package com.amazon.music.inappmessaging.internal.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.amazon.music.inappmessaging.R;
import com.amazon.music.inappmessaging.internal.model.Splash;

public class FullPageWebViewActivity extends AppCompatActivity {

  private static final String ARGUMENT_SPLASH = "argument_splash";

  private final View.OnClickListener dismissClickListener =
      new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          finish();
        }
      };

  public static Intent create(final Context context, final Splash splash) {
    Bundle bundle = new Bundle();
    bundle.putParcelable(ARGUMENT_SPLASH, splash);

    Intent intent = new Intent(context, FullPageWebViewActivity.class);
    intent.putExtras(bundle);

    return intent;
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getExtras() returns null when the activity is started without the extras that create adds,
    // so this line then throws.
    Splash splash = getIntent().getExtras().getParcelable(ARGUMENT_SPLASH);

    setContentView(R.layout.iam_full_page_activity_webview);
    WebView webView = findViewById(R.id.iam_full_page_webview);

    webView.getSettings().setJavaScriptEnabled(true);
    // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
    // another app.
    webView.setWebViewClient(new WebViewClient());
    setClickListeners();
    webView.loadUrl(splash.url);
  }

  private void setClickListeners() {
    findViewById(R.id.full_page_webview_icon_dismiss).setOnClickListener(dismissClickListener);
  }
}
