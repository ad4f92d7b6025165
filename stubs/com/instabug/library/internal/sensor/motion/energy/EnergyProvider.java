// Stand-in for the bug-report SDK's shake sensing (not served): no gesture is used.
package com.instabug.library.internal.sensor.motion.energy;

public class EnergyProvider {
}
