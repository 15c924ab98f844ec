package com.selbelor.base.certification.company.util;

public class SupplierExcelUtils {
}
