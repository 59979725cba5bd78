/*
 * Picks a reader engine for SDMX and EDI data sources and returns null for CSV, Flr and Excel
 * location types. The first overload checks the message type first: any type other than compact,
 * generic, EDI, utility data or message group raises IllegalArgumentException. Both overloads then
 * ask the injected DataInformationManager for the data format and switch on its base format. EDI
 * goes through EdiParseManager, compact goes to the structure-specific engine and generic goes to
 * the generic engine. Any throwable raised while detecting the message type or the data format is
 * caught and turns into a null result.
 */
package org.pelvaro.struval.factory;

import org.apache.log4j.Logger;
import org.pelvaro.struval.engine.impl.ExcelReadableDataLocation;
import org.pelvaro.struval.engine.impl.FlrReadableDataLocation;
import org.pelvaro.struval.engine.impl.MultiLevelCsvReadableDataLocation;
import org.pelvaro.struval.engine.impl.SingleLevelCsvReadableDataLocation;
import org.pelvaro.struval.engine.impl.StruvalGenericDataReaderEngine;
import org.pelvaro.struval.engine.impl.StruvalStructureSpecificDataReaderEngine;
import org.privilix.sdmx.api.constants.MESSAGE_TYPE;
import org.privilix.sdmx.api.engine.DataReaderEngine;
import org.privilix.sdmx.api.factory.DataReaderFactory;
import org.privilix.sdmx.api.manager.retrieval.SdmxBeanRetrievalManager;
import org.privilix.sdmx.api.model.beans.datastructure.DataStructureBean;
import org.privilix.sdmx.api.model.beans.datastructure.DataflowBean;
import org.privilix.sdmx.api.model.data.DataFormat;
import org.privilix.sdmx.api.util.CsvReadableDataLocation;
import org.privilix.sdmx.api.util.ReadableDataLocation;
import org.privilix.sdmx.dataparser.manager.DataInformationManager;
import org.privilix.sdmx.ediparser.manager.EdiParseManager;
import org.privilix.sdmx.util.sdmx.SdmxMessageUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StruvalDataReaderFactory implements DataReaderFactory {

    private static Logger LOG = Logger.getLogger(StruvalDataReaderFactory.class);

    @Autowired
    private DataInformationManager dataInformationManager;
    @Autowired
    private EdiParseManager ediParseManager;


    /**
     * Return the applicable data reader for the data location, that is SDMX data
     *
     * @param sourceData the data to read
     * @param dsd the DSD structure used by the file
     * @param dataflowBean the optional dataflow bean used to read/write the file
     * @throws IllegalArgumentException in case the message type is not one supported by this method
     */
    @Override
    public DataReaderEngine getDataReaderEngine(ReadableDataLocation sourceData, DataStructureBean dsd, DataflowBean dataflowBean) {
        boolean isCsvOrFlrOrExcelReadableLocation = (sourceData instanceof CsvReadableDataLocation) || (sourceData instanceof SingleLevelCsvReadableDataLocation)
                || (sourceData instanceof MultiLevelCsvReadableDataLocation) || (sourceData instanceof FlrReadableDataLocation)
                || (sourceData instanceof ExcelReadableDataLocation);
        if (!isCsvOrFlrOrExcelReadableLocation) {
            LOG.debug("Get Data Reader Engine");
            // Any Throwable from reading the type, Errors included, ends with null rather than an
            // exception.
            MESSAGE_TYPE message = null;
            try {
                message = SdmxMessageUtil.getMessageType(sourceData);
            } catch(Throwable th) {
                return null;
            }
            // An error message is parsed here. If that call returns normally, ERROR is not in the
            // accepted list below, so it ends in IllegalArgumentException.
            if(message == MESSAGE_TYPE.ERROR){
                //Parse the error message
                SdmxMessageUtil.parseSdmxErrorMessage(sourceData);
            }

            if(message != MESSAGE_TYPE.COMPACT_DATA && message != MESSAGE_TYPE.GENERIC_DATA && message != MESSAGE_TYPE.SDMX_EDI &&
                    message != MESSAGE_TYPE.UTILITY_DATA && message != MESSAGE_TYPE.MESSAGE_GROUP) {
                throw new IllegalArgumentException("Can not process message of type:"+ message.getNodeName());
            }

            LOG.debug("No chained factories found reader for data, assume data is SDMX/EDI");
            DataFormat dataFormat;
            try {
                dataFormat = dataInformationManager.getDataType(sourceData);
            } catch(Throwable th) {
                return null;
            }

            // A null format, or one with no SDMX format, falls through to the null at the end.
            if (dataFormat != null && dataFormat.getSdmxDataFormat() != null) {
                switch (dataFormat.getSdmxDataFormat().getBaseDataFormat()) {
                    case EDI:
                        // The whole EDI message is parsed first, then asked for a reader bound to
                        // the given DSD and dataflow.
                        return ediParseManager.parseEDIMessage(sourceData).getDataReader(dsd, dataflowBean);
                    case COMPACT:
                        return new StruvalStructureSpecificDataReaderEngine(sourceData, dsd, dataflowBean);
                    case GENERIC:
                        return new StruvalGenericDataReaderEngine(sourceData, dsd, dataflowBean);
                    default:
                        // Base formats without a case are only logged, and the method returns
                        // null.
                        LOG.warn("SdmxDataReaderFactory encountered unsuported SDMX format: " + dataFormat);
                }
            }
        }
        return null;
    }

    @Override
    public DataReaderEngine getDataReaderEngine(ReadableDataLocation sourceData, SdmxBeanRetrievalManager retrievalManager) {
        boolean isCsvOrFlrOrExcelReadableLocation = (sourceData instanceof CsvReadableDataLocation) || (sourceData instanceof SingleLevelCsvReadableDataLocation)
                || (sourceData instanceof MultiLevelCsvReadableDataLocation) || (sourceData instanceof FlrReadableDataLocation)
                || (sourceData instanceof ExcelReadableDataLocation);
        // This overload skips the message-type check, so error or unsupported message types raise
        // no exception here; the choice rests on the data format alone.
        if (!isCsvOrFlrOrExcelReadableLocation) {
            DataFormat dataFormat;
            try {
                dataFormat = dataInformationManager.getDataType(sourceData);
            } catch(Throwable th) {
                return null;
            }

            if (dataFormat != null && dataFormat.getSdmxDataFormat() != null) {
                switch (dataFormat.getSdmxDataFormat().getBaseDataFormat()) {
                    case EDI:
                        return ediParseManager.parseEDIMessage(sourceData).getDataReader(retrievalManager);
                    case COMPACT:
                        // Structures are taken from the retrieval manager; the two trailing
                        // arguments are passed as null.
                        return new StruvalStructureSpecificDataReaderEngine(sourceData, retrievalManager, null, null);
                    case GENERIC:
                        return new StruvalGenericDataReaderEngine(sourceData, retrievalManager, null, null);
                    default:
                        LOG.warn("SdmxDataReaderFactory encountered unsuported SDMX format: " + dataFormat);
                }
            }
        }
        return null;
    }
}
