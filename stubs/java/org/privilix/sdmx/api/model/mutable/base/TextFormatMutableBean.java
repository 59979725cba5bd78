// Stand-in for the SDMX framework's TextFormatMutableBean: holds only the members this project calls.
package org.privilix.sdmx.api.model.mutable.base;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.privilix.sdmx.api.constants.TERTIARY_BOOL;
import org.privilix.sdmx.api.constants.TEXT_TYPE;

/** The mutable format a value of a component must have. */
public interface TextFormatMutableBean {

	TEXT_TYPE getTextType();

	void setTextType(TEXT_TYPE textType);

	TERTIARY_BOOL getSequence();

	void setSequence(TERTIARY_BOOL sequence);

	BigInteger getMinLength();

	void setMinLength(BigInteger minLength);

	BigInteger getMaxLength();

	void setMaxLength(BigInteger maxLength);

	BigDecimal getStartValue();

	void setStartValue(BigDecimal startValue);

	BigDecimal getEndValue();

	void setEndValue(BigDecimal endValue);

	BigDecimal getInterval();

	void setInterval(BigDecimal interval);

	String getTimeInterval();

	void setTimeInterval(String timeInterval);

	BigInteger getDecimals();

	void setDecimals(BigInteger decimals);

	String getPattern();

	void setPattern(String pattern);
}
