/*
 * Six levels: no level, dataset, group, cross-section, series and observation.
 */
package org.pelvaro.privilix.sdmx.api.constants;

/**
 * The levels of a dataset an error can be attached to. NONE stands for no particular level; it
 * also keys the current reading position.
 */
public enum DATASET_LEVEL {
    NONE, DATASET, GROUP, XS_SECTION, SERIES, OBS
}
