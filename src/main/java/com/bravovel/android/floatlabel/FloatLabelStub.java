/*
 * Declares a package-private class with no members, visible only inside this package.
 */
package com.bravovel.android.floatlabel;

class FloatLabelStub {
}
