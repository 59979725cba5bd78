// Stand-in for the SDMX framework's RepresentationMutableBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.mutable.base;

import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;
import org.privilix.sdmx.api.model.mutable.base.RepresentationMutableBean;
import org.privilix.sdmx.api.model.mutable.base.TextFormatMutableBean;

/** A mutable representation. */
public class RepresentationMutableBeanImpl implements RepresentationMutableBean {

	private StructureReferenceBean representation;
	private TextFormatMutableBean textFormat;

	@Override
	public StructureReferenceBean getRepresentation() {
		return representation;
	}

	@Override
	public void setRepresentation(StructureReferenceBean representation) {
		this.representation = representation;
	}

	@Override
	public TextFormatMutableBean getTextFormat() {
		return textFormat;
	}

	@Override
	public void setTextFormat(TextFormatMutableBean textFormat) {
		this.textFormat = textFormat;
	}
}
