// Stand-in for the bug-report SDK's core (not served): nothing calls it beyond its creation.
package com.instabug.library;

public class LibraryCore {
}
