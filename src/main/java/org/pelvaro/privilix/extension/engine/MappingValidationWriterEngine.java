/*
 * Receives the data-writer callbacks for one dataset and writes no data. Instead it collects three
 * kinds of problems into a ValidationErrors: coded values missing from their component's codelist,
 * TIME_PERIOD values that are neither a parseable date nor a valid reporting period, and
 * observations repeated under the same series key. startDataset must run before any key or
 * attribute value is written, because it sets the DSD that the codelist check reads. startSeries
 * and writeSeriesKeyValue build the current series key, and writeObservation files each
 * observation's concept value under the matching stored series in writtenObservations. close
 * serialises the collected errors as indented JSON to the output stream.
 */
package org.pelvaro.privilix.extension.engine;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;
import org.privilix.sdmx.api.constants.SDMX_SCHEMA;
import org.privilix.sdmx.api.constants.TIME_FORMAT;
import org.privilix.sdmx.api.engine.DataWriterEngine;
import org.privilix.sdmx.api.exception.SdmxInternalServerException;
import org.privilix.sdmx.api.manager.retrieval.SdmxBeanRetrievalManager;
import org.privilix.sdmx.api.model.beans.base.AnnotationBean;
import org.privilix.sdmx.api.model.beans.base.ComponentBean;
import org.privilix.sdmx.api.model.beans.codelist.CodeBean;
import org.privilix.sdmx.api.model.beans.codelist.CodelistBean;
import org.privilix.sdmx.api.model.beans.datastructure.DataStructureBean;
import org.privilix.sdmx.api.model.beans.datastructure.DataflowBean;
import org.privilix.sdmx.api.model.beans.reference.CrossReferenceBean;
import org.privilix.sdmx.api.model.beans.registry.ProvisionAgreementBean;
import org.privilix.sdmx.api.model.header.DatasetHeaderBean;
import org.privilix.sdmx.api.model.header.HeaderBean;
import org.privilix.sdmx.sdmxbeans.model.beans.codelist.CodelistBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.beans.datastructure.DataStructureBeanImpl;
import org.privilix.sdmx.sdmxbeans.model.header.DatasetHeaderBeanImpl;
import org.privilix.sdmx.util.beans.ConceptRefUtil;
import org.privilix.sdmx.util.beans.reference.CrossReferenceBeanImpl;
import org.privilix.sdmx.util.date.DateUtil;
import org.privilix.sdmx.util.date.ReportingTimePeriod;

/**
 * Data Writer Engine that validates the written data against the data structure and writes the
 * validation errors out as JSON.
 *
 */
 public class MappingValidationWriterEngine implements DataWriterEngine {


    /**
     * Used by getCodelist to fetch a codelist that is not yet in the local cache.
     */
    private SdmxBeanRetrievalManager sdmxBeanRetrievalManager;
    /**
     * Only VERSION_TWO_POINT_ONE lets GetDimensionAtObservation take the observation dimension
     * from the header.
     */
    private SDMX_SCHEMA sdmxSchema;

    /**
     * Set by startDataset; checkValueValidity looks components up here, so a key or attribute
     * value written before it is set fails on the null.
     */
    private DataStructureBeanImpl dsd;
    /**
     * Concept id that the writeObservation overload without an explicit concept id uses for every
     * observation.
     */
    private String obsConcept;


    /**
     * Grows during writing and is serialised once in close.
     */
    private ValidationErrors validationErrors = new ValidationErrors();
    /**
     * Holds one entry per distinct series key seen so far, each with the observation concept
     * values recorded under it.
     */
    private List<WrittenObservations> writtenObservations = new ArrayList<>();
    /**
     * The series being written now, replaced by startSeries. The same object is stored in
     * writtenObservations when the first observation of a new key arrives.
     */
    private WrittenObservations seriesObservations =  new WrittenObservations();
    /**
     * Cache of codelists resolved so far, searched by URN before the retrieval manager is asked.
     */
    private List<CodelistBeanImpl> codelists = new ArrayList<>();
    private OutputStream outStream;
    /**
     * Decides in checkTimeValue whether a TIME_PERIOD value that is not a date is still a valid
     * reporting period.
     */
    private ReportingTimePeriod timeReporting = new ReportingTimePeriod();
    /**
     * Set by close to the JSON form of validationErrors.
     */
    JSONObject finalJson = new JSONObject();

    /**
     * Constructor
     *
     * @param outStream
     *            Output Stream
     * @param sdmxBeanRetrievalManager
     * @param sdmxSchema
     */
    public MappingValidationWriterEngine(OutputStream outStream, SdmxBeanRetrievalManager sdmxBeanRetrievalManager, SDMX_SCHEMA sdmxSchema) {

        this.outStream = outStream;
        this.sdmxBeanRetrievalManager = sdmxBeanRetrievalManager;
        this.sdmxSchema = sdmxSchema;
        this.timeReporting= new ReportingTimePeriod();

    }


    /**
     * Ignores the header; nothing is written to the stream before close.
     */
    @Override
    public void writeHeader(HeaderBean header) {

    }

    @Override
    public void startDataset(final DataflowBean dataflow, final DataStructureBean dataStructureBean, final DatasetHeaderBean header, final AnnotationBean... annotations) {
        // The cast requires a DataStructureBeanImpl; any other implementation throws
        // ClassCastException.
        this.dsd = (DataStructureBeanImpl) dataStructureBean;
        try {
            // A null anywhere in this chain, such as a DSD with no time dimension, raises
            // NullPointerException, and the concept is then taken from the header instead.
            obsConcept = ConceptRefUtil.getConceptId(dsd.getTimeDimension().getConceptRef());
        } catch (NullPointerException e) {
            obsConcept = GetDimensionAtObservation((DatasetHeaderBeanImpl) header);
        }
    }

    /**
     * Leaves all state unchanged; only the other startDataset overload sets dsd and obsConcept.
     */
    public void startDataset(final ProvisionAgreementBean provision, final DataflowBean dataflow, final DataStructureBean dataStructureBean,
                             final DatasetHeaderBean header, final AnnotationBean... annotations) {
    }

    /**
     * Extract the observation dimension from DatasetHeaderBeanImpl bean. If null or not existent will return TIME_PERIOD
     *
     * @param header
     *            Data message header
     * @return the observation dimension
     */
    public String GetDimensionAtObservation(DatasetHeaderBeanImpl header) {
        // Default that stays unless the schema is 2.1 and the header names a non-blank dimension.
        // For example, 2.1 with "FREQ" returns FREQ, while 2.1 with " " or any other schema
        // version returns TIME_PERIOD.
        String dimensionAtObservation = "TIME_PERIOD";

        if (header == null) {
            return dimensionAtObservation;
        }

        if (sdmxSchema.equals(SDMX_SCHEMA.VERSION_TWO_POINT_ONE)
                && !isNullOrWhitespace(header.getDataStructureReference().getDimensionAtObservation())) {
            dimensionAtObservation = header.getDataStructureReference().getDimensionAtObservation();
        }
        return dimensionAtObservation;
    }




    @Override
    public void startGroup(String groupId, AnnotationBean... annotations) {
    }

    @Override
    public void writeGroupKeyValue(String id, String value) {
        // Group key values are checked against codelists and the time rules but are not stored, so
        // they take no part in duplicate detection.
        checkValueValidity(id, value);
        checkTimeValue(id, value);
    }

    @Override
    public void startSeries(AnnotationBean... annotations) {
        // A fresh object, so keys of the new series never mix with the previous one, which stays
        // referenced from writtenObservations if it was stored.
        this.seriesObservations =  new WrittenObservations();
    }

    @Override
    public void writeSeriesKeyValue(String id, String value) {
        checkValueValidity(id, value);
        checkTimeValue(id, value);
        // Recorded in write order, and that order is reused when a duplicate message is built.
        this.seriesObservations.seriesKey.put(id, value);
    }

    @Override
    public void writeAttributeValue(String id, String value) {
        // Attribute values are checked like keys but are not kept.
        checkValueValidity(id, value);
        checkTimeValue(id, value);
    }

    @Override
    public void writeObservation(String obsConceptValue, String obsValue, AnnotationBean... annotations) {
        // Uses the concept chosen in startDataset.
        writeObservation(obsConcept, obsConceptValue, obsValue, annotations);
    }

    @Override
    public void writeObservation(String observationConceptId, String obsConceptValue, String obsValue,
                                 AnnotationBean... annotations) {

        // A duplicate returns here, before the time check; the same value was already time-checked
        // when it was first written. obsValue itself is never checked or stored.
        if(checkForDuplicateObservations(obsConceptValue)) {
            return;
        } else {
            WrittenObservations writtenObs = null;
            // Maps compare by content, so a series whose dimension values were written in a
            // different order still matches a stored key.
            TreeMap firstMap = new TreeMap<>(seriesObservations.seriesKey);
            for (WrittenObservations element : writtenObservations) {
                TreeMap secondMap = new TreeMap<>(element.seriesKey);
                if (firstMap.equals(secondMap))
                {
                    writtenObs = element;
                    break;
                }
            }

            // Example: series A:FR with observation 2020 has no match and stores this series with
            // [2020]; a later 2021 is appended to that entry; another 2020 is caught as a
            // duplicate before reaching here.
            if (writtenObs != null) {
                if (!writtenObs.observationConceptValues.contains(obsConceptValue)) {
                    writtenObs.observationConceptValues.add(obsConceptValue);
                }
            } else {
                seriesObservations.observationConceptValues.add(obsConceptValue);
                this.writtenObservations.add(seriesObservations);
            }
        }

        checkTimeValue(observationConceptId, obsConceptValue);
    }

    public void writeObservation(Date obsTime, String obsValue, TIME_FORMAT sdmxTimeFormat,
                                 AnnotationBean... annotations) {
        // Formats the date in the given SDMX time format and always files it under TIME_PERIOD,
        // whatever obsConcept is.
        writeObservation("TIME_PERIOD", DateUtil.formatDate(obsTime, sdmxTimeFormat), obsValue, annotations);
    }



    @Override
    public void close(FooterMessage... footer) {
        String json = "";
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            // Jackson uses the @JsonProperty names from ValidationErrors as the top-level keys.
            json = objectMapper.writeValueAsString(validationErrors);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reparsing through org.json gives a copy that toString(4) prints with four-space
        // indentation.
        finalJson = new JSONObject(json);
        String outputMessage = finalJson.toString(4);
        try {
            // Encoded with the platform default charset. The stream is written but neither flushed
            // nor closed here.
            byte[] bytes = outputMessage.getBytes();
            outStream.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
            throw new SdmxInternalServerException(e.getMessage());
        }
    }

    private void checkValueValidity(String id, String value) {
        // Components that are absent from the DSD, uncoded, or whose codelist cannot be resolved
        // are skipped without any error.
        ComponentBean component = dsd.getComponent(id);

        //Check codelists
        if (component!= null) {
            if (component.hasCodedRepresentation()) {
                CrossReferenceBean representation = component.getRepresentation().getRepresentation();
                CodelistBean codelistBean = getCodelist((CrossReferenceBeanImpl) representation);
                if (codelistBean != null) {
                    CodeBean codebean = codelistBean.getCodeById(value);
                    if (codebean == null) {
                        // Each invalid value is listed once per component id, in first-seen order.
                        // For example, FREQ written twice with "X" gives CodelistErrors
                        // {FREQ:[X]}.
                        if(validationErrors.codelistErrors.containsKey(component.getId())) {
                            if(!validationErrors.codelistErrors.get(component.getId()).contains(value)) {
                                validationErrors.codelistErrors.get(component.getId()).add(value);
                            }
                        } else {
                            List<String> list = new ArrayList<String>();
                            list.add(value);
                            validationErrors.codelistErrors.put(component.getId(), list);
                        }
                    }
                }
            }
        }
    }

    private void checkTimeValue(String id, String value) {
        // Only the literal id TIME_PERIOD is checked, so an observation dimension with another id
        // gets no time validation.
        if (id.equals("TIME_PERIOD")) {
            try {
                DateUtil.getTimeFormatOfDate(value);
            } catch (Exception e) {
                // Not a date; it may still be a valid reporting period
                if(!timeReporting.checkReportingPeriod(value,null)) {
                    // Unlike codelist errors, the same bad value is appended again each time it is
                    // written.
                    validationErrors.timePeriodErrors.add(value);
                }
            }
        }
    }

    /**
     * Returns true only when a stored series with the same key content already holds
     * obsConceptValue. In that case it also records the error.
     */
    private boolean checkForDuplicateObservations(String obsConceptValue){

        WrittenObservations writtenObs = null;

        // Initialize map
        TreeMap firstMap = new TreeMap(seriesObservations.seriesKey);
        for (WrittenObservations element : this.writtenObservations)
        {
            // Initialize map
            TreeMap secondMap = new TreeMap(element.seriesKey);
            if(firstMap.equals(secondMap))
            {
                writtenObs = element;
                break;
            }
        }


        if (writtenObs != null) {
            if(writtenObs.observationConceptValues.contains(obsConceptValue)){
                String toBeAppended = "";
                // Builds the message from the current series' key values in write order, each
                // followed by ':', and then the observation value. For example, FREQ=A and
                // REF_AREA=FR with 2020 give "A:FR:2020", and every repeat adds another entry.
                for(String value: seriesObservations.seriesKey.values()) {
                    toBeAppended = toBeAppended.concat(value + ":");
                }
                toBeAppended = toBeAppended.concat(obsConceptValue);
                validationErrors.duplicateObservations.add(toBeAppended);
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    private CodelistBeanImpl getCodelist(CrossReferenceBeanImpl reference) {
        CodelistBeanImpl codelistToSearch = null;
        // The loop does not stop at a match, so if URNs repeat, the last matching cache entry is
        // returned.
        for (CodelistBeanImpl element : this.codelists) {
            if (element.getUrn().equals(reference.getTargetUrn())) {
                codelistToSearch = element;
            }
        }

        if (codelistToSearch != null) {
            return codelistToSearch;
        }

        CodelistBeanImpl codelist = (CodelistBeanImpl) sdmxBeanRetrievalManager.getMaintainableBean(reference);
        // Only resolved codelists are cached, so an unresolvable reference is requested from the
        // manager again on every call.
        if (codelist != null) {
            this.codelists.add(codelist);
        }

        return codelist;
    }

    private boolean isNullOrWhitespace(String str) {
        if (str == null || str.trim().isEmpty()) {
            return true;
        }

        return false;
    }
}
