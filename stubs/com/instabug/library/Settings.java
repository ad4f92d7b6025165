// Stand-in for the bug-report SDK's settings (not served): nothing reads them.
package com.instabug.library;

public class Settings {
}
