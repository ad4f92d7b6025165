// Stand-in for the bug-report SDK's shake detector (not served): no gesture is used.
package com.instabug.library.util;

import android.hardware.SensorManager;

import com.instabug.library.internal.sensor.motion.energy.EnergyProvider;

public class SensorDetector {

    public SensorDetector(EnergyProvider energyProvider, DetectionListener listener, SensorManager sensorManager) {
    }
}
