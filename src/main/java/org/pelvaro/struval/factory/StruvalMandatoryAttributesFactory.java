/*
 * Creates a new StruvalMandatoryAttributesValidationEngine from the given dataset information on
 * every call. The factory keeps no state of its own between calls.
 */
package org.pelvaro.struval.factory;

import org.pelvaro.struval.engine.impl.StruvalMandatoryAttributesValidationEngine;
import org.privilix.sdmx.dataparser.engine.DataValidationEngine;
import org.privilix.sdmx.dataparser.model.DataValidatorFactory;
import org.privilix.sdmx.dataparser.model.DatasetInformation;
import org.springframework.stereotype.Service;

@Service
public class StruvalMandatoryAttributesFactory implements DataValidatorFactory {
    @Override
    public DataValidationEngine createInstance(DatasetInformation dsi) {
        return new StruvalMandatoryAttributesValidationEngine(dsi);
    }
}
