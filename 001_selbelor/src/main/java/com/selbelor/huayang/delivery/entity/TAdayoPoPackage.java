/*
 * Declares a class with no fields or methods of its own.
 */
package com.selbelor.huayang.delivery.entity;

public class TAdayoPoPackage {
}
