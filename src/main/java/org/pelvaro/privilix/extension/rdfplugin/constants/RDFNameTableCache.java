/*
 * Maps each element and attribute enum to its name string in one array, adding every name to a
 * name table as it goes. The static getters and the isElement and isAttribute tests all read the
 * shared _instance, so they agree with getInstance().getNameTable() but not with any instance made
 * through the public constructor.
 */
package org.pelvaro.privilix.extension.rdfplugin.constants;

public final class RDFNameTableCache {

    /*xml Processing Consts and Object Cache*/

    private static final RDFNameTableCache _instance = new RDFNameTableCache();
    private final RDFConcurrentNameTable _nameTable = new RDFConcurrentNameTable();

    /**
     * Holds 49 names: 43 element slots, then 6 attribute slots, where slot n holds the name whose
     * enum index is n.
     */
    private final String[] _elementNameCache;

    public RDFNameTableCache() {

        RDFElementNameTable[] elementNames = RDFElementNameTable.values();
        RDFAttributeNameTable[] attributeNames = RDFAttributeNameTable.values();

        this._elementNameCache = new String[elementNames.length + attributeNames.length];
        int count = 0;

        for (int i = 0; i < elementNames.length; i++) {

            this._elementNameCache[count++] = _nameTable.addSync(elementNames[i].name());
        }

        // Attribute slots follow the element slots: with 43 elements, about lands in slot 43,
        // matching its declared index.
        count = elementNames.length;

        for (int i = 0; i < attributeNames.length; i++) {

            this._elementNameCache[count++] = this._nameTable.addSync(attributeNames[i].name());
        }
    }

    /**
     * The {@linkplain RDFNameTableCache} static instance
     */
    public static RDFNameTableCache getInstance() {
        return RDFNameTableCache._instance;
    }

    public RDFConcurrentNameTable getNameTable() {
        return this._nameTable;
    }

    /**
     * @return the attributeName
     */
    public static String getAttributeName(RDFAttributeNameTable attributeName) {
        return RDFNameTableCache._instance._elementNameCache[attributeName.index];
    }

    /**
     * @return the elementName
     */
    public static String getElementName(RDFElementNameTable elementName) {
        return RDFNameTableCache._instance._elementNameCache[elementName.index];
    }

    // Reference comparison against the cached name
    public static boolean isAttribute(Object localName, RDFAttributeNameTable attributeName) {
        // Matches only the very String object held in the cache, so an equal string built
        // elsewhere, for example with new String, returns false.
        return localName == RDFNameTableCache._instance._elementNameCache[attributeName.index];
    }

    // Reference comparison against the cached name
    public static boolean isElement(Object localName, RDFElementNameTable elementName) {
        return localName == RDFNameTableCache._instance._elementNameCache[elementName.index];
    }

}
