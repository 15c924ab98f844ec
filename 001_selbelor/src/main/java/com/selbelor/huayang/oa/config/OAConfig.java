/*
 * Holds the OA base address and two API paths as public, non-final static strings that any code
 * can read or reassign.
 */
package com.selbelor.huayang.oa.config;

public class OAConfig {
    public static String address = "https://oa.corp.example";
    public static String finish_api = "/api/workflow/paService/submitRequest";
    public static String workflow_api = "/services/WorkflowService";
}
