// Stand-in for the SDMX framework's DataValidatorFactory: holds only the members this project calls.
package org.privilix.sdmx.dataparser.model;

import org.privilix.sdmx.dataparser.engine.DataValidationEngine;

/** Creates the validation engine of one dataset. */
public interface DataValidatorFactory {

	DataValidationEngine createInstance(DatasetInformation dsi);
}
