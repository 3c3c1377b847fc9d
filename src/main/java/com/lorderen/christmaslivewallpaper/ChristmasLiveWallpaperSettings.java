/*
 * Settings screen that shows the wallpaper's preferences from an XML resource, stored in the
 * preferences file named by the base package. The activity registers itself as a change listener,
 * and each change copies every setting into static fields of ChristmasLiveWallpaper. Two donate
 * entries open the store page of the donation version, and two ad controllers are created and
 * loaded when the screen opens.
 */
package com.lorderen.christmaslivewallpaper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.dordavik.AdController;

public class ChristmasLiveWallpaperSettings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener
{

	private AdController topBannerAd;
	private AdController interAd;

	@Override
	protected void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);

		// The file name must be set before the preferences are inflated, so the screen reads and
		// writes the same file the reminders use.
		getPreferenceManager().setSharedPreferencesName(
				"com.lorderen.christmaslivewallpaper");
		addPreferencesFromResource(R.xml.wallpaper_settings);
		// With readAgain false, the XML defaults are written only the first time, so values the
		// user already changed stay untouched.
		PreferenceManager.setDefaultValues(this, "com.lorderen.christmaslivewallpaper",
				MODE_PRIVATE, R.xml.wallpaper_settings, false);

		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);

		Preference donateButtonTop = findPreference("donateButtonTop");
		donateButtonTop
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
				{
					@Override
					public boolean onPreferenceClick(Preference preference)
					{
						Intent browserIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("market://details?id=com.lorderen.christmaslivewallpaperdonation"));
						// Without an app that handles market links, startActivity throws; the
						// exception is only printed and the screen stays open.
						try {
							startActivity(browserIntent);
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
						return false;
					}
				});

		Preference donateButtonBottom = findPreference("donateButtonBottom");
		donateButtonBottom
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
				{
					@Override
					public boolean onPreferenceClick(Preference preference)
					{
						Intent browserIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("market://details?id=com.lorderen.christmaslivewallpaperdonation"));
						try {
							startActivity(browserIntent);
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
						return false;
					}
				});
		
		
		// Each controller gets its own id string; both are rebuilt on every onCreate, including
		// when a rotation recreates the activity.
		topBannerAd = new AdController(this, "379761318");
		topBannerAd.loadAd();
		interAd = new AdController(this, "672512359");
		interAd.loadAd();

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onDestroy()
	{
		// Unregistering before super stops the preferences object from calling back into a
		// destroyed activity.
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);

		super.onDestroy();
	}

	/**
	 * Runs on each change to the file while registered; opening the screen never calls it, so the
	 * static fields update only after some value changes.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key)
	{

		// The key is ignored, so every change reloads all settings. Speed is stored as a
		// percentage: 100 becomes 1.0 and 50 becomes 0.5.
		ChristmasLiveWallpaper.SNOWFALL_SPEED = sharedPreferences
				.getInt("snowfallSpeed", 100) / 100f;

		ChristmasLiveWallpaper.SNOWFALL_DIRECTION = sharedPreferences
				.getInt("snowfallDirection", -50);

		ChristmasLiveWallpaper.SNOWFALL_WEIGHT = sharedPreferences.getInt(
				"snowfallWeight", 200);

		ChristmasLiveWallpaper.RANDOM_SNOW = sharedPreferences.getBoolean(
				"randomSnow", false);

		ChristmasLiveWallpaper.TREE_LIGHT_SPEED = sharedPreferences.getInt(
				"treeLightSpeed", 500);

		ChristmasLiveWallpaper.SHOW_SANTA = sharedPreferences.getBoolean(
				"showSanta", true);

		ChristmasLiveWallpaper.SHOW_SANTA_NOW = sharedPreferences.getBoolean(
				"showSantaNow", false);

		ChristmasLiveWallpaper.SHOW_TREE_NOW = sharedPreferences.getBoolean(
				"showTreeNow", false);

		ChristmasLiveWallpaper.SHOW_PRESENTS = sharedPreferences.getBoolean(
				"showPresents", false);

		ChristmasLiveWallpaper.SHOW_TREE = sharedPreferences.getBoolean(
				"showTree", true);

		ChristmasLiveWallpaper.SHOW_SIGN = sharedPreferences.getBoolean(
				"showSign", true);

		ChristmasLiveWallpaper.SHOW_SNOWMAN = sharedPreferences.getBoolean(
				"showSnowman", true);

		ChristmasLiveWallpaper.SHOW_SMALL_SNOWMAN = sharedPreferences
				.getBoolean("showSmallSnowman", true);

		ChristmasLiveWallpaper.SHOW_HOUSES = sharedPreferences.getBoolean(
				"showHouses", true);

	}
}
