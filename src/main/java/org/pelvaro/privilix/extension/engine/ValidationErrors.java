/*
 * Holds the three error collections that MappingValidationWriterEngine fills during writing.
 * Jackson serialises them in close under the keys CodelistErrors, DuplicateObservations and
 * TimePeriodErrors.
 */
package org.pelvaro.privilix.extension.engine;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ValidationErrors {
    @JsonProperty("CodelistErrors")
    public Map<String,List<String>> codelistErrors;

    @JsonProperty("DuplicateObservations")
    public List<String> duplicateObservations;

    @JsonProperty("TimePeriodErrors")
    public List<String> timePeriodErrors;

    /**
     * Starts every collection empty, so an error-free run serialises empty map and lists.
     */
    public ValidationErrors() {
        // Insertion order keeps components in the order of their first codelist error.
        codelistErrors = new LinkedHashMap<String,List<String>>();
        duplicateObservations = new ArrayList<String>();
        timePeriodErrors = new ArrayList<String>();
    }

    @JsonProperty("CodelistErrors")
    public Map<String,List<String>> getCodelistErrors() {  return codelistErrors; }

    public void setCodelistErrors(Map<String,List<String>> codelistErrors) { this.codelistErrors = codelistErrors; }

    @JsonProperty("DuplicateObservations")
    public List<String> getDuplicateObservations() {  return duplicateObservations; }

    public void setDuplicateObservations(List<String> duplicateObservations) { this.duplicateObservations = duplicateObservations; }

    @JsonProperty("TimePeriodErrors")
    public List<String> getTimePeriodErrors() {  return timePeriodErrors; }

    public void setTimePeriodErrors(List<String> timePeriodErrors) { this.timePeriodErrors = timePeriodErrors; }
}
