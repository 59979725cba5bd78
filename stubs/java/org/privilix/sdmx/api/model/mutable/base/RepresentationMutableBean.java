// Stand-in for the SDMX framework's RepresentationMutableBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.mutable.base;

import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;

/** A mutable representation: a reference to an item scheme, a text format, or both. */
public interface RepresentationMutableBean {

	StructureReferenceBean getRepresentation();

	void setRepresentation(StructureReferenceBean representation);

	TextFormatMutableBean getTextFormat();

	void setTextFormat(TextFormatMutableBean textFormat);
}
