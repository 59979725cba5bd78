// Stand-in for the SDMX framework's DimensionSuperBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.superbeans.datastructure;

import org.privilix.sdmx.api.model.beans.datastructure.DimensionBean;
import org.privilix.sdmx.api.model.superbeans.base.ComponentSuperBean;

/** A dimension with its concept and codelist resolved. */
public interface DimensionSuperBean extends ComponentSuperBean {

	@Override
	DimensionBean getBuiltFrom();
}
