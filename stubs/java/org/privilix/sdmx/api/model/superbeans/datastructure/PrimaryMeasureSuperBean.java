// Stand-in for the SDMX framework's PrimaryMeasureSuperBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.superbeans.datastructure;

import org.privilix.sdmx.api.model.beans.datastructure.PrimaryMeasureBean;
import org.privilix.sdmx.api.model.superbeans.base.ComponentSuperBean;

/** The primary measure with its concept resolved. */
public interface PrimaryMeasureSuperBean extends ComponentSuperBean {

	@Override
	PrimaryMeasureBean getBuiltFrom();
}
