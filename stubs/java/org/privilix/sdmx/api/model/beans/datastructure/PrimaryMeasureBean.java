// Stand-in for the SDMX framework's PrimaryMeasureBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.datastructure;

import org.privilix.sdmx.api.model.beans.base.ComponentBean;

/** The primary measure (the observation value) of a data structure. */
public interface PrimaryMeasureBean extends ComponentBean {
}
