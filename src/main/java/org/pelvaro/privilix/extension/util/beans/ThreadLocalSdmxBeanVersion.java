/*
 * Holds one static ThreadLocal of the SDMX schema version and exposes it through a getter. The
 * private constructor prevents instances.
 */
package org.pelvaro.privilix.extension.util.beans;

import org.privilix.sdmx.api.constants.SDMX_SCHEMA;

/**
 * The SDMX version of the structures in use on this thread, which the text format check of the
 * data validation follows. Whoever reads the structures sets it.
 */
public final class ThreadLocalSdmxBeanVersion {

    /**
     * Each thread sees only the value it set itself.
     */
    private static final ThreadLocal<SDMX_SCHEMA> CURRENT_STRUCTURE_VERSION = new ThreadLocal<SDMX_SCHEMA>();

    private ThreadLocalSdmxBeanVersion() {
    }

    /** Never null; its value is null until it is set. */
    public static ThreadLocal<SDMX_SCHEMA> getCurrentStructureVersion() {
        return CURRENT_STRUCTURE_VERSION;
    }
}
