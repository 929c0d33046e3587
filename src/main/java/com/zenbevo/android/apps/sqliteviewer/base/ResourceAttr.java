package com.zenbevo.android.apps.sqliteviewer.base;

/** Handles enumeration of resource identifiers for attributes.
*
*/
public final class ResourceAttr {
}
