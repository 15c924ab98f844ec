package com.selbelor.base.checked.vo;

public class CheckedBillVO {
}
