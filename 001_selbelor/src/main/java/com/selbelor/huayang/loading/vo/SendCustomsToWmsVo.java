/*
 * Holds six nullable string values, each labeled by the comment above it, as one object with a
 * getter and setter per field and no checks or conversions; accessors are listed alphabetically by
 * field, not in declaration order.
 */
package com.selbelor.huayang.loading.vo;

public class SendCustomsToWmsVo {

	// 客户端编码
	private String orderNo;
	// 仓库编码
	private String dno;
	// 采购单号
	private String orderItemno;
	// 采购单行号
	private String itemno;
	// S-单证编码
	private String k3no;
	// 商品备案编码
	private String ciqno;

	public String getCiqno() {
		return ciqno;
	}

	public void setCiqno(String ciqno) {
		this.ciqno = ciqno;
	}

	public String getDno() {
		return dno;
	}

	public void setDno(String dno) {
		this.dno = dno;
	}

	public String getItemno() {
		return itemno;
	}

	public void setItemno(String itemno) {
		this.itemno = itemno;
	}

	public String getK3no() {
		return k3no;
	}

	public void setK3no(String k3no) {
		this.k3no = k3no;
	}

	public String getOrderItemno() {
		return orderItemno;
	}

	public void setOrderItemno(String orderItemno) {
		this.orderItemno = orderItemno;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

}
