// Stand-in for the SDMX framework's TextFormatBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.beans.base;

import java.math.BigDecimal;

import org.privilix.sdmx.api.constants.TEXT_TYPE;

/** The facets that restrict the values of an uncoded component; null means a facet is not set. */
public interface TextFormatBean {

	TEXT_TYPE getTextType();

	Integer getDecimals();

	Integer getMinLength();

	Integer getMaxLength();

	BigDecimal getStartValue();

	BigDecimal getEndValue();

	BigDecimal getMinValue();

	BigDecimal getMaxValue();

	BigDecimal getInterval();

	SdmxDate getStartTime();

	SdmxDate getEndTime();

	String getPattern();
}
