/*
 * Posts up to three notifications urging the donation version, at three, seven and fourteen days
 * after the first launch it records, then stops once all three are recorded. doReminder keeps its
 * date and flags in the same preferences file as the settings screen and the rate reminder. It
 * uses keys of its own, so the two reminders run independently. It sets the static context and
 * prompt number that showRateNotification reads, so it must be called first, and it commits the
 * shared editor once at the end.
 */
package com.lorderen.christmaslivewallpaper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppUpgradeReminder 
{
	private static final int DAYS_UNTIL_FIRST_PROMPT = 3;
	private static final int DAYS_UNTIL_SECOND_PROMPT = 7;
	private static final int DAYS_UNTIL_THIRD_PROMPT = 14;

	private static final String APP_TITLE = "Christmas Live Wallpaper";
	/**
	 * Used only to build the store link; preferences are read from the base package's file, not
	 * from this name.
	 */
	private static final String APP_PNAME = "com.lorderen.christmaslivewallpaperdonation";
	
	protected static final String PREFS_KEY_NOT_SHOW_AGAIN = "dontshowupgradereminderagain";	
	private static final String PREFS_KEY_FIRST_PROMPT_DISPLAYED = "first_upgrade_prompt_displayed";
	private static final String PREFS_KEY_SECOND_PROMPT_DISPLAYED = "second_upgrade_prompt_displayed";
	private static final String PREFS_KEY_THIRD_PROMPT_DISPLAYED = "third_upgrade_prompt_displayed";
	private static final String PREFS_KEY_DATE_FIRST_LAUNCH = "date_firstlaunch_upgrade";
	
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
		final SharedPreferences prefs = mContext.getSharedPreferences("com.lorderen.christmaslivewallpaper", 0);
		
		//Check if we need to show/remind user to upgrade
		if (!prefs.getBoolean(PREFS_KEY_NOT_SHOW_AGAIN, false)) 
		{
			SharedPreferences.Editor editor = prefs.edit();

			Long date_firstLaunch = prefs.getLong(PREFS_KEY_DATE_FIRST_LAUNCH, 0);
			
			// Zero marks that no launch time is stored, so this call starts the clock and later
			// calls measure from it.
			if (date_firstLaunch == 0) 
			{
				date_firstLaunch = System.currentTimeMillis();
				editor.putLong(PREFS_KEY_DATE_FIRST_LAUNCH, date_firstLaunch);
			}
			
			// Have we displayed notifications?
			Boolean firstPromptDisplayed = prefs.getBoolean(PREFS_KEY_FIRST_PROMPT_DISPLAYED, false);
			Boolean secondPromptDisplayed = prefs.getBoolean(PREFS_KEY_SECOND_PROMPT_DISPLAYED, false);
			Boolean thirdPromptDisplayed = prefs.getBoolean(PREFS_KEY_THIRD_PROMPT_DISPLAYED, false);
			
			// 1000f*60*60*24*3 is 259,200,000 ms, three days, computed in float.
			if ((System.currentTimeMillis() >= date_firstLaunch + (1000f*60*60*24*DAYS_UNTIL_FIRST_PROMPT)) &&  !firstPromptDisplayed) 
			{ 
				mWhichPrompt = 1;
				// In debug builds nothing is posted or saved per prompt, yet the local flag still
				// becomes true, so the give-up flag can be written without any notification.
				if ( !BuildConfig.DEBUG){
					showRateNotification(editor);
					}
				firstPromptDisplayed = true;
			}

			if ((System.currentTimeMillis() >= (date_firstLaunch + (1000 * 60 * 60 * 24 * DAYS_UNTIL_SECOND_PROMPT))) &&  !secondPromptDisplayed) 
			{ 
				mWhichPrompt = 2;
				if ( !BuildConfig.DEBUG){
					showRateNotification(editor);
					}
				secondPromptDisplayed = true;
			}
			
			// Fourteen days is 1,209,600,000 ms, still under the int limit of 2,147,483,647.
			// Several overdue prompts in one call all post under id 1002, each replacing the one
			// before.
			if ((System.currentTimeMillis() >= (date_firstLaunch + (1000 * 60 * 60 * 24 * DAYS_UNTIL_THIRD_PROMPT))) &&  !thirdPromptDisplayed) 
			{ 
				mWhichPrompt = 3;
				if ( !BuildConfig.DEBUG){
					showRateNotification(editor);
					}
				thirdPromptDisplayed = true;
			}
		
			
			if (firstPromptDisplayed && secondPromptDisplayed && thirdPromptDisplayed) 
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
		
		String notifyTitle= "Please consider buying";
		String notifyMessage = "Please Consider buying the Donation version of Christmas Live Wallpaper. Thank you!";
		
		int icon = mContext.getApplicationInfo().icon;
		long when = System.currentTimeMillis();
		
		Notification notification = new Notification(icon, notifyTitle, when);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		createSimpleNotification(mContext, notifyIntent, notification,  APP_TITLE, notifyMessage, mNotificationManager);
				
		// mWhichPrompt, set by doReminder just before the call, selects the single flag written
		// into the caller's editor; nothing is committed here.
		switch (mWhichPrompt) 
		{
			case 1:
			editor.putBoolean(PREFS_KEY_FIRST_PROMPT_DISPLAYED, true);
			break;
			
			case 2:
			editor.putBoolean(PREFS_KEY_SECOND_PROMPT_DISPLAYED, true);
			break;
			
			case 3:
			editor.putBoolean(PREFS_KEY_THIRD_PROMPT_DISPLAYED, true);
			break;
			
		}
		
	}

	
	public static void createSimpleNotification(Context context,Intent notifyIntent, Notification notification, CharSequence appName, String message, NotificationManager nm) 
	{
		PendingIntent appIntent = PendingIntent.getActivity(context, 0, notifyIntent,PendingIntent.FLAG_CANCEL_CURRENT );
	
		notification.setLatestEventInfo(context, appName, message, appIntent);
		
		// Id 1002 differs from the rate reminder's 1001, so the two notifications can show side by
		// side.
		nm.notify(1002, notification);
	}	
}
