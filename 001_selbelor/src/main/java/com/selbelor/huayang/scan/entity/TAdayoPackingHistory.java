/*
 * Declares no fields or methods, so an instance holds no data.
 */
package com.selbelor.huayang.scan.entity;

public class TAdayoPackingHistory {
}
