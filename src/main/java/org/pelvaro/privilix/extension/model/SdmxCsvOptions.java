/*
 * Immutable CSV options holding a single delimiter string, stored without checks.
 */
package org.pelvaro.privilix.extension.model;

public class SdmxCsvOptions {

    public String getDelimeter() {
        return delimeter;
    }

    private final String delimeter;

    public SdmxCsvOptions(String delimeter) {
        this.delimeter = delimeter;
    }
}
