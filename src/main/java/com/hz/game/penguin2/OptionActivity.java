/*
 * Shows the options screen and keeps the serial number entry's summary showing its current value.
 */
package com.hz.game.penguin2;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.hz.game.penguin.pay.paypal.AdFree;

public class OptionActivity extends PreferenceActivity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.layout.options);

		EditTextPreference snPref = (EditTextPreference) findPreference("serial_number");
		// The summary starts from the serial that AdFree reports.
		setSerialNumberSummary(AdFree.getSN(this));
		snPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// Updates the summary and calls AdFree.refresh for the new serial; returning true
				// lets the preference store the new value.
				setSerialNumberSummary(String.valueOf(newValue));
				AdFree.refresh();
				return true;
			}
		});
	}

	private void setSerialNumberSummary(String sv) {
		EditTextPreference snPref = (EditTextPreference) findPreference("serial_number");
		snPref.setSummary(sv);
	}
}
