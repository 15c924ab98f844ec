/*
 * Handles vehicle registration records under /accessCarReg: paged listing, batch save and batch
 * delete, plus uploading and deleting vehicle images. The two image handlers return the service's
 * own ResponseResult unchanged, so their success or failure body is decided there. Delete and save
 * return an empty success only after the service call returns without throwing.
 */
package com.selbelor.huayang.access.controller;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.access.dto.AccessCarRegDelDto;
import com.selbelor.huayang.access.dto.AccessCarRegSaveDto;
import com.selbelor.huayang.access.service.AccessCarRegService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/accessCarReg")
public class AccessCarRegController {

    /**
     * Injected through javax.annotation.Resource and used by every handler.
     */
    @Resource
    private AccessCarRegService accessCarRegService;

    @PostMapping(value = "/selectByPage")
    public ResponseResult<PageView> selectByPage(int pageNo, int pageSize, @RequestBody QueryParamWapper wapper){
        // Primitive pageNo and pageSize must both be present as request parameters, and the
        // QueryParamWapper filter comes from the JSON body.
        return ResponseResult.success(accessCarRegService.selectByPage(pageNo,pageSize,wapper));
    }

    /**
     * 上传车辆图片
     * @param file
     * @return
     */
    @PostMapping(value = "/uploadCarImg")
    public ResponseResult<String> uploadCarImg(MultipartFile file){
        // The upload must arrive as a multipart part named file to bind. The String payload and
        // status come from the service, not from this controller.
        return accessCarRegService.uploadCarImg(file);
    }

    /**
     * 删除车辆图片
     * @param headImgUrl
     * @return
     */
    @PostMapping(value = "/delCarImg")
    public ResponseResult<?> delCarImg(String headImgUrl){
        // The image URL to delete arrives as a plain request parameter named headImgUrl, not in a
        // JSON body.
        return accessCarRegService.delCarImg(headImgUrl);
    }

    /**
     * 删除
     * @param delList
     * @return
     */
    @PostMapping(value = "/delete")
    public ResponseResult<?> delete(@RequestBody List<AccessCarRegDelDto> delList){
        // The list is read from a JSON array and handed over in one call; an empty array is
        // forwarded as is.
        accessCarRegService.delete(delList);
        return ResponseResult.success();
    }

    /**
     * 保存
     * @param saveList
     * @return
     */
    @PostMapping(value = "/save")
    public ResponseResult<?> save(@RequestBody List<AccessCarRegSaveDto> saveList){
        // All entries are saved through a single service call, and no data is echoed back in the
        // response.
        accessCarRegService.save(saveList);
        return ResponseResult.success();
    }

}
