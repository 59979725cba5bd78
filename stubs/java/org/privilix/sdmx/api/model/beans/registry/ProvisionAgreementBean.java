// Stand-in for the SDMX framework's ProvisionAgreementBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.registry;

import java.util.Set;

import org.privilix.sdmx.api.model.beans.base.MaintainableBean;
import org.privilix.sdmx.api.model.beans.reference.CrossReferenceBean;

/** An agreement by which a data provider reports data of a dataflow. */
public interface ProvisionAgreementBean extends MaintainableBean {

	/** The structures a constraint may attach to for this agreement: itself and its dataflow. */
	Set<CrossReferenceBean> getCrossReferencedConstrainables();
}
