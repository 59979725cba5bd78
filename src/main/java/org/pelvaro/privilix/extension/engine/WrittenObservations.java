/*
 * Pairs one series key, as dimension id to value, with the observation concept values recorded
 * under that key.
 */
package org.pelvaro.privilix.extension.engine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WrittenObservations {

    public Map<String,String> seriesKey;
    public List<String> observationConceptValues;

    public WrittenObservations() {
        // Insertion order preserves the write order of key values used in duplicate messages.
        this.seriesKey = new LinkedHashMap<String, String>();
        this.observationConceptValues = new ArrayList<String>();
    }
}
