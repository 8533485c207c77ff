// Stands in for the host platform's OrgRelationParam: what an org relation query is asked for.
package kd.bos.org.model;

public class OrgRelationParam {
	private long orgId;
	private String number;
	private String toViewType;
	private String fromViewType;
	private String directViewType;

	public long getOrgId() {
		return orgId;
	}

	public void setOrgId(long orgId) {
		this.orgId = orgId;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setToViewType(String toViewType) {
		this.toViewType = toViewType;
	}

	public void setFromViewType(String fromViewType) {
		this.fromViewType = fromViewType;
	}

	public void setDirectViewType(String directViewType) {
		this.directViewType = directViewType;
	}
}
