/*
 * Four choices: none, compatible with SDMX 2.0, compatible with SDMX 2.1, and outside SDMX.
 */
package org.pelvaro.struval.constants;

/**
 * The SDMX version the data must be compatible with, which decides the time formats the text
 * format check accepts. NULL checks none of them.
 */
public enum DATA_VERSION {
    NULL, SDMX_20_COMPATIBLE, SDMX_21_COMPATIBLE, NON_SDMX
}
