/*
 * Names the elements that the stream parsers test with is(). The constant's name is compared
 * exactly and case-sensitively, so AnnotationURL matches only that spelling.
 */
package org.pelvaro.privilix.sdmx.api.constants;

/**
 * SDMX 2.0 structure element local names read by the stream parsers. Each constant is spelled
 * exactly as the element it names.
 */
public enum ELEMENT_NAME_TABLE {

    TargetIdentifiers, ReportStructure, MetadataAttribute, TextFormat, FullTargetIdentifier, PartialTargetIdentifier,
    IdentifierComponentRef, IdentifierComponent, TargetObjectClass, RepresentationScheme, Name, Description,
    Annotations, Annotation, AnnotationTitle, AnnotationType, AnnotationURL, AnnotationText;

    /**
     * True only when the local name is exactly this element's name; false for null.
     */
    public boolean is(String localName) {
        // Calling equals on name() means a null local name needs no separate check.
        return name().equals(localName);
    }
}
