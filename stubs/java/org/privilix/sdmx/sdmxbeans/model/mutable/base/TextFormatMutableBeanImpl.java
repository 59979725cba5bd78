// Stand-in for the SDMX framework's TextFormatMutableBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.sdmxbeans.model.mutable.base;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.privilix.sdmx.api.constants.TERTIARY_BOOL;
import org.privilix.sdmx.api.constants.TEXT_TYPE;
import org.privilix.sdmx.api.model.mutable.base.TextFormatMutableBean;

/** A mutable text format. */
public class TextFormatMutableBeanImpl implements TextFormatMutableBean {

	private TEXT_TYPE textType;
	private TERTIARY_BOOL sequence;
	private BigInteger minLength;
	private BigInteger maxLength;
	private BigDecimal startValue;
	private BigDecimal endValue;
	private BigDecimal interval;
	private String timeInterval;
	private BigInteger decimals;
	private String pattern;

	@Override
	public TEXT_TYPE getTextType() {
		return textType;
	}

	@Override
	public void setTextType(TEXT_TYPE textType) {
		this.textType = textType;
	}

	@Override
	public TERTIARY_BOOL getSequence() {
		return sequence;
	}

	@Override
	public void setSequence(TERTIARY_BOOL sequence) {
		this.sequence = sequence;
	}

	@Override
	public BigInteger getMinLength() {
		return minLength;
	}

	@Override
	public void setMinLength(BigInteger minLength) {
		this.minLength = minLength;
	}

	@Override
	public BigInteger getMaxLength() {
		return maxLength;
	}

	@Override
	public void setMaxLength(BigInteger maxLength) {
		this.maxLength = maxLength;
	}

	@Override
	public BigDecimal getStartValue() {
		return startValue;
	}

	@Override
	public void setStartValue(BigDecimal startValue) {
		this.startValue = startValue;
	}

	@Override
	public BigDecimal getEndValue() {
		return endValue;
	}

	@Override
	public void setEndValue(BigDecimal endValue) {
		this.endValue = endValue;
	}

	@Override
	public BigDecimal getInterval() {
		return interval;
	}

	@Override
	public void setInterval(BigDecimal interval) {
		this.interval = interval;
	}

	@Override
	public String getTimeInterval() {
		return timeInterval;
	}

	@Override
	public void setTimeInterval(String timeInterval) {
		this.timeInterval = timeInterval;
	}

	@Override
	public BigInteger getDecimals() {
		return decimals;
	}

	@Override
	public void setDecimals(BigInteger decimals) {
		this.decimals = decimals;
	}

	@Override
	public String getPattern() {
		return pattern;
	}

	@Override
	public void setPattern(String pattern) {
		this.pattern = pattern;
	}
}
