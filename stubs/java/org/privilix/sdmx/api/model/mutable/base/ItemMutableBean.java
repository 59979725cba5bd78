// Stand-in for the SDMX framework's ItemMutableBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.mutable.base;

/** A mutable item of an item scheme (a category, an agency...). */
public interface ItemMutableBean extends NameableMutableBean {
}
