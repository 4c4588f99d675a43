/*
 * Shows the settings screen built from R.xml.preferences; PreferenceActivity saves each edit to
 * the default shared preferences by itself.
 */
package com.zalnoza.nexusconfig;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen. The preferences are stored as strings in the default shared preferences,
 * where NexusConfig.getDefaults reads them on the next Connect.
 */
public class NexusSettings extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
