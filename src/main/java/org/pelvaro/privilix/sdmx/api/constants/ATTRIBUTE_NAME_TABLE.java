/*
 * Names the attributes that the stream parsers test with is(). Matching is by exact,
 * case-sensitive equality with the constant's name.
 */
package org.pelvaro.privilix.sdmx.api.constants;

/**
 * SDMX 2.0 structure attribute local names read by the stream parsers. Each constant is spelled
 * exactly as the attribute it names.
 */
public enum ATTRIBUTE_NAME_TABLE {

    id, agencyID, version, urn, uri, isExternalReference, isFinal, validFrom, validTo, target, conceptRef,
    conceptSchemeAgency, conceptSchemeRef, conceptSchemeVersion, conceptVersion, representationScheme,
    representationSchemeVersion, representationSchemeAgency, representationSchemeType, usageStatus, textType,
    isSequence, minLength, maxLength, startValue, endValue, interval, timeInterval, decimals, pattern;

    /**
     * True only when the local name is exactly this attribute's name; false for null.
     */
    public boolean is(String attributeLocalName) {
        // The comparison is called on name(), which is never null, rather than on the argument.
        // That is what keeps a null local name from throwing.
        return name().equals(attributeLocalName);
    }
}
