/*
 * Returns a new StruvalDuplicateObsValidationEngine, built from the given dataset information, on
 * every call; the factory keeps no state.
 */
package org.pelvaro.struval.factory;

import org.pelvaro.struval.engine.impl.StruvalDuplicateObsValidationEngine;
import org.privilix.sdmx.dataparser.engine.DataValidationEngine;
import org.privilix.sdmx.dataparser.model.DataValidatorFactory;
import org.privilix.sdmx.dataparser.model.DatasetInformation;

public class StruvalDuplicateObsValidationFactory implements DataValidatorFactory {
    @Override
    public DataValidationEngine createInstance(DatasetInformation dsi) {
        return new StruvalDuplicateObsValidationEngine(dsi);
    }
}
