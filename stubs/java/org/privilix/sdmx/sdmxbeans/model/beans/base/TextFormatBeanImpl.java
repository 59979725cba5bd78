// Stand-in for the SDMX framework's TextFormatBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.beans.base;

import java.math.BigDecimal;

import org.privilix.sdmx.api.constants.TEXT_TYPE;
import org.privilix.sdmx.api.model.beans.base.SdmxDate;
import org.privilix.sdmx.api.model.beans.base.TextFormatBean;

/** A text format of a type, optionally with a maximum length and a pattern; no other facet is set. */
public class TextFormatBeanImpl implements TextFormatBean {

	private final TEXT_TYPE textType;
	private final Integer maxLength;
	private final String pattern;

	public TextFormatBeanImpl(TEXT_TYPE textType, Integer maxLength, String pattern) {
		this.textType = textType;
		this.maxLength = maxLength;
		this.pattern = pattern;
	}

	@Override
	public TEXT_TYPE getTextType() {
		return textType;
	}

	@Override
	public Integer getDecimals() {
		return null;
	}

	@Override
	public Integer getMinLength() {
		return null;
	}

	@Override
	public Integer getMaxLength() {
		return maxLength;
	}

	@Override
	public BigDecimal getStartValue() {
		return null;
	}

	@Override
	public BigDecimal getEndValue() {
		return null;
	}

	@Override
	public BigDecimal getMinValue() {
		return null;
	}

	@Override
	public BigDecimal getMaxValue() {
		return null;
	}

	@Override
	public BigDecimal getInterval() {
		return null;
	}

	@Override
	public SdmxDate getStartTime() {
		return null;
	}

	@Override
	public SdmxDate getEndTime() {
		return null;
	}

	@Override
	public String getPattern() {
		return pattern;
	}
}
