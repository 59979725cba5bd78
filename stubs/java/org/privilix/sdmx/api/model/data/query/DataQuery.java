// Stand-in for the SDMX framework's DataQuery: holds only the members this project calls.
package org.privilix.sdmx.api.model.data.query;

import org.privilix.sdmx.api.model.beans.datastructure.DataStructureBean;
import org.privilix.sdmx.api.model.beans.datastructure.DataflowBean;

/** A query for the data of a dataflow. */
public interface DataQuery {

	DataStructureBean getDataStructure();

	DataflowBean getDataflow();
}
