// Stand-in for the bug-report SDK (not served): the owner an animation listener is built with.
package com.instabug.library.ui;

public class AnimationOwner {
}
