/*
 * Declares the operations on vehicle registrations (车辆备案): a paged query, uploading and removing a
 * car image, and deleting and saving lists of registrations given as DTOs.
 */
package com.selbelor.huayang.access.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.access.dto.AccessCarRegDelDto;
import com.selbelor.huayang.access.dto.AccessCarRegSaveDto;

import java.util.List;

import org.springframework.web.multipart.MultipartFile;

/**
 * 车辆备案
 */
public interface AccessCarRegService {

    PageView selectByPage(int pageNo, int pageSize, QueryParamWapper wapper);

    /**
     * Sends the image to the access-control server and returns its answer.
     */
    ResponseResult uploadCarImg(MultipartFile file);

    /**
     * Takes the image as a URL string, headImgUrl, and reports the outcome in a ResponseResult.
     */
    ResponseResult delCarImg(String headImgUrl);

    void delete(List<AccessCarRegDelDto> delList);

    void save(List<AccessCarRegSaveDto> saveList);
}
