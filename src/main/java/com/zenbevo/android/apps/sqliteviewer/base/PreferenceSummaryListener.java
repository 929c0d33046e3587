/*
 * Keeps a preference's summary in step with the value the user picks, and can refuse an empty text
 * value. A ListPreference shows the display entry that matches the new value; any other preference
 * shows the value as plain text.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

import android.preference.ListPreference;
import android.preference.Preference;

class PreferenceSummaryListener implements Preference.OnPreferenceChangeListener {

	private final boolean allowEmpty;

	public PreferenceSummaryListener(final boolean allowEmpty) {
		this.allowEmpty = allowEmpty;
	}

	@Override
	public boolean onPreferenceChange(final Preference preference,
			final Object newValue) {
		final String stringValue = newValue.toString();
		if (preference instanceof ListPreference) {
			final ListPreference listPreference = (ListPreference) preference;
			final int index = listPreference.findIndexOfValue(stringValue);
			// A value not found among the list's entry values gives index -1, which clears the
			// summary.
			preference.setSummary(index >= 0 ? listPreference.getEntries()[index]
					: null);
		} else {
			// Returning false makes Android discard the change, so with allowEmpty false an empty
			// entry leaves both the stored value and the summary as they were.
			if (!allowEmpty && (stringValue == null || stringValue.equals(""))) {
				return false;
			}
			preference.setSummary(stringValue);
		}
		return true;
	}
}
