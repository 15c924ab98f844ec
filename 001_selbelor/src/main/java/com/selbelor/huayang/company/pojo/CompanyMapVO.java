/*
 * Extends CompanySapRelation with a list of child CompanyMapVO entries, so instances can nest into
 * a tree of any depth.
 */
package com.selbelor.huayang.company.pojo;

import com.selbelor.base.company.entity.CompanySapRelation;

import java.util.List;

public class CompanyMapVO extends CompanySapRelation{

	private List<CompanyMapVO> childrens;

	public List<CompanyMapVO> getChildrens() {
		return childrens;
	}

	public void setChildrens(List<CompanyMapVO> childrens) {
		this.childrens = childrens;
	}
	
}
