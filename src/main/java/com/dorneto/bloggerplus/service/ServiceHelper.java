/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dorneto.bloggerplus.service;

class ServiceHelper {
}
