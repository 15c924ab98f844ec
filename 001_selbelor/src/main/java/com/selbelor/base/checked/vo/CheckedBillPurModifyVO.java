package com.selbelor.base.checked.vo;

/**
 * A sent checked bill as the purchaser edits it: its items with the amounts the purchaser
 * confirms.
 */
public class CheckedBillPurModifyVO extends CheckedBillTransVO {
}
