package driver;

import android.appwidget.AppWidgetManager;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The home screen's widget host: a partial update is merged into the widget's views as the host applies it
 * (Robolectric's widget manager drops partial updates).
 */
@Implements(AppWidgetManager.class)
public class ShadowWidgetHost extends ShadowAppWidgetManager {

    @Implementation
    protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
        // The widget's views stay and take the update's changes (views are reapplied, not recreated).
        updateAppWidget(appWidgetIds, views);
    }
}
