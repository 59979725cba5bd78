/*
 * Checks that attributes the data structure marks as mandatory are present at dataset, series,
 * group and observation level, and turns each gap into an SdmxDataValidationException carrying a
 * DataValidationError. The constructor builds the sets of mandatory attribute ids once for each
 * level. validateKey checks a series or group key and resets the per-key observation tracking,
 * validateObs merges which mandatory attributes each observation time has, and finishedObs reports
 * the times still incomplete and hands every collected error to the exception handler. Series,
 * group and observation errors wait in a shared list until finishedObs, while
 * validateDataSetAttributes throws its errors at once.
 */
package org.pelvaro.struval.engine.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.pelvaro.privilix.sdmx.api.constants.DATASET_LEVEL;
import org.pelvaro.struval.engine.CrossSectionDataSetLevel;
import org.pelvaro.struval.exceptions.SdmxDataValidationException;
import org.pelvaro.struval.exceptions.SuppressedException;
import org.pelvaro.struval.model.DataValidationError;
import org.privilix.sdmx.api.constants.ExceptionCode;
import org.privilix.sdmx.api.exception.ExceptionHandler;
import org.privilix.sdmx.api.model.beans.datastructure.CrossSectionalDataStructureBean;
import org.privilix.sdmx.api.model.data.KeyValue;
import org.privilix.sdmx.api.model.data.Keyable;
import org.privilix.sdmx.api.model.data.Observation;
import org.privilix.sdmx.api.model.superbeans.base.ComponentSuperBean;
import org.privilix.sdmx.api.model.superbeans.datastructure.AttributeSuperBean;
import org.privilix.sdmx.dataparser.engine.DataValidationEngine;
import org.privilix.sdmx.dataparser.engine.reader.ThreadLocalReadingPosition;
import org.privilix.sdmx.dataparser.model.DatasetInformation;

/**
 * This class is responsible for the mandatory attributes validation.
 */
public class StruvalMandatoryAttributesValidationEngine extends CrossSectionDataSetLevel implements DataValidationEngine {

    /**
     * Data Information
     */
    protected DatasetInformation dsi;

    /**
     * Current serie
     */
    private Keyable currentSeries;

    /**
     * Mandatory observation-level attributes as beans, and in the next field as ids; both are
     * filled in computeMandatoryAttributes, and observations are checked against the id set.
     */
    private Set<AttributeSuperBean> mandatoryObsAttributes;
    private Set<String> mandatoryObsAttributesStr;
    /**
     * Observation times within the current key whose observations together carry every mandatory
     * attribute; validateKey creates this set, so validateKey must run before the first
     * validateObs.
     */
    private Set<String> obsWithAllMandatoryAttrs;

    /**
     * Maps an observation time to the mandatory attribute ids seen so far for that time, holding
     * only times still missing at least one; finishedObs reports from it.
     */
    private Map<String, Set<String>> obsAndMandatoryAttrsMap = new HashMap<>();

    /**
     * Mandatory attribute ids for series, each group (keyed by group id) and the dataset, all
     * filled once by the constructor.
     */
    private Set<String> mandatoryAttributesAtSeriesLevel = new HashSet<>();
    private Map<String, Set<String>> mandatoryAttributesAtGroupLevel = new HashMap<>();
    private Set<String> mandatoryAttributesAtDataSetLevel = new HashSet<>();

    // Collected errors, passed to the exception handler in finishedObs.
    private final List<Throwable> exceptions = new ArrayList<>();

    /**
     * Mandatory sets are computed before the cross-sectional lookups are loaded;
     * isDsdCrossSectional then makes error levels follow the cross-sectional concept mapping.
     */
    public StruvalMandatoryAttributesValidationEngine(DatasetInformation dsi) {
        this.dsi = dsi;
        // Calculate mandatory attributes.
        computeMandatoryAttributes();
        // Load set of crossSectional Strategies.
        setAvailableCrossSectionalDataSetAttr(this.dsi.getDsd());
        setAvailableCrossSectionalGroups(this.dsi.getDsd());
        setAvailableCrossSectionalSections(this.dsi.getDsd());
        setAvailableCrossSectionalDimensions(this.dsi.getDsd());
        setAvailableCrossSectionalObservation(this.dsi.getDsd());

        if (this.dsi.getDsd() instanceof CrossSectionalDataStructureBean) {
            isDsdCrossSectional = true;
        }
    }

    @Override
    public void validateKey(Keyable key) {
        // Fresh for each key, so observation tracking never mixes observations of different series
        // or groups; entries left from the previous key are dropped here, so finishedObs has to
        // run before the next key to report them.
        obsAndMandatoryAttrsMap = new HashMap<>();
        obsWithAllMandatoryAttrs = new HashSet<>();

        // Any key that is not a series is treated as a group key and checked against the mandatory
        // set stored for its group name.
        if (key.isSeries()) {
            // Check Mandatory Attributes on Series Level.
            for (String mandatoryAttrId : mandatoryAttributesAtSeriesLevel) {
                boolean attrFound = findMandatoryAttribute(mandatoryAttrId, key);
                if (!attrFound) {
                    // Not thrown here: the error is queued in the shared list and reaches the
                    // handler only in finishedObs.
                    addException(exceptions, buildMissingAttributeException(DATASET_LEVEL.SERIES, ExceptionCode.DATASET_SERIES_MISSING_ATTRIBUTE,
                            mandatoryAttrId, "One series is missing the mandatory attribute: " + mandatoryAttrId, key));
                }
            }
        } else {
            // Check Mandatory Attributes on Group Level.
            for (String mandatoryAttrId : mandatoryAttributesAtGroupLevel.get(key.getGroupName())) {
                boolean attrFound = findMandatoryAttribute(mandatoryAttrId, key);
                if (!attrFound) {
                    addException(exceptions, buildMissingAttributeException(DATASET_LEVEL.GROUP, ExceptionCode.DATASET_GROUP_MISSING_ATTRIBUTE,
                            mandatoryAttrId, "One group is missing the mandatory attribute " + mandatoryAttrId, key));
                }
            }
        }

    }

    /**
     * Matches by concept id only, so an entry with an empty value still counts;
     * validateDataSetAttributes checks the value separately.
     */
    private boolean findMandatoryAttribute(String attrName, List<KeyValue> keys) {
        boolean attrFound = false;
        for (KeyValue attribute : keys) {
            if (attribute.getConcept().equals(attrName)) {
                attrFound = true;
                break;
            }
        }
        return attrFound;
    }

    /**
     * Same search over the attributes attached to a series or group key; an empty attribute list
     * gives false.
     */
    private boolean findMandatoryAttribute(String attrName, Keyable keyable) {
        boolean attrFound = false;
        for (KeyValue attribute : keyable.getAttributes()) {
            if (attribute.getConcept().equals(attrName)) {
                attrFound = true;
                break;
            }
        }
        return attrFound;
    }

    /**
     * Uses the passed level unless the structure is cross-sectional and the concept maps to a
     * level other than NONE, in which case that mapped level is used.
     */
    private DataValidationError buildMissingAttributeException(DATASET_LEVEL level, ExceptionCode exceptionCode, String mandatoryAttributeId,
                                                               String errorMessage, Keyable key) {
        DataValidationError dataValidationError = new DataValidationError();
        dataValidationError.setAttributeAttachmentLevel(level);
        if (isDsdCrossSectional) {
            dataValidationError.setAttributeAttachmentLevel(getLevelFromConceptId(mandatoryAttributeId) != DATASET_LEVEL.NONE ? getLevelFromConceptId(mandatoryAttributeId) : level);
        }
        dataValidationError.setCode(exceptionCode);
        dataValidationError.setArgs(mandatoryAttributeId);
        dataValidationError.setErrorMessage(errorMessage);
        dataValidationError.setKey(key);

        // See if there's a superBean for this attribute
        ComponentSuperBean attribute = dsi.getDsdSuperBean().getComponentById(mandatoryAttributeId);
        dataValidationError.setConceptName(mandatoryAttributeId);
        dataValidationError.setConceptType(attribute.getBuiltFrom().getStructureType());
        dataValidationError.setConceptValue("");
        // Take the reading position for the attachment level, falling back to NONE
        if (ThreadLocalReadingPosition.getPosition().get() != null) {
            if (ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()) != null) {
                dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()));
            } else {
                dataValidationError.setErrorPosition(
                        ThreadLocalReadingPosition.getPosition().get().get(DATASET_LEVEL.NONE));
            }
        }
        return dataValidationError;
    }

    @Override
    public void validateObs(Observation obs) {
        // Kept so finishedObs can name the series in its messages and attach it as the key; it
        // holds the series of the latest observation.
        currentSeries = obs.getSeriesKey();
        ensureMandatoryAttributes(obs);
    }

    private void computeMandatoryAttributes() {
        // Extract mandatory Obs Attributes.
        mandatoryObsAttributes = new HashSet<>();
        mandatoryObsAttributesStr = new HashSet<>();
        Map<String, AttributeSuperBean> obsLevelAttrsMap = dsi.getObsAttributesSuperBeans();
        for (AttributeSuperBean attributeSuperBean : obsLevelAttrsMap.values()) {
            if (attributeSuperBean.isMandatory()) {
                mandatoryObsAttributes.add(attributeSuperBean);
                mandatoryObsAttributesStr.add(attributeSuperBean.getId());
            }
        }

        // Extract mandatory Series Attributes.
        mandatoryAttributesAtSeriesLevel = computeMandatoryAttributes(dsi.getSeriesAttributesSuperBeans());

        // Extract mandatory Group Attributes.
        Map<String, Map<String, AttributeSuperBean>> groupLevelAttrsMap = dsi.getGroupAttributesSuperBeans();
        for (String groupId : groupLevelAttrsMap.keySet()) {
            Set<String> mandatoryAttributesForThisGroup = computeMandatoryAttributes(groupLevelAttrsMap.get(groupId));
            mandatoryAttributesAtGroupLevel.put(groupId, mandatoryAttributesForThisGroup);
        }

        // Extract mandatory DataSet Attributes.
        Map<String, AttributeSuperBean> dataSetAttributes = new HashMap<>();
        for (AttributeSuperBean att : dsi.getDsdSuperBean().getDatasetAttributes()) {
            dataSetAttributes.put(att.getId(), att);
        }
        mandatoryAttributesAtDataSetLevel = computeMandatoryAttributes(dataSetAttributes);
    }

    /**
     * Keeps the ids of attributes flagged mandatory; an empty map gives an empty set.
     */
    private Set<String> computeMandatoryAttributes(Map<String, AttributeSuperBean> superBeansMap) {
        Set<String> result = new HashSet<>();
        for (AttributeSuperBean attributeSuperBean : superBeansMap.values()) {
            if (attributeSuperBean.isMandatory()) {
                result.add(attributeSuperBean.getId());
            }
        }
        return result;
    }

    @Override
    public void finishedObs(ExceptionHandler exceptionHandler) {
        // Only incomplete times remain in the map, since complete ones were removed in
        // ensureMandatoryAttributes. For example, with mandatory {A, B} and time 2020 holding {A},
        // one error is made, for B.
        for (String obsTime : obsAndMandatoryAttrsMap.keySet()) {
            Set<String> mandatoryAttrsPresent = obsAndMandatoryAttrsMap.get(obsTime);
            Set<String> missingMandatoryAttributes = new HashSet<>(mandatoryObsAttributesStr);

            missingMandatoryAttributes.removeAll(mandatoryAttrsPresent);
            for (String missingAttr : missingMandatoryAttributes) {
                String errorMessage = "In " + currentSeries + " the observation '" + obsTime + "' is missing the mandatory attribute: " + missingAttr;
                DataValidationError dataValidationError = new DataValidationError();
                dataValidationError.setAttributeAttachmentLevel(DATASET_LEVEL.OBS);
                if (isDsdCrossSectional) {
                    // Same level rule as buildMissingAttributeException, with OBS as the default.
                    dataValidationError.setAttributeAttachmentLevel(getLevelFromConceptId(missingAttr) != DATASET_LEVEL.NONE ? getLevelFromConceptId(missingAttr) : DATASET_LEVEL.OBS);
                }
                dataValidationError.setCode(ExceptionCode.DATASET_OBS_MISSING_ATTRIBUTE);
                dataValidationError.setArgs(missingAttr);
                dataValidationError.setErrorMessage(errorMessage);
                dataValidationError.setKey(currentSeries);

                // See if there's a superBean for this attribute
                ComponentSuperBean attribute = dsi.getDsdSuperBean().getComponentById(missingAttr);
                dataValidationError.setConceptName(missingAttr);
                dataValidationError.setConceptType(attribute.getBuiltFrom().getStructureType());
                dataValidationError.setConceptValue("");
                // Take the reading position for the attachment level, falling back to NONE
                if (ThreadLocalReadingPosition.getPosition().get() != null) {
                    if (ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()) != null) {
                        dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()));
                    } else {
                        dataValidationError.setErrorPosition(
                                ThreadLocalReadingPosition.getPosition().get().get(DATASET_LEVEL.NONE));
                    }
                }
                addException(exceptions, dataValidationError);
            }
        }
        // Hands over series, group and observation errors together, then clears the list so they
        // are not reported again with the next key.
        for (Throwable throwable : exceptions) {
            exceptionHandler.handleException(throwable);
        }
        exceptions.clear();
    }

    private void ensureMandatoryAttributes(Observation obs) {
        // A time already known to be complete skips the check, even when a later observation with
        // that time lacks attributes.
        if (obsWithAllMandatoryAttrs.contains(obs.getObsTime())) {
            // obs already contains all mandatory attributes
            return;
        }
        // general case
        List<String> missingMandatoryAttrsForThisObs = new ArrayList<>();
        List<String> mandatoryAttrsForThisObs = new ArrayList<>();
        // Splits the mandatory ids into those this observation carries and those it lacks; with no
        // mandatory observation attributes defined, every observation counts as complete.
        for (String mandatoryId : mandatoryObsAttributesStr) {
            KeyValue attribute = obs.getAttribute(mandatoryId);
            if (null == attribute) {
                missingMandatoryAttrsForThisObs.add(mandatoryId);
                continue;
            } else {
                mandatoryAttrsForThisObs.add(mandatoryId);
            }
        }

        // A complete observation is recorded by time only, and any partial entry for its time is
        // dropped, so finishedObs has nothing to report for it.
        if (missingMandatoryAttrsForThisObs.isEmpty()) {
            obsAndMandatoryAttrsMap.remove(obs.getObsTime());
            obsWithAllMandatoryAttrs.add(obs.getObsTime());
            return;
        }
        // keep obs
        Set<String> mandatoryAttrsPresent = obsAndMandatoryAttrsMap.get(obs.getObsTime());
        if (mandatoryAttrsPresent == null) {
            mandatoryAttrsPresent = new HashSet<>();
            mandatoryAttrsPresent.addAll(mandatoryAttrsForThisObs);
            obsAndMandatoryAttrsMap.put(obs.getObsTime(), mandatoryAttrsPresent);
        } else {
            // if contains add data, compare and remove if contains.
            mandatoryAttrsPresent.addAll(mandatoryAttrsForThisObs);
            boolean obsHasAllMandatory = false;
            // Set equality suffices because the merged set only ever holds ids taken from the
            // mandatory set.
            if (mandatoryObsAttributesStr.equals(mandatoryAttrsPresent)) {
                obsHasAllMandatory = true;
            }
            if (obsHasAllMandatory) {
                obsAndMandatoryAttrsMap.remove(obs.getObsTime());
                obsWithAllMandatoryAttrs.add(obs.getObsTime());
            } else {
                obsAndMandatoryAttrsMap.put(obs.getObsTime(), mandatoryAttrsPresent);
            }
        }

    }

    /**
     * Checks dataset-level attributes and throws one SuppressedException holding every error,
     * instead of queueing them for finishedObs; nothing is thrown when all are present with
     * values.
     */
    public void validateDataSetAttributes(List<KeyValue> key) {
        List<Throwable> throwables = new ArrayList<>();

        //Check Mandatory Attributes on DataSet Level.
        for (String mandatoryAttrId : mandatoryAttributesAtDataSetLevel) {
            boolean attrFound = findMandatoryAttribute(mandatoryAttrId, key);
            boolean attrWithValue = findMandatoryAttributeWithValue(mandatoryAttrId, key);
            // A valued match is also a match, so an error is made whenever no entry with a
            // non-empty code exists; attrFound only chooses between the two messages.
            if (!attrFound || !attrWithValue) {
                DataValidationError dataValidationError = new DataValidationError();
                dataValidationError.setAttributeAttachmentLevel(DATASET_LEVEL.DATASET);
                if (isDsdCrossSectional) {
                    dataValidationError.setAttributeAttachmentLevel(getLevelFromConceptId(mandatoryAttrId) != DATASET_LEVEL.NONE ? getLevelFromConceptId(mandatoryAttrId) : DATASET_LEVEL.DATASET);
                }
                dataValidationError.setCode(ExceptionCode.DATASET_MISSING_VALUE_FOR_DIMENSION);
                dataValidationError.setArgs(mandatoryAttrId);
                if (attrFound) {
                    dataValidationError.setErrorMessage("In dataset Level the mandatory attribute: " + mandatoryAttrId + " has empty Value.");
                } else {
                    dataValidationError.setErrorMessage("In dataset Level the mandatory attribute: " + mandatoryAttrId + " is missing.");
                }

                // See if there's a superBean for this attribute
                ComponentSuperBean attribute = dsi.getDsdSuperBean().getComponentById(mandatoryAttrId);
                dataValidationError.setConceptName(mandatoryAttrId);
                dataValidationError.setConceptType(attribute.getBuiltFrom().getStructureType());
                dataValidationError.setConceptValue("");
                // The key is the series of the latest validated observation, which is null if no
                // observation has been validated yet.
                dataValidationError.setKey(currentSeries);
                // Take the reading position for the attachment level, falling back to NONE
                if (ThreadLocalReadingPosition.getPosition().get() != null) {
                    if (ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()) != null) {
                        dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()));
                    } else {
                        dataValidationError.setErrorPosition(
                                ThreadLocalReadingPosition.getPosition().get().get(DATASET_LEVEL.NONE));
                    }
                }
                addException(throwables, dataValidationError);
            }
        }
        if (!throwables.isEmpty()) {
            throw new SuppressedException(throwables);
        }
    }

    /**
     * A null code and an empty code both count as having no value.
     */
    private boolean findMandatoryAttributeWithValue(String attrName, List<KeyValue> keys) {
        boolean attrFound = false;
        for (KeyValue attribute : keys) {
            if (attribute.getConcept().equals(attrName) && attribute.getCode() != null && !attribute.getCode().isEmpty()) {
                attrFound = true;
                break;
            }
        }
        return attrFound;
    }

    /**
     * Wraps each error in an SdmxDataValidationException so it can be collected and passed on as a
     * Throwable.
     */
    private static void addException(List<Throwable> throwables, DataValidationError dataValidationError) {
        throwables.add(new SdmxDataValidationException(dataValidationError));
    }
}
