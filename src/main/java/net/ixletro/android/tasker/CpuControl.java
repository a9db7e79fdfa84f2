package net.ixletro.android.tasker;

import java.io.File;

/** The CPUs and their frequency control. */
public final class CpuControl {

    private static final File CPUS = new File("/sys/devices/system/cpu");

    private CpuControl() {
    }

    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** Whether the kernel offers a frequency governor to set. */
    public static boolean isSupported() {
        return new File(CPUS, "cpu0/cpufreq/scaling_governor").exists();
    }
}
