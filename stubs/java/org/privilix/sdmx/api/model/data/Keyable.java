// Stand-in for the SDMX framework's Keyable: holds only the members this project calls.
package org.privilix.sdmx.api.model.data;

import java.util.List;

import org.privilix.sdmx.api.model.beans.datastructure.DataStructureBean;

/** The key of a series or of a group, with the attributes reported on it. */
public interface Keyable {

	boolean isSeries();

	/** The id of the group, or null for a series. */
	String getGroupName();

	/** The dimension values, in the order they were read. */
	List<KeyValue> getKey();

	List<KeyValue> getAttributes();

	/** The code of the given dimension in the key, or null when the key has none. */
	String getKeyValue(String concept);

	/** The time of the series when the time is not the dimension at observation, else null. */
	String getObsTime();

	/** The measure dimension of cross-sectional data, which the key does not hold, or null. */
	String getCrossSectionConcept();

	DataStructureBean getDataStructure();
}
