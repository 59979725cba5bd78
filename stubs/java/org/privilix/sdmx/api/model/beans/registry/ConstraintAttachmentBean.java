// Stand-in for the SDMX framework's ConstraintAttachmentBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.registry;

import java.util.Set;

import org.privilix.sdmx.api.model.beans.reference.CrossReferenceBean;

/** The structures (DSD, dataflow, provision agreement...) a constraint is attached to. */
public interface ConstraintAttachmentBean {

	Set<CrossReferenceBean> getStructureReference();
}
