/*
 * Checks the dataset attributes, series and group keys and observations of a parsed data file
 * against the data structure definition held in a DatasetInformation. The constructor caches the
 * structure and registers its cross-sectional components with the parent class, so
 * getLevelFromConceptId can later give errors a cross-sectional attachment level.
 * validateDataSetAttributes collects its errors locally and throws them together. validateKey and
 * validateObs queue their errors until finishedObs hands them to an ExceptionHandler and archives
 * them in exceptionsAll. Code and format checks for every level go through validateComponent,
 * validateCode and addTextFormatException, which use that archive to skip repeated cross-sectional
 * errors.
 */
package org.pelvaro.struval.engine.impl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.pelvaro.privilix.extension.util.beans.ThreadLocalSdmxBeanVersion;
import org.pelvaro.privilix.sdmx.api.constants.DATASET_LEVEL;
import org.pelvaro.struval.constants.DATA_VERSION;
import org.pelvaro.struval.engine.CrossSectionDataSetLevel;
import org.pelvaro.struval.exceptions.SdmxDataValidationException;
import org.pelvaro.struval.exceptions.SuppressedException;
import org.pelvaro.struval.model.DataValidationError;
import org.pelvaro.struval.utils.TextFormatValidator;
import org.privilix.sdmx.api.constants.ATTRIBUTE_ATTACHMENT_LEVEL;
import org.privilix.sdmx.api.constants.DIMENSION_AT_OBSERVATION;
import org.privilix.sdmx.api.constants.ExceptionCode;
import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.exception.ExceptionHandler;
import org.privilix.sdmx.api.model.beans.base.ComponentBean;
import org.privilix.sdmx.api.model.beans.base.TextFormatBean;
import org.privilix.sdmx.api.model.beans.conceptscheme.ConceptBean;
import org.privilix.sdmx.api.model.beans.datastructure.CrossSectionalDataStructureBean;
import org.privilix.sdmx.api.model.beans.datastructure.CrossSectionalMeasureBean;
import org.privilix.sdmx.api.model.beans.datastructure.DataStructureBean;
import org.privilix.sdmx.api.model.beans.datastructure.DimensionBean;
import org.privilix.sdmx.api.model.beans.reference.CrossReferenceBean;
import org.privilix.sdmx.api.model.data.KeyValue;
import org.privilix.sdmx.api.model.data.Keyable;
import org.privilix.sdmx.api.model.data.Observation;
import org.privilix.sdmx.api.model.superbeans.base.ComponentSuperBean;
import org.privilix.sdmx.api.model.superbeans.codelist.CodeSuperBean;
import org.privilix.sdmx.api.model.superbeans.codelist.CodelistSuperBean;
import org.privilix.sdmx.api.model.superbeans.conceptscheme.ConceptSchemeSuperBean;
import org.privilix.sdmx.api.model.superbeans.datastructure.AttributeSuperBean;
import org.privilix.sdmx.api.model.superbeans.datastructure.DataStructureSuperBean;
import org.privilix.sdmx.api.model.superbeans.datastructure.DimensionSuperBean;
import org.privilix.sdmx.api.model.superbeans.datastructure.GroupSuperBean;
import org.privilix.sdmx.api.model.superbeans.datastructure.PrimaryMeasureSuperBean;
import org.privilix.sdmx.dataparser.engine.DataValidationEngine;
import org.privilix.sdmx.dataparser.engine.reader.ThreadLocalReadingPosition;
import org.privilix.sdmx.dataparser.model.DatasetInformation;
import org.privilix.sdmx.util.beans.UrnUtil;
import org.privilix.sdmx.util.date.ReportingTimePeriod;
import org.privilix.util.ObjectUtil;

/**
 * StruvalDeepDataValidationEngine validates the data sets, series, groups and observations of a data file against
 * the Data Structure Definition.
 */
public class StruvalDeepDataValidationEngine extends CrossSectionDataSetLevel implements DataValidationEngine {
    /**
     * dataSetInfo.
     */
    protected DatasetInformation dsi;
    /**
     * set is not ordered but assures uniqueness.
     */
    private Set<String> validDatesPreviouslyEncountered = new HashSet<String>();
    /**
     * exceptions.
     */
    private List<Throwable> exceptions = new ArrayList<Throwable>();
    /**
     * Archive of every error that finishedObs has passed to a handler, kept for the engine's
     * lifetime and never cleared. isDuplicateExceptions searches only this list, so a new error
     * can be suppressed only by an equivalent error that was already flushed, not by one still
     * waiting in exceptions.
     */
    private List<Throwable> exceptionsAll = new ArrayList<Throwable>();
    /**
     * reportingTimePeriod.
     */
    private ReportingTimePeriod reportingTimePeriod = new ReportingTimePeriod();

    /**
     * Holds the CONF_STATUS code of the observation most recently given to validateObs. It is
     * reset to null when that observation has no CONF_STATUS, so a value never carries over from
     * an earlier observation.
     */
    private String confStatusValue = null;
    /**
     * Plain flag exposed through getIsTwoPointZero and setIsTwoPointZero; the validation methods
     * shown do not branch on it.
     */
    private boolean isTwoPointZero;

    public boolean getIsTwoPointZero() {
        return isTwoPointZero;
    }

    public void setIsTwoPointZero(boolean twoPointZero) {
        isTwoPointZero = twoPointZero;
    }

    /**
     * Returns the confidentiality flag that addTextFormatException compares, ignoring case,
     * against "true" and "false" before it reports a measure value.
     */
    public String getObsValueConfidential() {
        return obsValueConfidential;
    }

    /**
     * Must be set before any measure value fails its format check, because addTextFormatException
     * calls equalsIgnoreCase on the value returned by the getter.
     */
    public void setObsValueConfidential(String obsValueConfidential) {
        this.obsValueConfidential = obsValueConfidential;
    }

    /**
     * A value of "true" (any case) replaces a failing primary or cross-sectional measure value
     * with "(Confidential Value)" in the message, the error arguments and the concept value;
     * "false" reports the raw value.
     */
    private String obsValueConfidential;

    /**
     * Passed to TextFormatValidator together with the thread-local structure version, so the same
     * text format can be checked differently depending on this setting; it starts as
     * DATA_VERSION.NULL.
     */
    private DATA_VERSION dataVersionCompatibility = DATA_VERSION.NULL;

    public DATA_VERSION getDataVersionCompatibility() {
        return dataVersionCompatibility;
    }

    /**
     * Takes effect on the next format check; values already validated are not checked again.
     */
    public void setDataVersionCompatibility(DATA_VERSION dataVersionCompatibility) {
        this.dataVersionCompatibility = dataVersionCompatibility;
    }

    /**
     * Super-bean view of the structure, taken from dsi once in the constructor and used to look up
     * components by id, groups, the primary measure and the time dimension.
     */
    private DataStructureSuperBean dsd;

    /**
     * Constructor of the validation of the data file.
     *
     * @param dsi obtained from the sdmx document.
     */
    public StruvalDeepDataValidationEngine(DatasetInformation dsi) {
        // Kept so later calls can reach the dimension maps, the per-level attribute maps and the
        // super-bean retrieval manager that hold the structure's details.
        this.dsi = dsi;
        dsd = dsi.getDsdSuperBean();
        // These five registrations feed CrossSectionDataSetLevel with the structure's
        // cross-sectional components; every later call to getLevelFromConceptId depends on them,
        // so they run before any validation method can be used.
        setAvailableCrossSectionalDataSetAttr(dsi.getDsd());
        setAvailableCrossSectionalGroups(dsi.getDsd());
        setAvailableCrossSectionalSections(dsi.getDsd());
        setAvailableCrossSectionalDimensions(dsi.getDsd());
        setAvailableCrossSectionalObservation(dsi.getDsd());
        // isDsdCrossSectional is set only here and only for a cross-sectional structure. Every
        // branch below that replaces an error's attachment level with the cross-sectional level is
        // gated by it.
        if (dsi.getDsd() instanceof CrossSectionalDataStructureBean) {
            isDsdCrossSectional = true;
        }
    }

    /**
     * Validates the data set attributes.
     *
     * @param key KeyValue.
     */
    public void validateDataSetAttributes(List<KeyValue> key) {
        // Errors go into this local list, not into the pending exceptions list, so they reach the
        // caller together in one SuppressedException at the end. They are never passed through
        // finishedObs and so are never added to exceptionsAll.
        List<Throwable> throwables = new ArrayList<Throwable>();
        for (KeyValue kv : key) {
            // The lookup covers every component type, so a dimension or measure id reported as a
            // dataset attribute is found and handled by the type check below rather than reported
            // as undefined.
            ComponentSuperBean attribute = dsd.getComponentById(kv.getConcept());
            if (attribute == null) {
                String format = String.format("Data Structure Definition does not define an Attribute with Id %s", kv.getConcept());
                DataValidationError dataValidationError = new DataValidationError(ExceptionCode.DATASET_UNDEFINED_ATTRIBUTE, format, null, DATASET_LEVEL.DATASET, kv.getConcept());
                dataValidationError.setConceptName(kv.getConcept());
                dataValidationError.setConceptValue(kv.getCode());
                addException(throwables, dataValidationError);
                // With no component there is no codelist or text format, so validateComponent is
                // skipped for this value.
                continue;
            } else {
                // Here the id names a component that is not a data attribute. The error records
                // the component's real structure type, and the value still falls through to
                // validateComponent and is checked against that component's codelist and format.
                if (attribute.getBuiltFrom().getStructureType() != SDMX_STRUCTURE_TYPE.DATA_ATTRIBUTE) {
                    String format = String.format("Data Structure Definition component '%s' is not an attribute it is a %s", kv.getConcept(), attribute.getBuiltFrom().getStructureType().getType());
                    DataValidationError dataValidationError = new DataValidationError(ExceptionCode.DATASET_NOT_ATTRIBUTE, format, null, DATASET_LEVEL.DATASET, kv.getConcept(), attribute.getBuiltFrom().getStructureType());
                    dataValidationError.setConceptName(kv.getConcept());
                    dataValidationError.setConceptValue(kv.getCode());
                    dataValidationError.setConceptType(attribute.getBuiltFrom().getStructureType());
                    if (isDsdCrossSectional) {
                        // For a cross-sectional structure the level comes from the parent's
                        // mapping; NONE means the concept has no cross-sectional level, and
                        // DATASET is kept.
                        dataValidationError.setAttributeAttachmentLevel(getLevelFromConceptId(kv.getConcept()) != DATASET_LEVEL.NONE ? getLevelFromConceptId(kv.getConcept()) : DATASET_LEVEL.DATASET);
                    }
                    // Position lookup used for every error in this class: when the thread-local
                    // position map is set, the position stored under the error's attachment level
                    // is used, else the one under NONE. When there is no map the error gets no
                    // position.
                    if (ThreadLocalReadingPosition.getPosition().get() != null) {
                        if (ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()) != null) {
                            dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()));
                        } else {
                            dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(DATASET_LEVEL.NONE));
                        }
                    }
                    addException(throwables, dataValidationError);

                } else {
                    AttributeSuperBean attr = (AttributeSuperBean) attribute;
                    // An attribute that the structure attaches to series, group or observation but
                    // that is reported on the dataset is flagged. Its value is still validated
                    // below.
                    if (attr.getAttachmentLevel() != ATTRIBUTE_ATTACHMENT_LEVEL.DATA_SET) {
                        String format = String.format("Data Structure Definition attribute '%s' is not attached to the dataset, it is attached to the: %s", kv.getConcept(), attr.getAttachmentLevel());
                        DataValidationError dataValidationError = new DataValidationError(ExceptionCode.DATASET_WRONG_ATTACHMENT, format, null, DATASET_LEVEL.DATASET, kv.getConcept(), attr.getAttachmentLevel(), DATASET_LEVEL.DATASET);
                        if (isDsdCrossSectional) {
                            dataValidationError.setAttributeAttachmentLevel(getLevelFromConceptId(kv.getConcept()) != DATASET_LEVEL.NONE ? getLevelFromConceptId(kv.getConcept()) : DATASET_LEVEL.DATASET);
                        }
                        dataValidationError.setConceptName(kv.getConcept());
                        dataValidationError.setConceptValue(kv.getCode());
                        dataValidationError.setConceptType(attr.getBuiltFrom().getStructureType());
                        if (ThreadLocalReadingPosition.getPosition().get() != null) {
                            if (ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()) != null) {
                                dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()));
                            } else {
                                dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(DATASET_LEVEL.NONE));
                            }
                        }
                        addException(throwables, dataValidationError);
                    }
                }
            }
            // Reached for every component that was found, including those just flagged, so one
            // value can produce both a placement error and a code or format error.
            validateComponent(null, kv, attribute, DATASET_LEVEL.DATASET, throwables);
        }
        // The exception is thrown only when at least one error was found; a clean set of
        // attributes returns normally.
        if (!throwables.isEmpty()) {
            throw new SuppressedException(throwables);
        }
    }

    /**
     * Validates keys.
     *
     * @param keyable Keyable.
     */
    public void validateKey(Keyable keyable) {
        // Series keys are checked against the full dimension list in dsi, group keys against the
        // dimensions of their own group. The level chosen here is the default attachment level for
        // every error built from this key.
        DATASET_LEVEL level = keyable.isSeries() ? DATASET_LEVEL.SERIES : DATASET_LEVEL.GROUP;
        Map<String, AttributeSuperBean> attributesInDsd;

        if (!keyable.isSeries()) {
            // An unknown group is the only case in this method that throws at once; the rest of
            // the key is then not validated and nothing is queued for it.
            GroupSuperBean group = dsd.getGroup(keyable.getGroupName());
            if (group == null) {
                String format = String.format("Data Structure Definition does not define a Group with id %s", keyable.getGroupName());
                throw new SdmxDataValidationException(new DataValidationError(ExceptionCode.DATASET_GROUP_UNDEFINED, format, keyable, DATASET_LEVEL.GROUP, keyable.getGroupName()));
            }
            // This group's attribute map from dsi; the attribute loop below looks up every
            // reported group attribute in it.
            attributesInDsd = dsi.getGroupAttributesSuperBeans().get(group.getId());

            for (KeyValue kv : keyable.getKey()) {
                // Each reported value must name a dimension of this group. A value outside the
                // group is queued as an error here but is still checked against the structure's
                // full dimension map further down.
                if (group.getDimensionById(kv.getConcept()) == null) {
                    // the component is not defined in the group
                    DataValidationError dataValidationError = new DataValidationError();
                    String message = String.format("Data Structure Definition does not define Component '%s' in Group '%s'", kv.getConcept(), group.getId());
                    dataValidationError.setErrorMessage(message);
                    dataValidationError.setAttributeAttachmentLevel(level);
                    if (isDsdCrossSectional) {
                        dataValidationError.setAttributeAttachmentLevel(getLevelFromConceptId(kv.getConcept()) != DATASET_LEVEL.NONE ? getLevelFromConceptId(kv.getConcept()) : level);
                    }
                    dataValidationError.setCode(ExceptionCode.DATASET_GROUP_UNDEFINED_COMPONENT);
                    dataValidationError.setArgs(kv.getConcept(), group.getId());
                    dataValidationError.setKey(keyable);
                    dataValidationError.setConceptName(kv.getConcept());
                    dataValidationError.setConceptValue(kv.getCode());
                    // The concept type is filled only when the id names some component of the
                    // structure.
                    ComponentSuperBean groupComponent = dsd.getComponentById(kv.getConcept());
                    if (groupComponent != null) {
                        dataValidationError.setConceptType(groupComponent.getBuiltFrom().getStructureType());
                    }
                    if (ThreadLocalReadingPosition.getPosition().get() != null) {
                        if (ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()) != null) {
                            dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()));
                        } else {
                            dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(DATASET_LEVEL.NONE));
                        }
                    }
                    addException(exceptions, dataValidationError);
                }
            }
            // Missing group dimensions are searched only when the count of reported values differs
            // from the group's dimension count. Example: group dimensions A, B and C with a key
            // reporting A and C gives 2 against 3; B is not reported, so one missing-concept error
            // is queued for B.
            if (keyable.getKey().size() != group.getDimensions().size()) {
                Set<String> reportedKeys = new HashSet<String>();
                for (KeyValue kv : keyable.getKey()) {
                    reportedKeys.add(kv.getConcept());
                }
                Iterator<DimensionSuperBean> groupDimensionsIterator = group.getDimensions().iterator();
                while (groupDimensionsIterator.hasNext()) {
                    DimensionSuperBean dsdKey = groupDimensionsIterator.next();
                    String dsdKeyId = dsdKey.getBuiltFrom().getId();
                    if (!reportedKeys.contains(dsdKeyId)) {
                        // Do not do this for the cross sectional measure
                        if (!dsdKeyId.equals(keyable.getCrossSectionConcept())) {
                            DataValidationError dataValidationError = new DataValidationError(ExceptionCode.DATASET_MISSING_GROUP_KEY_CONCEPT, dsdKeyId + " is missing from group and is mandatory", keyable, DATASET_LEVEL.GROUP, dsdKeyId);
                            if (ThreadLocalReadingPosition.getPosition().get() != null) {
                                if (ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()) != null) {
                                    dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()));
                                } else {
                                    dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(DATASET_LEVEL.NONE));
                                }
                            }
                            addException(exceptions, dataValidationError);
                        }
                    }
                }
            }
        } else {
            // Example: dimensions D1, D2 and D3, cross-section concept D3 and a key reporting only
            // D1. The count is 1 against 3, D2 is listed as missing, and the message reads "Got
            // '1', expected '3' D2".
            if (keyable.getKey().size() != dsi.getDimSize()) {
                Set<String> reportedKeys = new HashSet<String>();
                for (KeyValue kv : keyable.getKey()) {
                    reportedKeys.add(kv.getConcept());
                }
                StringBuilder sb = new StringBuilder();
                String concat = "";
                Set<String> dsdKeyIds = dsi.getDimensionMap().keySet();
                for (String dsdKeyId : dsdKeyIds) {
                    if (!reportedKeys.contains(dsdKeyId)) {
                        // If it was the cross sectional measure then ignore it
                        if (!dsdKeyId.equals(keyable.getCrossSectionConcept())) {
                            sb.append(concat + dsdKeyId);
                            concat = ", ";
                        }
                    }
                }

                String message = String.format("Dataset key unexpected size.  Got '%d', expected '%d' %s", keyable.getKey().size(), dsi.getDimSize(), sb.toString());
                DataValidationError dataValidationError = new DataValidationError();
                dataValidationError.setCode(ExceptionCode.DATASET_MISSING_VALUE_FOR_DIMENSION);
                // When no dimension is listed as missing (for example the count differs only
                // because of extra values, or the only missing one is the cross-section concept),
                // the whole message is used as the argument; otherwise the comma-separated list of
                // missing ids is.
                if ("".equals(sb.toString())) {
                    dataValidationError.setArgs(message);
                } else {
                    dataValidationError.setArgs(sb.toString());
                }
                dataValidationError.setAttributeAttachmentLevel(level);
                if (isDsdCrossSectional) {
                    // The joined list of missing ids is passed to getLevelFromConceptId as one
                    // string, so when several ids are missing the lookup is made on the combined
                    // text.
                    dataValidationError.setAttributeAttachmentLevel(getLevelFromConceptId(sb.toString()) != DATASET_LEVEL.NONE ? getLevelFromConceptId(sb.toString()) : level);
                }
                dataValidationError.setErrorMessage(message);
                dataValidationError.setKey(keyable);
                if (ThreadLocalReadingPosition.getPosition().get() != null) {
                    if (ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()) != null) {
                        dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()));
                    } else {
                        dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(DATASET_LEVEL.NONE));
                    }
                }
                addException(exceptions, dataValidationError);
            }

            // Series attributes are validated against the series attribute map from dsi.
            attributesInDsd = dsi.getSeriesAttributesSuperBeans();
        }

        // validate the key values
        for (KeyValue kv : keyable.getKey()) {

            // A dimension found in the super-bean map is validated as usual. One found only in the
            // plain dimension map and marked as a measure dimension is handed to
            // validateMeasureDimension instead. Any other id gets an undefined-dimension error.
            DimensionSuperBean dimension = dsi.getDimensionMapSuperBeans().get(kv.getConcept());
            if (dimension == null) {
                DimensionBean component = dsi.getDimensionMap().get(kv.getConcept());
                if (component != null) {
                    if (component.isMeasureDimension()) {
                        validateMeasureDimension(keyable, level, kv, component);
                        continue;
                    }
                }
                String message = String.format("DSD series key dimension not found : %s", kv.getConcept());
                DataValidationError dataValidationError = new DataValidationError();
                dataValidationError.setCode(ExceptionCode.DATASET_UNDEFINED_DIMENSION);
                dataValidationError.setArgs(kv.getConcept());
                dataValidationError.setAttributeAttachmentLevel(level);
                if (isDsdCrossSectional) {
                    dataValidationError.setAttributeAttachmentLevel(getLevelFromConceptId(kv.getConcept()) != DATASET_LEVEL.NONE ? getLevelFromConceptId(kv.getConcept()) : level);
                }
                dataValidationError.setErrorMessage(message);
                dataValidationError.setKey(keyable);
                dataValidationError.setConceptName(kv.getConcept());
                dataValidationError.setConceptValue(kv.getCode());
                if (ThreadLocalReadingPosition.getPosition().get() != null) {
                    if (ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()) != null) {
                        dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()));
                    } else {
                        dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(DATASET_LEVEL.NONE));
                    }
                }
                addException(exceptions, dataValidationError);
                // No component exists, so the code and format checks are skipped for this value.
                continue;
            }
            // Validates the code, then the text format; any errors are queued in the pending list.
            validateComponent(keyable, kv, dimension, level, exceptions);
        }

        for (KeyValue kv : keyable.getAttributes()) {

            // The map was picked above: the group's map for a group key, the series map for a
            // series key.
            AttributeSuperBean attribute = attributesInDsd.get(kv.getConcept());
            if (attribute == null) {
                // The message names the attachment, giving either "series" or "group" followed by
                // the group id.
                String attach = keyable.isSeries() ? "series" : "group " + keyable.getGroupName();
                String message = String.format("%s attribute '%s' does not exist in Data Structure", attach, kv.getConcept());

                DataValidationError dataValidationError = new DataValidationError();
                dataValidationError.setCode(keyable.isSeries() ? ExceptionCode.DATASET_SERIES_UNDEFINED_ATTRIBUTE : ExceptionCode.DATASET_GROUP_UNDEFINED_ATTRIBUTE);
                dataValidationError.setArgs(kv.getConcept());
                dataValidationError.setAttributeAttachmentLevel(level);
                dataValidationError.setErrorMessage(message);
                dataValidationError.setKey(keyable);
                dataValidationError.setConceptName(kv.getConcept());
                dataValidationError.setConceptValue(kv.getCode());
                if (ThreadLocalReadingPosition.getPosition().get() != null) {
                    if (ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()) != null) {
                        dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()));
                    } else {
                        dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(DATASET_LEVEL.NONE));
                    }
                }
                addException(exceptions, dataValidationError);
                // An undefined attribute has no codelist or format to check, so validation moves
                // to the next attribute.
                continue;
            }

            // Attribute values go through the same code and format checks as key values, at this
            // key's level.
            validateComponent(keyable, kv, attribute, level, exceptions);
        }
        // Non-time-series data may carry the time on the series. It is required only when the
        // structure has a time dimension and the dimension at observation is not ALL.
        if (!dsi.isTimeSeries()) {
            if (keyable.isSeries()) {
                if (dsi.getDsd().getTimeDimension() != null) {
                    if (!DIMENSION_AT_OBSERVATION.ALL.getVal().equals(dsi.getDimensionAtObservation())) {
                        // A series without a time value is reported with the date format code and
                        // an empty argument.
                        if (!ObjectUtil.validString(keyable.getObsTime())) {
                            DataValidationError dataValidationError = new DataValidationError();
                            dataValidationError.setErrorMessage("Series missing time dimension for cross sectional data");
                            dataValidationError.setCode(ExceptionCode.INVALID_DATE_FORMAT);
                            dataValidationError.setAttributeAttachmentLevel(DATASET_LEVEL.SERIES);
                            dataValidationError.setArgs("");
                            dataValidationError.setKey(keyable);
                            if (ThreadLocalReadingPosition.getPosition().get() != null) {
                                if (ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()) != null) {
                                    dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()));
                                } else {
                                    dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(DATASET_LEVEL.NONE));
                                }
                            }
                            addException(exceptions, dataValidationError);
                        } else {
                            // validateTimeDimension queues its own format errors. The catch turns
                            // anything the validator throws into a date-format error that carries
                            // the throwable's message and the reported time.
                            try {
                                validateTimeDimension(dsd.getTimeDimension(), keyable, keyable.getObsTime(), DATASET_LEVEL.SERIES);
                            } catch (Throwable t) {
                                DataValidationError dataValidationError = new DataValidationError();
                                dataValidationError.setAttributeAttachmentLevel(DATASET_LEVEL.SERIES);
                                dataValidationError.setErrorMessage(t.getMessage());
                                dataValidationError.setKey(keyable);
                                dataValidationError.setCode(ExceptionCode.INVALID_DATE_FORMAT);
                                dataValidationError.setArgs(keyable.getObsTime());
                                if (ThreadLocalReadingPosition.getPosition().get() != null) {
                                    if (ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()) != null) {
                                        dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()));
                                    } else {
                                        dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(DATASET_LEVEL.NONE));
                                    }
                                }
                                addException(exceptions, dataValidationError);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks the value of a measure dimension, which the caller found only in the plain dimension
     * map. A null value is treated as missing, with separate codes for series and group keys. An
     * empty value is flagged only when the dimension's structure is cross-sectional. Any other
     * value must be a code of the measure dimension's codelist, or else an item id in its
     * representation's concept scheme. The concept scheme is fetched first and is used only in
     * that last case.
     */
    private void validateMeasureDimension(Keyable keyable, DATASET_LEVEL level, KeyValue kv, DimensionBean component) {
        ConceptSchemeSuperBean conceptSchemeSuperBean = dsi.getSuperBeanRetrievalManager().getConceptSchemeSuperBean(component.getRepresentation().getRepresentation());
        // Null means the value was not reported at all, so the error says the dimension is missing
        // and mandatory.
        if (kv.getCode() == null) {
            // Considered a missing value
            if (keyable.isSeries()) {
                DataValidationError dataValidationError = new DataValidationError(ExceptionCode.DATASET_MISSING_VALUE_FOR_DIMENSION, component.getId() + " is missing from series and is mandatory", keyable, level, component, component.getId());
                if (isDsdCrossSectional) {
                    dataValidationError.setAttributeAttachmentLevel(getLevelFromConceptId(component.getId()) != DATASET_LEVEL.NONE ? getLevelFromConceptId(component.getId()) : level);
                }
                dataValidationError.setConceptName(kv.getConcept());
                dataValidationError.setConceptValue(kv.getCode());
                dataValidationError.setConceptType(component.getStructureType());
                if (ThreadLocalReadingPosition.getPosition().get() != null) {
                    if (ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()) != null) {
                        dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()));
                    } else {
                        dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(DATASET_LEVEL.NONE));
                    }
                }
                addException(exceptions, dataValidationError);
            } else {
                DataValidationError dataValidationError = new DataValidationError(ExceptionCode.DATASET_MISSING_GROUP_KEY_CONCEPT, component.getId() + " is missing from group and is mandatory", keyable, level, component, component.getId());
                if (isDsdCrossSectional) {
                    dataValidationError.setAttributeAttachmentLevel(getLevelFromConceptId(kv.getConcept()) != DATASET_LEVEL.NONE ? getLevelFromConceptId(kv.getConcept()) : level);
                }
                dataValidationError.setConceptName(kv.getConcept());
                dataValidationError.setConceptValue(kv.getCode());
                dataValidationError.setConceptType(component.getStructureType());
                if (ThreadLocalReadingPosition.getPosition().get() != null) {
                    if (ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()) != null) {
                        dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()));
                    } else {
                        dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(DATASET_LEVEL.NONE));
                    }
                }
                addException(exceptions, dataValidationError);
            }
        } else if (!ObjectUtil.validString(kv.getCode())) {
            if (component.getMaintainableParent() instanceof CrossSectionalDataStructureBean) {
                CrossReferenceBean codelistForMeasureDimension = ((CrossSectionalDataStructureBean) component.getMaintainableParent()).getCodelistForMeasureDimension(component.getId());
                // The reported value is shown as two quotes, and the error names the target URN of
                // the measure dimension's codelist.
                DataValidationError dataValidationError = new DataValidationError(ExceptionCode.DATASET_INVALID_CODE, "Empty value for component " + component.getId(), keyable, level, component, component.getId(), "''", codelistForMeasureDimension.getTargetUrn());
                if (isDsdCrossSectional) {
                    dataValidationError.setAttributeAttachmentLevel(getLevelFromConceptId(kv.getConcept()) != DATASET_LEVEL.NONE ? getLevelFromConceptId(kv.getConcept()) : level);
                }
                dataValidationError.setConceptName(kv.getConcept());
                dataValidationError.setConceptValue(kv.getCode());
                dataValidationError.setConceptType(component.getStructureType());
                if (ThreadLocalReadingPosition.getPosition().get() != null) {
                    if (ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()) != null) {
                        dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()));
                    } else {
                        dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(DATASET_LEVEL.NONE));
                    }
                }
                addException(exceptions, dataValidationError);
            }
        } else {
            // validate the code
            if (component.getMaintainableParent() instanceof CrossSectionalDataStructureBean) {
                // The cross-sectional structure maps the measure dimension id to a codelist
                // reference. That codelist is resolved through the retrieval manager and searched
                // by code value.
                CrossReferenceBean codelistForMeasureDimension = ((CrossSectionalDataStructureBean) component.getMaintainableParent()).getCodelistForMeasureDimension(component.getId());
                CodelistSuperBean codelistSuperBean = dsi.getSuperBeanRetrievalManager().getCodelistSuperBean(codelistForMeasureDimension);
                CodeSuperBean codeSuperBean = codelistSuperBean.getCodeByValue(kv.getCode());
                if (codeSuperBean == null) {
                    DataValidationError dataValidationError = new DataValidationError(ExceptionCode.DATASET_INVALID_CODE, "Invalid value " + kv.getCode() + " for component " + component.getId(), keyable, level, component.getStructureType().getType(), component.getId(), kv.getCode(), codelistForMeasureDimension.getTargetUrn());
                    if (isDsdCrossSectional) {
                        dataValidationError.setAttributeAttachmentLevel(getLevelFromConceptId(kv.getConcept()) != DATASET_LEVEL.NONE ? getLevelFromConceptId(kv.getConcept()) : level);
                    }
                    dataValidationError.setConceptName(kv.getConcept());
                    dataValidationError.setConceptValue(kv.getCode());
                    dataValidationError.setConceptType(component.getStructureType());
                    if (ThreadLocalReadingPosition.getPosition().get() != null) {
                        if (ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()) != null) {
                            dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()));
                        } else {
                            dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(DATASET_LEVEL.NONE));
                        }
                    }
                    addException(exceptions, dataValidationError);
                }
            } else {
                // Otherwise the value must be the id of a concept in the scheme referenced by the
                // dimension's representation; the error names that scheme's URN.
                ConceptBean itemById = conceptSchemeSuperBean.getBuiltFrom().getItemById(kv.getCode());
                if (itemById == null) {
                    DataValidationError dataValidationError = new DataValidationError(ExceptionCode.DATASET_INVALID_CODE, "Invalid value " + kv.getCode() + " for component " + component.getId(), keyable, level, component.getStructureType().getType(), component.getId(), kv.getCode(), conceptSchemeSuperBean.getUrn());
                    if (isDsdCrossSectional) {
                        dataValidationError.setAttributeAttachmentLevel(getLevelFromConceptId(kv.getConcept()) != DATASET_LEVEL.NONE ? getLevelFromConceptId(kv.getConcept()) : level);
                    }
                    dataValidationError.setConceptName(kv.getConcept());
                    dataValidationError.setConceptValue(kv.getCode());
                    dataValidationError.setConceptType(component.getStructureType());
                    if (ThreadLocalReadingPosition.getPosition().get() != null) {
                        if (ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()) != null) {
                            dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()));
                        } else {
                            dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(DATASET_LEVEL.NONE));
                        }
                    }
                    addException(exceptions, dataValidationError);
                }
            }
        }

    }

    /**
     * Validates the structure of an observation.
     *
     * @param obs Observation.
     */
    public void validateObs(Observation obs) {
        // Retrieve the conf status only if CONF_STATUS is reported
        if (obs.getAttribute("CONF_STATUS") != null) {
            confStatusValue = obs.getAttribute("CONF_STATUS").getCode();
        } else {
            confStatusValue = null;
        }
        // Only time-series data requires a time on every observation. Non-time-series data checks
        // the series time in validateKey.
        if (dsi.isTimeSeries()) {
            if (!ObjectUtil.validString(obs.getObsTime())) {
                DataValidationError dataValidationError = new DataValidationError();
                dataValidationError.setErrorMessage("Observation missing time dimension for time series data");
                dataValidationError.setCode(ExceptionCode.DATASET_TS_OBS_NO_TIME);
                dataValidationError.setAttributeAttachmentLevel(DATASET_LEVEL.OBS);
                dataValidationError.setKey(obs.getSeriesKey());
                if (isDsdCrossSectional) {
                    // The time dimension's id decides the cross-sectional level; a result of NONE
                    // keeps OBS.
                    dataValidationError.setAttributeAttachmentLevel(getLevelFromConceptId(dsi.getDsd().getTimeDimension().getId()) != DATASET_LEVEL.NONE ? getLevelFromConceptId(dsi.getDsd().getTimeDimension().getId()) : DATASET_LEVEL.OBS);
                }
                // The concept value is the observation value, since there is no time value to
                // report.
                dataValidationError.setConceptValue(obs.getObservationValue());
                dataValidationError.setConceptName(dsi.getDsd().getTimeDimension().getId());
                dataValidationError.setConceptType(dsi.getDsd().getTimeDimension().getStructureType());
                if (ThreadLocalReadingPosition.getPosition().get() != null) {
                    if (ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()) != null) {
                        dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()));
                    } else {
                        dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(DATASET_LEVEL.NONE));
                    }
                }
                addException(exceptions, dataValidationError);
            } else {
                try {
                    // The observation's series key travels with any format error, so the error can
                    // be traced to its series.
                    validateTimeDimension(dsd.getTimeDimension(), obs.getSeriesKey(), obs.getObsTime(), DATASET_LEVEL.OBS);
                } catch (Throwable t) {
                    DataValidationError dataValidationError = new DataValidationError();
                    dataValidationError.setAttributeAttachmentLevel(DATASET_LEVEL.OBS);
                    if (isDsdCrossSectional) {
                        dataValidationError.setAttributeAttachmentLevel(getLevelFromConceptId(dsi.getDsd().getTimeDimension().getId()) != DATASET_LEVEL.NONE ? getLevelFromConceptId(dsi.getDsd().getTimeDimension().getId()) : DATASET_LEVEL.OBS);
                    }
                    dataValidationError.setErrorMessage(t.getMessage());
                    dataValidationError.setKey(obs.getSeriesKey());
                    dataValidationError.setCode(ExceptionCode.INVALID_DATE_FORMAT);
                    dataValidationError.setArgs(obs.getObsTime());
                    dataValidationError.setConceptValue(obs.getObsTime());
                    dataValidationError.setConceptName(dsi.getDsd().getTimeDimension().getId());
                    dataValidationError.setConceptType(dsi.getDsd().getTimeDimension().getStructureType());
                    if (ThreadLocalReadingPosition.getPosition().get() != null) {
                        if (ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()) != null) {
                            dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()));
                        } else {
                            dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(DATASET_LEVEL.NONE));
                        }
                    }
                    addException(exceptions, dataValidationError);
                }
            }
        }

        // A null observation value skips the format check, and validateTextFormat also skips an
        // empty string. The list starts as null, and the list that the validator returns is used
        // as the outcome.
        if (obs.getObservationValue() != null) {
            List<String> errorMessages = null;
            PrimaryMeasureSuperBean primaryMeasure = dsd.getPrimaryMeasure();
            errorMessages = validateTextFormat(primaryMeasure, obs.getObservationValue(), errorMessages);
            if (ObjectUtil.validCollection(errorMessages)) {
                // Measure values reach addTextFormatException directly, which masks them when the
                // confidentiality flag is "true".
                addTextFormatException(primaryMeasure, obs.getSeriesKey(), DATASET_LEVEL.OBS, exceptions, errorMessages, obs.getObservationValue());
            }
        }
        // Each observation attribute must be in the structure's observation attribute map from
        // dsi.
        for (KeyValue kv : obs.getAttributes()) {
            AttributeSuperBean attribute = dsi.getObsAttributesSuperBeans().get(kv.getConcept());
            if (attribute == null) {
                // The message names the structure by the postfix of the series key's structure
                // URN.
                String urnPostfix = UrnUtil.getUrnPostfix(obs.getSeriesKey().getDataStructure().getUrn());
                String message = String.format("Observation Attribute '%s' is not defined by Data Structure: %s", kv.getConcept(), urnPostfix);

                DataValidationError dataValidationError = new DataValidationError();
                dataValidationError.setAttributeAttachmentLevel(DATASET_LEVEL.OBS);
                if (isDsdCrossSectional) {
                    dataValidationError.setAttributeAttachmentLevel(getLevelFromConceptId(kv.getConcept()) != DATASET_LEVEL.NONE ? getLevelFromConceptId(kv.getConcept()) : DATASET_LEVEL.OBS);
                }
                dataValidationError.setErrorMessage(message);
                dataValidationError.setKey(obs.getSeriesKey());
                dataValidationError.setCode(ExceptionCode.DATASET_OBS_UNDEFINED_ATTRIBUTE);
                dataValidationError.setArgs(kv.getConcept());
                dataValidationError.setConceptName(kv.getConcept());
                dataValidationError.setConceptValue(kv.getCode());
                if (ThreadLocalReadingPosition.getPosition().get() != null) {
                    if (ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()) != null) {
                        dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()));
                    } else {
                        dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(DATASET_LEVEL.NONE));
                    }
                }
                addException(exceptions, dataValidationError);
                continue;
            }

            // An optional attribute with no valid value is skipped. A mandatory one is always
            // validated, so an empty mandatory attribute reaches validateCode and is reported
            // there.
            if (attribute.isMandatory() || ObjectUtil.validString(kv.getCode())) {
                validateComponent(obs.getSeriesKey(), kv, attribute, DATASET_LEVEL.OBS, exceptions);
            }
        }
    }


    /**
     * Joins the messages with the platform line separator and puts no separator after the last
     * one. Example: ["a", "b"] gives "a", a line break, then "b". A null or empty list gives an
     * empty builder.
     */
    private StringBuilder buildMessage(List<String> errorMessages) {

        StringBuilder sb = new StringBuilder();
        if (errorMessages != null && errorMessages.size() > 0) {
            for (int i = 0; i < errorMessages.size() - 1; i++) {
                sb.append(errorMessages.get(i) + System.getProperty("line.separator"));
            }
            sb.append(errorMessages.get(errorMessages.size() - 1));
        }
        return sb;
    }

    /**
     * Each error is wrapped in an SdmxDataValidationException, which is the type
     * isDuplicateExceptions looks for when it compares stored errors.
     */
    private static void addException(List<Throwable> throwables, DataValidationError dataValidationError) {
        throwables.add(new SdmxDataValidationException(dataValidationError));
    }

    /**
     * Hands every queued error from validateKey and validateObs to the handler in the order they
     * were found, archives each in exceptionsAll, then empties the queue. Errors queued but not
     * yet flushed take no part in duplicate detection.
     */
    public void finishedObs(ExceptionHandler exceptionHandler) {
        for (Throwable throwable : exceptions) {
            exceptionHandler.handleException(throwable);
            exceptionsAll.add(throwable);
        }
        exceptions.clear();
    }

    /**
     * Runs the code check first and the format check second. The format check is attempted only
     * when the component has a text format; an empty message list makes addTextFormatException do
     * nothing.
     */
    private void validateComponent(Keyable key, KeyValue kv, ComponentSuperBean component, DATASET_LEVEL level, List<Throwable> throwables) {

        // 1. validate the code
        validateCode(key, kv, component, level, throwables);
        // 2. validate the value format
        if (component.getTextFormat() != null) {
            List<String> errorMessages = new ArrayList<String>();
            errorMessages = validateTextFormat(component, kv.getCode(), errorMessages);
            addTextFormatException(component, key, level, throwables, errorMessages, kv.getCode());

        }
    }

    /**
     * Builds one error out of every format message for a value. Other components always show the
     * raw value. For the primary or cross-sectional measure, the value is shown or masked by the
     * confidentiality flag. The error is queued only when no equivalent error is already in
     * exceptionsAll.
     */
    private void addTextFormatException(ComponentSuperBean component, Keyable key, DATASET_LEVEL level, List<Throwable> throwables, List<String> errorMessages, String code) {
        // if the text format validation reports errors then a new error is added for
        // the output report
        DataValidationError dataValidationError;
        // No error is built when the validator returned no messages.
        if (ObjectUtil.validCollection(errorMessages)) {
            String errorMessage = buildMessage(errorMessages).toString();
            final String componentType = component.getBuiltFrom().getStructureType().getType();
            String msg = null;
            String isConfidential = getObsValueConfidential();
            // Dimensions and attributes are never masked, so isConfidential is forced to "false"
            // whatever the flag holds.
            if (component.getBuiltFrom().getStructureType() != SDMX_STRUCTURE_TYPE.CROSS_SECTIONAL_MEASURE && component.getBuiltFrom().getStructureType() != SDMX_STRUCTURE_TYPE.PRIMARY_MEASURE) {
                msg = String.format("%s '%s' is reporting value '%s' which %s"
                        , componentType
                        , component.getId()
                        , code, errorMessage);
                isConfidential = "false";
            } else if (getObsValueConfidential().equalsIgnoreCase("false")) {
                msg = String.format("%s '%s'  is reporting value '%s' which %s"
                        , componentType
                        , component.getId()
                        , code, errorMessage);
                isConfidential = "false";
            } else if (getObsValueConfidential().equalsIgnoreCase("true")) {
                // A flag of "true" puts the placeholder text in the message instead of the value.
                isConfidential = "true";
                msg = String.format("%s '%s' is reporting value '%s' which %s"
                        , componentType
                        , component.getId()
                        , "(Confidential Value)", errorMessage);
            }

            // The value argument and the concept value below both use the placeholder when
            // isConfidential is "true", so a masked value does not appear in any field of the
            // error.
            dataValidationError = new DataValidationError(ExceptionCode.DATASET_INVALID_FORMAT, msg, key, level, componentType, component.getId(),
                    isConfidential.equalsIgnoreCase("true") ? "(Confidential Value)" : code, errorMessage);
            if (isDsdCrossSectional) {
                dataValidationError.setAttributeAttachmentLevel(getLevelFromConceptId(component.getId()) != DATASET_LEVEL.NONE ? getLevelFromConceptId(component.getId()) : level);
            }
            dataValidationError.setConceptName(component.getId());
            dataValidationError.setConceptValue(isConfidential.equalsIgnoreCase("true") ? "(Confidential Value)" : code);
            dataValidationError.setConceptType(component.getBuiltFrom().getStructureType());
            if (ThreadLocalReadingPosition.getPosition().get() != null) {
                if (ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()) != null) {
                    dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()));
                } else {
                    dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(DATASET_LEVEL.NONE));
                }
            }

            // A candidate built from a cross-sectional structure and matching a flushed error by
            // checkEqualException is dropped.
            if (!isDuplicateExceptions(exceptionsAll, new SdmxDataValidationException(dataValidationError))) {
                addException(throwables, dataValidationError);
            }
        }
    }

    /**
     * Returns the given list unchanged when the component has no text format or the value is null
     * or empty. Otherwise the validator gets the current thread's structure version and
     * dataVersionCompatibility, and its returned list is the result.
     */
    private List<String> validateTextFormat(ComponentSuperBean componentSb,
                                            String code, List<String> errorMessages) {

        TextFormatBean textFormat = componentSb.getTextFormat();
        if (textFormat == null) {
            return errorMessages;
        }
        // validate the format
        if (code == null || "".equals(code)) {
            return errorMessages;
        }
        return TextFormatValidator.validateTextFormat(textFormat, code,
                ThreadLocalSdmxBeanVersion.getCurrentStructureVersion().get(), dataVersionCompatibility, errorMessages);
    }

    /**
     * Reports missing, empty or unknown codes for a component. Null and empty values get different
     * treatment by level, and a non-empty value is searched in the component's codelist.
     * Components without a codelist accept any non-null value. Each error is queued only if no
     * equivalent one is already in exceptionsAll.
     */
    private void validateCode(Keyable keyable, KeyValue kv, ComponentSuperBean component, DATASET_LEVEL level, List<Throwable> throwables) {

        if (kv.getCode() == null) {
            // provide specific error depending on whether it is a Series, Group or attribute
            if (level == DATASET_LEVEL.DATASET || keyable == null) {
                if (component.getBuiltFrom().getStructureType() == SDMX_STRUCTURE_TYPE.DATA_ATTRIBUTE) {
                    AttributeSuperBean attr = (AttributeSuperBean) component;
                    String componentType = component.getBuiltFrom().getStructureType().getType();
                    if (attr.isMandatory()) {
                        DataValidationError dataValidationError = new DataValidationError(ExceptionCode.DATASET_INVALID_CODE, "Empty value for component " + component.getId(), keyable, level, componentType, component.getId(), "''", component.getUrn());
                        if (isDsdCrossSectional) {
                            dataValidationError.setAttributeAttachmentLevel(getLevelFromConceptId(kv.getConcept()) != DATASET_LEVEL.NONE ? getLevelFromConceptId(kv.getConcept()) : level);
                        }
                        dataValidationError.setConceptName(kv.getConcept());
                        dataValidationError.setConceptValue("");
                        dataValidationError.setConceptType(component.getBuiltFrom().getStructureType());
                        if (ThreadLocalReadingPosition.getPosition().get() != null) {
                            if (ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()) != null) {
                                dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()));
                            } else {
                                dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(DATASET_LEVEL.NONE));
                            }
                        }

                        if (!isDuplicateExceptions(exceptionsAll, new SdmxDataValidationException(dataValidationError)))
                            addException(throwables, dataValidationError);
                    }
                }
            } else {
                // Any other call with a key, including observation attributes passed with their
                // series key, is reported as missing from a series or a group depending on
                // keyable.isSeries(), whatever the level.
                if (keyable.isSeries()) {
                    DataValidationError dataValidationError = new DataValidationError(ExceptionCode.DATASET_MISSING_VALUE_FOR_DIMENSION, component.getId() + " is missing from series and is mandatory", keyable, level, component.getId());
                    if (isDsdCrossSectional) {
                        dataValidationError.setAttributeAttachmentLevel(getLevelFromConceptId(component.getId()) != DATASET_LEVEL.NONE ? getLevelFromConceptId(component.getId()) : level);
                    }
                    dataValidationError.setConceptName(kv.getConcept());
                    dataValidationError.setConceptType(component.getBuiltFrom().getStructureType());
                    dataValidationError.setConceptValue("");
                    if (ThreadLocalReadingPosition.getPosition().get() != null) {
                        if (ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()) != null) {
                            dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()));
                        } else {
                            dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(DATASET_LEVEL.NONE));
                        }
                    }

                    if (!isDuplicateExceptions(exceptionsAll, new SdmxDataValidationException(dataValidationError)))
                        addException(throwables, dataValidationError);
                } else {
                    DataValidationError dataValidationError = new DataValidationError(ExceptionCode.DATASET_MISSING_GROUP_KEY_CONCEPT, component.getId() + " is missing from group and is mandatory", keyable, level, component.getId());
                    if (isDsdCrossSectional) {
                        dataValidationError.setAttributeAttachmentLevel(getLevelFromConceptId(kv.getConcept()) != DATASET_LEVEL.NONE ? getLevelFromConceptId(kv.getConcept()) : level);
                    }
                    dataValidationError.setConceptName(kv.getConcept());
                    dataValidationError.setConceptType(component.getBuiltFrom().getStructureType());
                    dataValidationError.setConceptValue("");
                    if (ThreadLocalReadingPosition.getPosition().get() != null) {
                        if (ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()) != null) {
                            dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()));
                        } else {
                            dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(DATASET_LEVEL.NONE));
                        }
                    }

                    if (!isDuplicateExceptions(exceptionsAll, new SdmxDataValidationException(dataValidationError)))
                        addException(throwables, dataValidationError);
                }
            }

            // A null value has no code to look up, so the codelist checks below are skipped.
            return;
        }
        CodelistSuperBean codelist = component.getCodelist(true);

        // no codelist no codes
        if (codelist == null) {
            return;
        }

        String componentType = component.getBuiltFrom().getStructureType().getType();
        // the code is empty
        if (!ObjectUtil.validString(kv.getCode())) {
            // At dataset level with no key, an empty value is flagged only for a mandatory data
            // attribute. Everywhere else an empty coded value is always flagged.
            if (keyable == null && level == DATASET_LEVEL.DATASET && component.getBuiltFrom().getStructureType() == SDMX_STRUCTURE_TYPE.DATA_ATTRIBUTE) {

                AttributeSuperBean attr = (AttributeSuperBean) component;
                if (attr.isMandatory()) {
                    DataValidationError dataValidationError = new DataValidationError(ExceptionCode.DATASET_INVALID_CODE, "Empty value for component " + component.getId(), keyable, level, componentType, component.getId(), "''", component.getCodelist(true).getUrn());
                    if (isDsdCrossSectional) {
                        dataValidationError.setAttributeAttachmentLevel(getLevelFromConceptId(kv.getConcept()) != DATASET_LEVEL.NONE ? getLevelFromConceptId(kv.getConcept()) : level);
                    }
                    dataValidationError.setConceptName(kv.getConcept());
                    dataValidationError.setConceptValue(kv.getCode());
                    dataValidationError.setConceptType(component.getBuiltFrom().getStructureType());
                    if (ThreadLocalReadingPosition.getPosition().get() != null) {
                        if (ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()) != null) {
                            dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()));
                        } else {
                            dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(DATASET_LEVEL.NONE));
                        }
                    }
                    if (!isDuplicateExceptions(exceptionsAll, new SdmxDataValidationException(dataValidationError)))
                        addException(throwables, dataValidationError);
                }
            } else {
                DataValidationError dataValidationError = new DataValidationError(ExceptionCode.DATASET_INVALID_CODE, "Empty value for component " + component.getId(), keyable, level, componentType, component.getId(), "''", component.getCodelist(true).getUrn());
                if (isDsdCrossSectional) {
                    dataValidationError.setAttributeAttachmentLevel(getLevelFromConceptId(kv.getConcept()) != DATASET_LEVEL.NONE ? getLevelFromConceptId(kv.getConcept()) : level);
                }
                dataValidationError.setConceptName(kv.getConcept());
                dataValidationError.setConceptValue(kv.getCode());
                dataValidationError.setConceptType(component.getBuiltFrom().getStructureType());
                if (ThreadLocalReadingPosition.getPosition().get() != null) {
                    if (ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()) != null) {
                        dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()));
                    } else {
                        dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(DATASET_LEVEL.NONE));
                    }
                }
                if (!isDuplicateExceptions(exceptionsAll, new SdmxDataValidationException(dataValidationError)))
                    addException(throwables, dataValidationError);
            }
        } else if (codelist.getCodeByValue(kv.getCode()) == null) {
            DataValidationError dataValidationError = new DataValidationError(ExceptionCode.DATASET_INVALID_CODE, "Invalid value " + kv.getCode() + " for component " + component.getId(), keyable, level, componentType, component.getId(), kv.getCode(), component.getCodelist(true).getUrn());
            if (isDsdCrossSectional) {
                dataValidationError.setAttributeAttachmentLevel(getLevelFromConceptId(kv.getConcept()) != DATASET_LEVEL.NONE ? getLevelFromConceptId(kv.getConcept()) : level);
            }
            dataValidationError.setConceptName(kv.getConcept());
            dataValidationError.setConceptValue(kv.getCode());
            dataValidationError.setConceptType(component.getBuiltFrom().getStructureType());
            if (ThreadLocalReadingPosition.getPosition().get() != null) {
                if (ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()) != null) {
                    dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(dataValidationError.getAttributeAttachmentLevel()));
                } else {
                    dataValidationError.setErrorPosition(ThreadLocalReadingPosition.getPosition().get().get(DATASET_LEVEL.NONE));
                }
            }

            if (!isDuplicateExceptions(exceptionsAll, new SdmxDataValidationException(dataValidationError)))
                addException(throwables, dataValidationError);
        }
    }


    /**
     * Returns true only when some stored exception has a key whose structure is cross-sectional
     * and matches the candidate in checkEqualException. Errors from other structures are never
     * treated as duplicates. The group, section and measure id lists are rebuilt from each stored
     * error's structure on every pass, and the scan stops at the first match.
     */
    private boolean isDuplicateExceptions(List<Throwable> throwables, Throwable ex) {
        boolean exists = false;
        for (int i = 0; i < throwables.size(); i++) {
            Throwable exception = throwables.get(i);
            // compare with the previously added exceptions
            if (exception instanceof SdmxDataValidationException) {
                SdmxDataValidationException previous = (SdmxDataValidationException) exception;

                if (previous.getKey() != null) {
                    DataStructureBean dsd = previous.getKey().getDataStructure();
                    List<String> availableCrossSectionalGroups = new ArrayList<String>();
                    List<String> availableCrossSectionalSections = new ArrayList<String>();
                    List<String> availableCrossSectionalDimension = new ArrayList<String>();
                    // cross sectional only
                    if (dsd instanceof CrossSectionalDataStructureBean) {
                        CrossSectionalDataStructureBean crossSectDsd = ((CrossSectionalDataStructureBean) dsd);
                        List<ComponentBean> crossSectionalAttachGroupBeans = crossSectDsd.getCrossSectionalAttachGroup(false);
                        for (ComponentBean measureBean : crossSectionalAttachGroupBeans) {
                            availableCrossSectionalGroups.add(measureBean.getId());
                        }
                        List<ComponentBean> crossSectionalAttachSectionsBeans = crossSectDsd.getCrossSectionalAttachSection(false);
                        for (ComponentBean measureBean : crossSectionalAttachSectionsBeans) {
                            availableCrossSectionalSections.add(measureBean.getId());
                        }
                        List<CrossSectionalMeasureBean> crossSectionalAttachDimensionBeans = crossSectDsd.getCrossSectionalMeasures();
                        for (ComponentBean measureBean : crossSectionalAttachDimensionBeans) {
                            availableCrossSectionalDimension.add(measureBean.getId());
                        }

                        if (ex instanceof SdmxDataValidationException) {
                            SdmxDataValidationException candidate = (SdmxDataValidationException) ex;
                            exists = checkEqualException(candidate, previous, availableCrossSectionalGroups, availableCrossSectionalSections, availableCrossSectionalDimension);
                            if (exists)
                                return exists;
                        }
                    }
                }
            }
        }
        return exists;
    }

    /**
     * Decides whether two errors describe the same problem on one cross-sectional group. They must
     * differ as objects yet share the code, SDMX error code, attachment level, key time and second
     * argument. That argument must be a cross-sectional group attachment id, and both keys must
     * hold equal values for every such id.
     */
    private boolean checkEqualException(SdmxDataValidationException candidate, SdmxDataValidationException previous, List<String> availableCrossSectionalGroups, List<String> availableCrossSectionalSections, List<String> availableCrossSectionalDimension) {

        if (candidate.equals(null)) {
            return false;
        }
        // An error equal to the stored one is not counted as a duplicate of it.
        if (candidate.equals(previous)) {
            return false;
        }
        if (candidate.getCode() != previous.getCode()) {
            return false;
        }
        if (candidate.getSdmxErrorCode() != previous.getSdmxErrorCode()) {
            return false;
        }
        if (candidate.getAttributeAttachmentLevel() != previous.getAttributeAttachmentLevel()) {
            return false;
        }
        if (!Objects.equals(candidate.getKey().getObsTime(), previous.getKey().getObsTime())) {
            return false;
        }
        // In the constructors used for code and format errors, the second argument is the
        // component id, so only errors about the same component can match.
        if (!Objects.equals(candidate.getArgs()[1], previous.getArgs()[1])) {
            return false;
        }
        // Only components attached at cross-sectional group level can be suppressed; other
        // components always get their own errors.
        if (!availableCrossSectionalGroups.contains(candidate.getArgs()[1].toString()))
            return false;
        // Example: two format errors for group attribute X at the same time, whose keys agree on
        // every group-attachment concept but differ in other dimensions, are treated as the same
        // error, and the second one is dropped.
        for (String conceptLabel : availableCrossSectionalGroups) {
            if (!Objects.equals(candidate.getKey().getKeyValue(conceptLabel), previous.getKey().getKeyValue(conceptLabel))) {
                return false;
            }
        }

        return true;

    }

    /**
     * Format-checks a time value against the time dimension's text format. Errors always go to the
     * pending exceptions list, not to a caller's list, and are reported at the given level with
     * the given series key.
     */
    private void validateTimeDimension(ComponentSuperBean componentSb, Keyable seriesKey, String obsTime, DATASET_LEVEL level) {
        List<String> errorMessages = null;
        errorMessages = validateTextFormat(componentSb, obsTime, errorMessages);
        if (ObjectUtil.validCollection(errorMessages)) {
            addTextFormatException(componentSb, seriesKey, level, exceptions, errorMessages, obsTime);
        }
    }

}
