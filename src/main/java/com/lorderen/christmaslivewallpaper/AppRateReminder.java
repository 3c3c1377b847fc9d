/*
 * Posts up to two rate-the-app notifications, one day and five days after the first recorded
 * launch, then stops for good. doReminder keeps its state in the preferences file named by the
 * package and sets the static prompt number. It then calls showRateNotification, which posts
 * through createSimpleNotification and writes that prompt's flag into the same editor. doReminder
 * must run first, because it sets the static context the other methods read, and it commits the
 * editor once at the end.
 */
package com.lorderen.christmaslivewallpaper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRateReminder
{
    private static final int DAYS_UNTIL_FIRST_PROMPT = 1;
	private static final int DAYS_UNTIL_SECOND_PROMPT = 5;

	private static final String APP_TITLE = "Christmas Live Wallpaper";
	private static final String APP_PNAME = "com.lorderen.christmaslivewallpaper";
	
	/**
	 * Once true, doReminder does nothing; it is written only when both prompt flags are true in
	 * one call.
	 */
	protected static final String PREFS_KEY_NOT_SHOW_AGAIN = "dontshowagain";	
	private static final String PREFS_KEY_FIRST_PROMPT_DISPLAYED = "first_prompt_displayed";
	private static final String PREFS_KEY_SECOND_PROMPT_DISPLAYED = "second_prompt_displayed";
	private static final String PREFS_KEY_DATE_FIRST_LAUNCH = "date_firstlaunch";
	
	private static Context mContext;
	private static int mWhichPrompt; 

	

	/** 
	 * Call this method in one of your onCreate methods
	 * 
	 * @param ctx Context
	 */
	public static void doReminder(Context ctx)
	{
		mContext = ctx;
		
		// Get preferences
		final SharedPreferences prefs = mContext.getSharedPreferences(APP_PNAME, 0);
		
		//Check if we need to show/remind user to rate
		if (!prefs.getBoolean(PREFS_KEY_NOT_SHOW_AGAIN, false)) 
		{
			SharedPreferences.Editor editor = prefs.edit();

			Long date_firstLaunch = prefs.getLong(PREFS_KEY_DATE_FIRST_LAUNCH, 0);
			
			// Zero means no launch was ever stored, so the first call records the current time and
			// later calls measure from it.
			if (date_firstLaunch == 0) 
			{
				date_firstLaunch = System.currentTimeMillis();
				editor.putLong(PREFS_KEY_DATE_FIRST_LAUNCH, date_firstLaunch);
			}
			
			// Have we displayed notifications?
			Boolean firstPromptDisplayed = prefs.getBoolean(PREFS_KEY_FIRST_PROMPT_DISPLAYED, false);
			Boolean secondPromptDisplayed = prefs.getBoolean(PREFS_KEY_SECOND_PROMPT_DISPLAYED, false);
			
			// 1000*60*60*24f is one day, 86,400,000 ms, and the float factor makes the whole
			// comparison float.
			if ((System.currentTimeMillis() >= date_firstLaunch + (1000*60*60*24f)) &&  !firstPromptDisplayed) 
			{ 
				mWhichPrompt = 1;
			// Debug builds post nothing and save no prompt flag, but the local flag below still
			// turns true.
			if ( !BuildConfig.DEBUG){
					showRateNotification(editor);
					}
					firstPromptDisplayed = true;
			}

			// Five days is 432,000,000 ms, within int range. If a call first passes both limits at
			// once, both prompts fire in one run, and the second replaces the first because both
			// use notification id 1001.
			if ((System.currentTimeMillis() >= (date_firstLaunch + (1000 * 60 * 60 * 24 * DAYS_UNTIL_SECOND_PROMPT))) &&  !secondPromptDisplayed) 
			{ 
				mWhichPrompt = 2;
				if ( !BuildConfig.DEBUG){
					showRateNotification(editor);
					}
				secondPromptDisplayed = true;
			}
			
			if (firstPromptDisplayed && secondPromptDisplayed) 
			{
				editor.putBoolean(PREFS_KEY_NOT_SHOW_AGAIN, true);
			}

			editor.commit();
			
		}
	}

	public static void showRateNotification(SharedPreferences.Editor editor)
	{
		Intent notifyIntent	 = new Intent (android.content.Intent.ACTION_VIEW);
		notifyIntent.setData(Uri.parse("market://details?id=" + APP_PNAME));
			
		final NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(  Context.NOTIFICATION_SERVICE); 
		
		String notifyTitle= "Please rate Christmas Live Wallpaper";
		String notifyMessage = "Please rate me! Thank you kindly!";
		
		int icon = mContext.getApplicationInfo().icon;
		long when = System.currentTimeMillis();
		
		Notification notification = new Notification(icon, notifyTitle, when);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		createSimpleNotification(mContext, notifyIntent, notification,  APP_TITLE, notifyMessage, mNotificationManager);
				
		// The flag saved depends on the prompt number doReminder set just before; any other value
		// saves nothing, and nothing is committed here.
		switch (mWhichPrompt) 
		{
			case 1:
			editor.putBoolean(PREFS_KEY_FIRST_PROMPT_DISPLAYED, true);
			break;
			
			case 2:
			editor.putBoolean(PREFS_KEY_SECOND_PROMPT_DISPLAYED, true);
			break;
		}
		
	}

	
	public static void createSimpleNotification(Context context,Intent notifyIntent, Notification notification, CharSequence appName, String message, NotificationManager nm) 
	{
		PendingIntent appIntent = PendingIntent.getActivity(context, 0, notifyIntent,PendingIntent.FLAG_CANCEL_CURRENT );
	
		notification.setLatestEventInfo(context, appName, message, appIntent);
		
		// With the fixed id 1001, a newer rate notification replaces an older one.
		nm.notify(1001, notification);
	}	
}
