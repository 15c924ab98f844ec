/*
 * Manages vehicle registration records and their head images, combining local database access
 * through the mapper with HTTP calls to an external file service. Listing reads records page by
 * page, limited to the current company, and adds a preview URL for each stored image name. Saving
 * inserts or updates records after checking every plate number, and deletion removes records and
 * then asks the file service to delete their images. Image upload and image delete send the file
 * or image names to configured URLs and turn the JSON reply into a ResponseResult.
 */
package com.selbelor.huayang.access.service.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.lang.UUID;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.CriteriaUtils;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.huayang.access.dao.TAdayoAccessCarRegMapper;
import com.selbelor.huayang.access.dto.AccessCarRegDelDto;
import com.selbelor.huayang.access.dto.AccessCarRegSaveDto;
import com.selbelor.huayang.access.entity.TAdayoAccessCarReg;
import com.selbelor.huayang.access.entity.TAdayoAccessCarRegExample;
import com.selbelor.huayang.access.service.AccessCarRegService;
import com.selbelor.huayang.access.vo.AccessCarRegPageVo;
import com.selbelor.huayang.utils.HttpUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

@Service
public class AccessCarRegServiceImpl implements AccessCarRegService {
    private static final Logger LOGGER = LoggerFactory.getLogger(AccessCarRegServiceImpl.class);

    @Resource
    private TAdayoAccessCarRegMapper carRegMapper;

    /**
     * Prefix put in front of a stored head image name to build its preview URL; with prefix "P/"
     * and headImg "x.png" the URL is "P/x.png".
     */
    @Value("${scan.access.headImgPreviewUrl}")
    private String previewUrl;

    @Value("${scan.access.uploadUrl}")
    private String uploadCarImgUrl;

    @Value("${scan.access.delCarImgUrl}")
    private String delCarImgUrl;

    @Override
    public PageView selectByPage(int pageNo, int pageSize, QueryParamWapper wapper) {
        // The page view is attached to the example so the mapper pages the query, and the
        // converted rows are stored back into the same object.
        PageView<AccessCarRegPageVo> pageView = new PageView<>(pageNo, pageSize);
        TAdayoAccessCarRegExample example = new TAdayoAccessCarRegExample();
        example.setPageView(pageView);
        Company company = CompanyUtils.currentCompany();
        TAdayoAccessCarRegExample.Criteria criteria = example.createCriteria();
        // Every company code except this one is limited to its own rows; this code gets no company
        // filter and sees all rows.
        if (!"50000000".equals(company.getCompanyCode())) {
            criteria.andCompanyCodeEqualTo(company.getCompanyCode());
        }
        // Caller filters are added to the same criteria, so they combine with the company filter
        // by AND.
        CriteriaUtils.addCriterion(criteria, wapper);
        List<TAdayoAccessCarReg> list = carRegMapper.selectByExampleByPage(example);
        List<AccessCarRegPageVo> result = new ArrayList<>();
        for (TAdayoAccessCarReg reg : list) {
            AccessCarRegPageVo vo = BeanUtil.copyProperties(reg, AccessCarRegPageVo.class);
            // Rows with a blank image name keep a null carImageUrl rather than a URL that is only
            // the prefix.
            if (StringUtils.isNotBlank(vo.getHeadImg())) {
                vo.setCarImageUrl(previewUrl+vo.getHeadImg());
            }
            result.add(vo);
        }
        pageView.setQueryResult(result);
        return pageView;
    }

    @Override
    public ResponseResult uploadCarImg(MultipartFile file) {
        if (file == null) { throw new CommonException("文件不能为空"); }
        CloseableHttpClient httpClient = null;
        try {
            // The same random boundary is used in the header and in the builder; if they differed,
            // the receiver could not split the parts of the body.
            String boundary = UUID.randomUUID().toString(true);
            httpClient = HttpClients.createDefault();
            HttpPost httpPost = new HttpPost(uploadCarImgUrl);
            httpPost.setHeader("Content-Type", "multipart/form-data;boundary=" + boundary);
            MultipartEntityBuilder builder = MultipartEntityBuilder.create()
                    .setBoundary(boundary).setCharset(StandardCharsets.UTF_8);
            ContentType contentType = ContentType.create("multipart/form-data", StandardCharsets.UTF_8);
            // The upload form has three fields: the file under "file", plus fixed "folder" and
            // "folderExtra" values that set where the file service stores it.
            builder.addBinaryBody("file", file.getInputStream(), contentType, file.getOriginalFilename());
            builder.addTextBody("folder", "access-head-img", contentType);
            builder.addTextBody("folderExtra", "car", contentType);
            HttpEntity httpEntity = builder.build();
            httpPost.setEntity(httpEntity);
            LOGGER.info("请求小程序后端-上传文件接口，url：{}", uploadCarImgUrl);
            HttpResponse response = httpClient.execute(httpPost);
            // The body is read before the status check so a failing reply's text can be logged.
            String resultStr = EntityUtils.toString(response.getEntity(), "UTF-8");
            if (response.getStatusLine().getStatusCode() != 200) {
                LOGGER.error("httpClient请求scan_code服务失败，状态码为：{},返回结果为：{}", response.getStatusLine().getStatusCode(), resultStr);
                throw new CommonException("httpClient请求scan_code服务失败");
            }
            LOGGER.info("httpClient response code:{}", response.getStatusLine().getStatusCode());
            LOGGER.info("response:{}", resultStr);
            // On status 200 the reply text is parsed as JSON into a ResponseResult and returned as
            // it is.
            return JSON.parseObject(resultStr, ResponseResult.class);
        } catch (IOException e) {
            e.printStackTrace();
            // Read and send errors are logged and rethrown as a CommonException, so callers see
            // one exception type.
            throw new CommonException("服务异常");
        } finally {
            // The client is closed on every path, including after a returned result or a thrown
            // exception.
            try {
                httpClient.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public ResponseResult delCarImg(String headImgUrl) {
        // Wraps the single name in a one-element list so it goes through the same request as a
        // batch delete.
        return delCarImg(Collections.singletonList(headImgUrl));
    }

    @Override
    @Transactional
    public void delete(List<AccessCarRegDelDto> delList) {
        if (CollectionUtils.isEmpty(delList)) {
            throw new CommonException("请至少选择一条数据");
        }

        // 删除车辆登记记录
        List<String> idList = delList.stream().map(AccessCarRegDelDto::getId)
                .filter(StringUtils::isNotBlank).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(idList)){
            TAdayoAccessCarRegExample example = new TAdayoAccessCarRegExample();
            example.createCriteria().andIdIn(idList);
            carRegMapper.deleteByExample(example);
        }
        // 删除车辆头像
        List<String> headImgList = delList.stream().map(AccessCarRegDelDto::getHeadImg)
                .filter(StringUtils::isNotBlank).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(headImgList)) {
            // This runs after the rows are deleted; CommonException is unchecked, so a failed
            // image delete makes @Transactional roll back the row deletion.
            delCarImg(headImgList);
        }
    }

    @Override
    @Transactional
    public void save(List<AccessCarRegSaveDto> saveList) {
        // The whole list is checked before any write, so one bad plate rejects the batch and
        // nothing is saved.
        checkSaveParam(saveList);
        for (AccessCarRegSaveDto dto : saveList) {
            TAdayoAccessCarReg carReg = BeanUtil.copyProperties(dto, TAdayoAccessCarReg.class);
            // A present id means update, and only non-null fields are written; a null id means
            // insert, with createType set to 1 and a creation time.
            if (carReg.getId() != null) {
                carReg.setUpdateTime(new Date());
                carRegMapper.updateByPrimaryKeySelective(carReg);
            } else {
                carReg.setCreateType(1);
                carReg.setCreateTime(new Date());
                carRegMapper.insertSelective(carReg);
            }
        }
    }

    private void checkSaveParam(List<AccessCarRegSaveDto> saveList) {
        for (AccessCarRegSaveDto dto : saveList) {
            if (StringUtils.isBlank(dto.getCarNum())) {
                throw new CommonException("车牌号不能为空");
            }
            String carRegexp = "[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-HJ-NP-Z][A-HJ-NP-Z0-9]{4,5}[A-HJ-NP-Z0-9挂学警港澳]";
            // String.matches must match the whole value, so spaces or extra characters make the
            // plate fail.
            if (!dto.getCarNum().matches(carRegexp)) {
                throw new CommonException("车牌号不符合规则");
            }
        }
    }

    private ResponseResult delCarImg(List<String> headImgList) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Content-Type", "application/json");
            // The names are sent as a JSON array body, for example ["a.png","b.png"], with a JSON
            // content-type header.
            HttpResponse response = HttpUtils.doPostAsHttpResponse(delCarImgUrl, jsonObject, JSON.toJSONString(headImgList));
            HttpEntity entity = response.getEntity();
            String resultStr = EntityUtils.toString(entity);
            // A status other than 200 is logged with its body and becomes a CommonException; a 200
            // reply is parsed into a ResponseResult.
            if (response.getStatusLine().getStatusCode() != 200) {
                LOGGER.error("httpClient请求scan_code服务失败，状态码为：{},返回结果为：{}", response.getStatusLine().getStatusCode(), resultStr);
                throw new CommonException("服务异常");
            }
            LOGGER.info("httpClient response code:{}", response.getStatusLine().getStatusCode());
            LOGGER.info("response:{}", resultStr);
            return JSON.parseObject(resultStr, ResponseResult.class);
        } catch (IOException e) {
            e.printStackTrace();
            throw new CommonException("服务异常");
        }
    }

}
