// Stand-in for the SDMX framework's V2Helper: holds only the members this project calls.
package org.privilix.sdmx.structureparser.builder.xmlBeans.registry.response.impl.v2;

import java.util.Calendar;

import org.privilix.sdmx.structureparser.builder.xmlBeans.registry.response.impl.v21.V2_1Helper;
import org.sdmx.resources.sdmxml.schemas.v20.message.HeaderType;
import org.sdmx.resources.sdmxml.schemas.v20.message.RegistryInterfaceType;

/** Fills the header of an SDMX 2.0 message. */
public final class V2Helper {

	private V2Helper() {
	}

	/** Adds a Header with a generated ID, Test false, Prepared now and an unknown sender. */
	public static void setHeader(RegistryInterfaceType registryInterface) {
		HeaderType header = registryInterface.addNewHeader();
		header.setID("IREF" + System.nanoTime());
		header.setTest(false);
		header.setPrepared(Calendar.getInstance());
		header.addNewSender().setId(V2_1Helper.UNKNOWN_SENDER);
	}
}
