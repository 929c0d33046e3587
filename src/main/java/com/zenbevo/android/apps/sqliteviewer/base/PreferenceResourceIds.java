/*
 * Holds fixed int identifiers for the app's preference resources. As static final primitives they
 * are compile-time constants, so each caller embeds the values and must be recompiled if one
 * changes.
 */
package com.zenbevo.android.apps.sqliteviewer.base;

public final class PreferenceResourceIds {
    public static final int pref_display = 2131034112;
    public static final int pref_display_category = 2131034113;
    public static final int pref_headers = 2131034114;
    public static final int pref_history = 2131034116;
    public static final int pref_history_category = 2131034117;
    public static final int pref_other = 2131034118;
    public static final int pref_other_category = 2131034119;
    public static final int pref_pro = 2131034120;
    public static final int pref_headers_pro = 2131034115;
}
