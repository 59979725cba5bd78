// Stand-in for the SDMX framework's ProvisionAgreementBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.registry;

import org.privilix.sdmx.api.model.beans.base.MaintainableBean;

/** An agreement by which a data provider reports data of a dataflow. */
public interface ProvisionAgreementBean extends MaintainableBean {
}
