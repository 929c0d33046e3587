/*
 * Declares an empty final class that holds no members.
 */
package com.zenbevo.android.lib.ui.widget.fileselector;

public final class ResourceGroup {
}
