// Stand-in for the bug-report SDK's gesture listener (not served): no gesture is used.
package com.instabug.library.util;

public interface DetectionListener {
}
