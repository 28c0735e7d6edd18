/*
 * Home-screen widget that toggles the camera torch through the static Flash helper and redraws its
 * button to match. A tap on any instance sends a CLICK_ACTION broadcast. onReceive flips the state
 * with flashCon, then reruns onUpdate for every instance, which picks the on or off icon from
 * stored preferences.
 */
package com.brariro.flashalert;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

public class AppWidget extends AppWidgetProvider {
 private static final String CLICK_ACTION = "com.android.widget.message.action.CLICK_ACTION";
 /**
  * Static because the system builds a fresh provider object for each broadcast, so an instance
  * field would be false again on every tap. Being static, it is also shared by all widget
  * instances.
  */
 static boolean isFlashOn = false;
 RemoteViews views = null;

	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
	 	int N = appWidgetIds.length;
	 	super.onUpdate(context, appWidgetManager, appWidgetIds);
	 	
	   	for (int i=0; i<N; i++) {
	   		int appWidgetId = appWidgetIds[i];
	   		
	   		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.activity_app_widget);
	   		Intent intent = new Intent(CLICK_ACTION);
	   	    // Request code 0 with FLAG_UPDATE_CURRENT gives every widget instance the same
	   	    // PendingIntent, so a tap on any of them is handled identically.
	   	    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 
	   	        PendingIntent.FLAG_UPDATE_CURRENT);
	   	    views.setOnClickPendingIntent(R.id.btn_WidgetFlash, pendingIntent);
	   	    // Icon resource ids come from the FlashWidgetIcon preferences, and the default
	   	    // drawables are used when a key is missing.
	   	    SharedPreferences prefs = context.getSharedPreferences("FlashWidgetIcon", Context.MODE_PRIVATE);
	   	    if(isFlashOn == true)
	   	    {
	   	    	views.setImageViewResource(R.id.btn_WidgetFlash, prefs.getInt("IconOn", R.drawable.defaulton) );
	   	    }
	   	    else
	   	    {
	   	    	views.setImageViewResource(R.id.btn_WidgetFlash, prefs.getInt("IconOff", R.drawable.defaultoff));	
	   	    }
   	    
	   	    appWidgetManager.updateAppWidget(appWidgetId, views);
	   	}
	}
	public void flashCon()
	{
	   	// Turning on opens the camera only if needed, and stays off if the camera can't be had.
	   	// Turning off releases the camera rather than just switching the flash mode.
	   	if(isFlashOn == false)
	   	{
	   		if(Flash.mCamera == null)
	   			Flash.CameraOn();
	   		Flash.flashOn();
	   		isFlashOn = Flash.mCamera != null;
	   	}
	   	else
	   	{
	   		if(Flash.mCamera != null)
	   		    Flash.CameraOff();
	   		isFlashOn = false;
	   	}
	}
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(CLICK_ACTION)) {

			flashCon();

			    AppWidgetManager awm = AppWidgetManager.getInstance(context);

			    ComponentName comName = new ComponentName(context, AppWidget.class);

			    // Every placed instance is redrawn, not only the one tapped, so all of them show
			    // the new state.
			    int[] appWidgetIds = awm.getAppWidgetIds(comName);

			    onUpdate(context, awm, appWidgetIds);
			}else {
				super.onReceive(context, intent);
			}
	}
}
