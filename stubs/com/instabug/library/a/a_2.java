// Stand-in for the bug-report SDK (not served): the owner an animation listener is built with.
package com.instabug.library.a;

public class a_2 {
}
