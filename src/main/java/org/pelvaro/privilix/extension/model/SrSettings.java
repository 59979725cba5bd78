/*
 * Four read-only boolean flags that an implementation reports; nothing here sets them.
 */
package org.pelvaro.privilix.extension.model;

public interface SrSettings {

    boolean isNewItem();

    boolean referenceNonFinalAttributes();

    boolean ignoreExternalUsage();

    boolean ignoreProductionFlagForStructure();
}
