/*
 * Supplies a reader for cross-sectional SDMX data. Sources of the CSV, single-level CSV,
 * multi-level CSV, Flr or Excel location types always get null. Both overloads read the message
 * type from the source and build a StruvalCrossSectionalDataReaderEngine only for
 * CROSS_SECTIONAL_DATA. The first overload also requires the DSD to be a
 * CrossSectionalDataStructureBean. The second passes the retrieval manager to the engine instead
 * of a DSD.
 */
package org.pelvaro.struval.factory;

import org.pelvaro.struval.engine.impl.ExcelReadableDataLocation;
import org.pelvaro.struval.engine.impl.FlrReadableDataLocation;
import org.pelvaro.struval.engine.impl.MultiLevelCsvReadableDataLocation;
import org.pelvaro.struval.engine.impl.SingleLevelCsvReadableDataLocation;
import org.pelvaro.struval.engine.impl.StruvalCrossSectionalDataReaderEngine;
import org.privilix.sdmx.api.constants.MESSAGE_TYPE;
import org.privilix.sdmx.api.engine.DataReaderEngine;
import org.privilix.sdmx.api.factory.DataReaderFactory;
import org.privilix.sdmx.api.manager.retrieval.SdmxBeanRetrievalManager;
import org.privilix.sdmx.api.model.beans.datastructure.CrossSectionalDataStructureBean;
import org.privilix.sdmx.api.model.beans.datastructure.DataStructureBean;
import org.privilix.sdmx.api.model.beans.datastructure.DataflowBean;
import org.privilix.sdmx.api.util.CsvReadableDataLocation;
import org.privilix.sdmx.api.util.ReadableDataLocation;
import org.privilix.sdmx.util.sdmx.SdmxMessageUtil;
import org.springframework.stereotype.Service;

@Service
public class StruvalCrossSectionalFactory implements DataReaderFactory {
    @Override
    public DataReaderEngine getDataReaderEngine(ReadableDataLocation sourceData, DataStructureBean dsd, DataflowBean dataflowBean) {
        boolean isCsvOrFlrOrExcelReadableLocation = (sourceData instanceof CsvReadableDataLocation) ||
                (sourceData instanceof SingleLevelCsvReadableDataLocation) || (sourceData instanceof MultiLevelCsvReadableDataLocation)
                || (sourceData instanceof FlrReadableDataLocation)|| (sourceData instanceof ExcelReadableDataLocation);
        // The conditions short-circuit, so a DSD that is not cross-sectional is rejected before
        // the source's message type is read.
        if ((!isCsvOrFlrOrExcelReadableLocation) && (dsd instanceof CrossSectionalDataStructureBean)) {
            MESSAGE_TYPE messageType = SdmxMessageUtil.getMessageType(sourceData);
            if(messageType == MESSAGE_TYPE.CROSS_SECTIONAL_DATA) {
                // The cast relies on the instanceof test in the condition above.
                return new StruvalCrossSectionalDataReaderEngine(sourceData, (CrossSectionalDataStructureBean) dsd, dataflowBean);
            }
        }
        return null;
    }

    @Override
    public DataReaderEngine getDataReaderEngine(ReadableDataLocation sourceData, SdmxBeanRetrievalManager retrievalManager) {
        boolean isCsvOrFlrOrExcelReadableLocation = (sourceData instanceof CsvReadableDataLocation) ||
                (sourceData instanceof SingleLevelCsvReadableDataLocation) || (sourceData instanceof MultiLevelCsvReadableDataLocation)
                || (sourceData instanceof FlrReadableDataLocation) || (sourceData instanceof ExcelReadableDataLocation);

        if (!isCsvOrFlrOrExcelReadableLocation) {
            MESSAGE_TYPE messageType = SdmxMessageUtil.getMessageType(sourceData);
            if (messageType == MESSAGE_TYPE.CROSS_SECTIONAL_DATA) {
                // Only the source and the retrieval manager are given; the two trailing arguments
                // are null.
                return new StruvalCrossSectionalDataReaderEngine(sourceData, retrievalManager, null, null);
            }
        }
        // Null means this factory does not handle the source, whether by location type or message
        // type.
        return null;
    }
}
