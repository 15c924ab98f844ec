/*
 * A dictionary entry that belongs to one group through groupId and carries a code, a display name,
 * a value and a description; DicUtils finds entries by group code plus item code, or by group code
 * plus value.
 */
package com.selbelor.base.core.entity.dictionary;

/**
 * 字典组子项
 */
public class DicGroupItem {

	private String id;

	/**
	 * The owning group; DicGroupItemExample filters on it as GROUP_ID.
	 */
	private String groupId;

	private String code;

	private String name;

	private String value;

	private String description;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
