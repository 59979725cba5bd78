// Stand-in for the SDMX framework's V2_1Helper: holds only the members this project calls.
package org.privilix.sdmx.structureparser.builder.xmlBeans.registry.response.impl.v21;

import java.util.Calendar;

import org.privilix.sdmx.api.model.header.HeaderBean;
import org.privilix.sdmx.api.model.header.PartyBean;
import org.sdmx.resources.sdmxml.schemas.v21.message.BaseHeaderType;

/** Fills the header of an SDMX 2.1 message. */
public final class V2_1Helper {

	/** The sender written when the message has no header bean to name one. */
	public static final String UNKNOWN_SENDER = "Unknown";

	private V2_1Helper() {
	}

	/**
	 * Writes ID, Test, Prepared, Sender and the receivers from the header bean. Without a header
	 * bean, or where it leaves a value out, the ID is generated, Prepared is now and the sender is
	 * unknown.
	 */
	public static void setHeader(BaseHeaderType header, HeaderBean headerBean) {
		header.setID(headerBean != null && headerBean.getId() != null ? headerBean.getId() : "IREF" + System.nanoTime());
		header.setTest(headerBean != null && headerBean.isTest());
		Calendar prepared = Calendar.getInstance();
		if (headerBean != null && headerBean.getPrepared() != null) {
			prepared.setTime(headerBean.getPrepared());
		}
		header.setPrepared(prepared);
		header.addNewSender().setId(headerBean != null && headerBean.getSender() != null ? headerBean.getSender().getId() : UNKNOWN_SENDER);
		if (headerBean != null && headerBean.getReceiver() != null) {
			for (PartyBean receiver : headerBean.getReceiver()) {
				header.addNewReceiver().setId(receiver.getId());
			}
		}
	}
}
