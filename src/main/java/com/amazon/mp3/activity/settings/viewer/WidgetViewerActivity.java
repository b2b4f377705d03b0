package com.amazon.mp3.activity.settings.viewer;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import androidx.appcompat.app.AppCompatActivity;

import com.amazon.mp3.automotiveOS.R;

/**
 * Developer setting: shows the home screen player widget's layout inside the app, so it can be
 * looked at without a launcher.
 */
public class WidgetViewerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout container = new FrameLayout(this);
        setContentView(container);

        final RemoteViews playerWidget = new RemoteViews(getPackageName(), R.layout.widget_player_view);
        final View widgetView = playerWidget.apply(this, container);
        container.addView(widgetView);
    }
}
