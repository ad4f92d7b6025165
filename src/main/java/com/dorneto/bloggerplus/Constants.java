/*
 * Final class with no members, so it holds no constants and cannot be subclassed.
 */
package com.dorneto.bloggerplus;

public final class Constants {
}
