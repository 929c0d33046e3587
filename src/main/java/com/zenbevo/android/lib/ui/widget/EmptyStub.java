/*
 * Declares an empty package-private class with no members.
 */
package com.zenbevo.android.lib.ui.widget;

class EmptyStub {

}
