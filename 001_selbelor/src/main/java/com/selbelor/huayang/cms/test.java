/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.selbelor.huayang.cms;

public class test {
}
