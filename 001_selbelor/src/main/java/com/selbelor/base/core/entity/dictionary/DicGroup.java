/*
 * Bean for one dictionary group with an id, code, name and description, each with a getter and
 * setter; DicGroupExample looks groups up by code.
 */
package com.selbelor.base.core.entity.dictionary;

/**
 * 字典组
 */
public class DicGroup {

	private String id;

	/**
	 * The field DicGroupExample matches with an equality test.
	 */
	private String code;

	private String name;

	private String description;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
