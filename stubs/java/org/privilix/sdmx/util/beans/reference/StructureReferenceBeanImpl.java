// Stand-in for the SDMX framework's StructureReferenceBeanImpl: holds only the members this project calls.
package org.privilix.sdmx.util.beans.reference;

import java.util.Arrays;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.privilix.sdmx.api.constants.SDMX_STRUCTURE_TYPE;
import org.privilix.sdmx.api.model.beans.reference.IdentifiableRefBean;
import org.privilix.sdmx.api.model.beans.reference.MaintainableRefBean;
import org.privilix.sdmx.api.model.beans.reference.StructureReferenceBean;

/** A reference by value, built from its parts (the type may be unknown, null) or parsed from a URN. */
public class StructureReferenceBeanImpl implements StructureReferenceBean {

	/** AGENCY:ID(VERSION) then, for an identifiable, .ID.ID... */
	private static final Pattern URN_BODY = Pattern.compile("([^:]+):([^(]+)\\(([^)]*)\\)(?:\\.(.+))?");

	private final String agencyId;
	private final String maintainableId;
	private final String version;
	private final SDMX_STRUCTURE_TYPE targetType;
	private final String[] identifiableIds;

	public StructureReferenceBeanImpl(String agencyId, String maintainableId, String version,
			SDMX_STRUCTURE_TYPE targetType, String... identifiableIds) {
		this.agencyId = agencyId;
		this.maintainableId = maintainableId;
		this.version = version;
		this.targetType = targetType;
		this.identifiableIds = identifiableIds == null ? new String[0] : identifiableIds;
	}

	/** Parses a URN such as urn:sdmx:org.sdmx.infomodel.codelist.Code=AG:CL(1.0).A */
	public StructureReferenceBeanImpl(String urn) {
		this.targetType = SDMX_STRUCTURE_TYPE.parseUrn(urn);
		Matcher matcher = URN_BODY.matcher(urn.substring(targetType.getUrnPrefix().length()));
		if (!matcher.matches()) {
			throw new IllegalArgumentException("Not an SDMX URN: " + urn);
		}
		this.agencyId = matcher.group(1);
		this.maintainableId = matcher.group(2);
		this.version = matcher.group(3);
		this.identifiableIds = matcher.group(4) == null ? new String[0] : matcher.group(4).split("\\.");
	}

	@Override
	public String getAgencyId() {
		return agencyId;
	}

	@Override
	public String getMaintainableId() {
		return maintainableId;
	}

	@Override
	public String getVersion() {
		return version;
	}

	@Override
	public SDMX_STRUCTURE_TYPE getTargetReference() {
		return targetType;
	}

	@Override
	public SDMX_STRUCTURE_TYPE getMaintainableStructureType() {
		return targetType == null ? null : targetType.getMaintainableStructureType();
	}

	@Override
	public MaintainableRefBean getMaintainableReference() {
		return new StructureReferenceBeanImpl(agencyId, maintainableId, version, getMaintainableStructureType());
	}

	@Override
	public String getMaintainableUrn() {
		if (targetType == null || agencyId == null || maintainableId == null || version == null) {
			return null;
		}
		return getMaintainableStructureType().getUrnPrefix() + agencyId + ":" + maintainableId + "(" + version + ")";
	}

	@Override
	public String getFullId() {
		return identifiableIds.length == 0 ? null : String.join(".", identifiableIds);
	}

	@Override
	public IdentifiableRefBean getChildReference() {
		return identifiableIds.length == 0 ? null : () -> identifiableIds[0];
	}

	@Override
	public String getTargetUrn() {
		if (targetType == null) {
			return null; // no URN without a structure type
		}
		String urn = targetType.getUrnPrefix() + agencyId + ":" + maintainableId + "(" + version + ")";
		return identifiableIds.length == 0 ? urn : urn + "." + getFullId();
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof StructureReferenceBean)) {
			return false;
		}
		StructureReferenceBean that = (StructureReferenceBean) other;
		return targetType == that.getTargetReference() && Objects.equals(agencyId, that.getAgencyId())
				&& Objects.equals(maintainableId, that.getMaintainableId()) && Objects.equals(version, that.getVersion())
				&& Objects.equals(getFullId(), that.getFullId());
	}

	@Override
	public int hashCode() {
		return Objects.hash(targetType, agencyId, maintainableId, version, Arrays.hashCode(identifiableIds));
	}

	@Override
	public String toString() {
		return getTargetUrn();
	}
}
