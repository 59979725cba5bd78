/*
 * Attribute names with cache slots 43 to 48, placed right after the 43 element-name slots.
 */
package org.pelvaro.privilix.extension.rdfplugin.constants;

public enum RDFAttributeNameTable {
    about(43),
    resource(44),
    datatype(45),
    lang(46),
    structure(47),
    identifier(48);

    public final int index;

    RDFAttributeNameTable(int idx) {
        index = idx;
    }
}
