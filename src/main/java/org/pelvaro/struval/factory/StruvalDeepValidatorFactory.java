/*
 * Creates a new StruvalDeepDataValidationEngine for each dataset and hands it the factory's three
 * settings: the two-point-zero flag, the confidential observation value text and the data version
 * compatibility. The settings are copied at creation time, so a setter call affects only engines
 * created afterward. The defaults are false, the string "false" and DATA_VERSION.NULL.
 */
package org.pelvaro.struval.factory;

import org.pelvaro.struval.constants.DATA_VERSION;
import org.pelvaro.struval.engine.impl.StruvalDeepDataValidationEngine;
import org.privilix.sdmx.dataparser.engine.DataValidationEngine;
import org.privilix.sdmx.dataparser.model.DataValidatorFactory;
import org.privilix.sdmx.dataparser.model.DatasetInformation;
import org.springframework.stereotype.Service;

/**
 * Creates the StruvalDeepDataValidationEngine for the
 * dataset information passed to it
 */
@Service
public class StruvalDeepValidatorFactory implements DataValidatorFactory {
    private boolean isTwoPointZero = false;
    /**
     * This value is held as text rather than a boolean and is passed unchanged to each engine.
     */
    private String obsValueConfidential = "false";
    private DATA_VERSION dataVersionCompatibility = DATA_VERSION.NULL;
    public DATA_VERSION getDataVersionCompatibility(){
        return dataVersionCompatibility;
    }
    public void setDataVersionCompatibility(DATA_VERSION dataVersionCompatibility){
        this.dataVersionCompatibility = dataVersionCompatibility;
    }
    public boolean getIsTwoPointZero(){
        return isTwoPointZero;
    }
    public void setIsTwoPointZero(boolean isTwoPointZero){
        this.isTwoPointZero = isTwoPointZero;
    }

    public String getObsValueConfidential() { return obsValueConfidential; }
    public void setObsValueConfidential(String obsValueConfidential) { this.obsValueConfidential = obsValueConfidential; }
    @Override
    public DataValidationEngine createInstance(DatasetInformation dsi) {
        StruvalDeepDataValidationEngine struvalDeepValidationEngine = new StruvalDeepDataValidationEngine(dsi);
        // All three settings are applied to each new engine before it is returned.
        struvalDeepValidationEngine.setIsTwoPointZero(isTwoPointZero);
        struvalDeepValidationEngine.setObsValueConfidential(obsValueConfidential);
        struvalDeepValidationEngine.setDataVersionCompatibility(dataVersionCompatibility);
        return struvalDeepValidationEngine;
    }
}
