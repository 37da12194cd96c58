/*
 * Shows the preferences defined in R.layout.settings. Clicking "clear" erases all default shared
 * preferences, including the "prefFonts" value that ListActivity reads.
 */
package in.co.jalvinia.birthdaymessages;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class Settings extends PreferenceActivity{
	Preference prefClear;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.layout.settings);
		prefClear = findPreference("clear");
		prefClear.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// commit writes synchronously, and returning false keeps the default click
				// handling.
				PreferenceManager.getDefaultSharedPreferences(
	                      getApplicationContext()).edit().clear().commit();
				return false;
			}
		});
	}

}
