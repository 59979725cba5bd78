/*
 * Returns a new StruvalDuplicateSeriesValidationEngine per dataset information. Its createInstance
 * declares that concrete type as the return type, so callers need no cast.
 */
package org.pelvaro.struval.factory;

import org.pelvaro.struval.engine.impl.StruvalDuplicateSeriesValidationEngine;
import org.privilix.sdmx.dataparser.model.DataValidatorFactory;
import org.privilix.sdmx.dataparser.model.DatasetInformation;
import org.springframework.stereotype.Service;

@Service
public class StruvalDuplicateSeriesValidationFactory implements DataValidatorFactory {
    @Override
    public StruvalDuplicateSeriesValidationEngine createInstance(DatasetInformation dsi) {
        return new StruvalDuplicateSeriesValidationEngine(dsi);
    }
}
