/*
 * Declares an Excel import from a multipart request, writing an import template to a response, and
 * importing QR ids for a collection id.
 */
package com.selbelor.huayang.scan.service;

import com.selbelor.huayang.scan.vo.QRIDCreateData;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartHttpServletRequest;

public interface ImportExcelService {
    void importExcel(MultipartHttpServletRequest multipartRequest);

    void getImportExcelTemplate(HttpServletResponse response);

    void importQRid(QRIDCreateData qridCreateData,String collectId);
}
