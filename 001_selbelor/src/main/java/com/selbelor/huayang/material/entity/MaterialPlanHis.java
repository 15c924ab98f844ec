package com.selbelor.huayang.material.entity;

/**
 * A material plan row as it was when a new plan version was made (MaterialPlanHisService).
 */
public class MaterialPlanHis extends MaterialPlan {
}
