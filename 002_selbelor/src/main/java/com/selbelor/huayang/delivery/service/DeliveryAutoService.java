/*
 * Declares the operations on lists of material items for a type: checking them (one overload also
 * takes a SAP code), reading them from a multipart upload, writing them to the response as a file
 * (which can throw jxl write errors), and creating delivery orders from them over a start and end
 * date given as long values.
 */
package com.selbelor.huayang.delivery.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.purchase.entity.DeliveryOrder;
import com.selbelor.base.purchase.entity.MaterialItem;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import jxl.write.WriteException;

import org.springframework.web.multipart.MultipartHttpServletRequest;

public interface DeliveryAutoService {

    List<MaterialItem> checkMaterialItem(List<MaterialItem> materialItems, String type);

    List<MaterialItem> importData(MultipartHttpServletRequest request, String type);

    FileData exportData(List<MaterialItem> materialItems, HttpServletResponse response)
            throws WriteException, IOException;

    List<DeliveryOrder> autoCreate(String type, long startDate, long endDate, List<MaterialItem> materialItems);

    List<MaterialItem> checkMaterialItemNew(List<MaterialItem> materialItems, String type);

    List<MaterialItem> checkMaterialItemNew(List<MaterialItem> materialItems, String type, String sapcode);

    List<MaterialItem> checkHyperCrossingMaterialItem(List<MaterialItem> materialItems, String type, String sapCode);

    List<MaterialItem> importDataNew(MultipartHttpServletRequest request, String type);

    /**
     * The signature differs from autoCreate only in the extra supplier Company parameter.
     */
    List<DeliveryOrder> autoCreateNew(String type, long startDate, long endDate, List<MaterialItem> materialItems,
            Company supCompany);
}
