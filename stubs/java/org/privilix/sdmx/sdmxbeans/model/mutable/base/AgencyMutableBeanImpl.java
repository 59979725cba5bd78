// Stand-in for the SDMX framework's AgencyMutableBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.mutable.base;

import org.privilix.sdmx.api.model.mutable.base.AgencyMutableBean;

/** A mutable agency. */
public class AgencyMutableBeanImpl extends NameableMutableBeanImpl implements AgencyMutableBean {
}
