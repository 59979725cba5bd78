// Stand-in for the SDMX framework's AttributeBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.datastructure;

import org.privilix.sdmx.api.model.beans.base.ComponentBean;

/** An attribute of a data structure. */
public interface AttributeBean extends ComponentBean {
}
