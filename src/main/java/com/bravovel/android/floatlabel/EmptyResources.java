/*
 * Declares an empty final class with no fields or methods.
 */
package com.bravovel.android.floatlabel;

public final class EmptyResources {
}
