/*
 * Element local names, each tied to a cache slot. Each index equals the declaration order, from 0
 * to 42, and RDFNameTableCache stores the name with index n in slot n.
 */
package org.pelvaro.privilix.extension.rdfplugin.constants;

public enum RDFElementNameTable {
    Description(0),
    type(1),
    identifier(2),
    structure(3),
    seeAlso(4),
    versionInfo(5),
    prefLabel(6),
    notation(7),
    topConceptOf(8),
    inScheme(9),
    hasTopConcept(10),
    OBS_VALUE(11),
    OBS_STATUS(12),
    dataSet(13),
    RDF(14),
    subClassOf(15),
    dsi(16),
    mAgency(17),
    isFinal(18),
    definition(19),
    ComponentSpecification(20),
    componentProperty(21),
    dimension(22),
    concept(23),
    codeList(24),
    range(25),
    measure(26),
    attribute(27),
    order(28),
    component(29),
    ComponentAttachment(30),
    isPartOf(31),
    hasPart(32),
    generalizes(33),
    specializes(34),
    generated(35),
    startedAtTime(36),
    generatedAtTime(37),
    wasDerivedFrom(38),
    wasGeneratedBy(39),
    license(40),
    issued(41),
    creator(42);

    /**
     * Indices must stay unique, start at 0 and run without gaps, because attribute storage begins
     * at the element count. A 44th element would move attributes to slots 44 onward, while about
     * still reads slot 43.
     */
    public final int index;

    RDFElementNameTable(int idx) {
        index = idx;
    }

}
