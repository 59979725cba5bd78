// Stand-in for the SDMX framework's StructureWriterEngine: holds only the members this project calls.
package org.privilix.sdmx.api.engine;

import javax.xml.stream.XMLStreamException;

import org.privilix.sdmx.api.model.beans.SdmxBeans;
import org.privilix.sdmx.api.model.beans.base.MaintainableBean;

/** Writes structures to an output in one format. */
public interface StructureWriterEngine {

	void writeStructure(MaintainableBean bean) throws XMLStreamException;

	void writeStructure(MaintainableBean bean, String appVersion, String appId);

	void writeStructures(SdmxBeans beans) throws XMLStreamException;

	void writeStructures(SdmxBeans beans, String appVersion, String appId);

	/** Releases what the engine holds. */
	void dispose();
}
