// Stand-in for the SDMX framework's AttributeBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.beans.datastructure;

import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.model.beans.datastructure.AttributeBean;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;

/** An attribute of a data structure. */
public class AttributeBeanImpl extends ComponentBeanImpl implements AttributeBean {

	public AttributeBeanImpl(String id, StructureReferenceBean conceptRef, StructureReferenceBean codelistRef) {
		super(SDMX_STRUCTURE_TYPE.DATA_ATTRIBUTE, id, conceptRef, codelistRef);
	}
}
