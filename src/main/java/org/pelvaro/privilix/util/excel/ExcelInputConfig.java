package org.pelvaro.privilix.util.excel;

import org.pelvaro.privilix.config.InputConfig;

/**
 * Input configuration carried by an Excel data location. It declares no settings of its own.
 */
public class ExcelInputConfig implements InputConfig {
}
