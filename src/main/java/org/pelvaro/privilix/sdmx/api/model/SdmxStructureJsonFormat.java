/*
 * Holds the single structure type given at construction, unchanged and possibly null, and returns
 * it from its getter.
 */
package org.pelvaro.privilix.sdmx.api.model;

import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;

/**
 * An SDMX-JSON structure message whose resources are all of one structure type.
 */
public class SdmxStructureJsonFormat {

    private final SDMX_STRUCTURE_TYPE structureType;

    public SdmxStructureJsonFormat(SDMX_STRUCTURE_TYPE structureType) {
        this.structureType = structureType;
    }

    public SDMX_STRUCTURE_TYPE getStructureType() {
        return structureType;
    }
}
