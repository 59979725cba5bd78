// Stand-in for the SDMX framework's V2_1Helper: holds only the members this project calls.
package org.privilix.sdmx.structureparser.builder.xmlBeans.registry.response.impl.v21;

import java.util.Calendar;

import org.privilix.sdmx.api.model.header.HeaderBean;
import org.sdmx.resources.sdmxml.schemas.v21.message.BaseHeaderType;

/** Fills the header of an SDMX 2.1 message. */
public final class V2_1Helper {

	/** The sender written when the message has no header bean to name one. */
	public static final String UNKNOWN_SENDER = "Unknown";

	private V2_1Helper() {
	}

	/**
	 * Writes ID, Test, Prepared (now) and Sender. Without a header bean the ID is generated and the
	 * sender is unknown.
	 */
	public static void setHeader(BaseHeaderType header, HeaderBean headerBean) {
		header.setID(headerBean != null ? headerBean.getId() : "IREF" + System.nanoTime());
		header.setTest(false);
		header.setPrepared(Calendar.getInstance());
		header.addNewSender().setId(UNKNOWN_SENDER);
	}
}
