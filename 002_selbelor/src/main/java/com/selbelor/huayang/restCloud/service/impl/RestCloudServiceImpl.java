/*
 * Calls a remote REST gateway that requires an identity token, sending each request as JSON with
 * that token in an "identitytoken" header. getToken reads the token cached in Redis and, when it
 * is missing, calls refreshToke to log in with the configured credentials and cache a new token.
 * Each request method builds its own payload, posts it through HttpUtils.doPost and treats any
 * reply whose "state" is not the string "false" as success. On errcode 401 a method refreshes the
 * token and runs itself once more, and a thread-local flag shared by all of these methods allows
 * only one such retry per thread.
 */
package com.selbelor.huayang.restCloud.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.huayang.restCloud.config.RestCloudProperties;
import com.selbelor.huayang.restCloud.service.RestCloudService;
import com.selbelor.huayang.restCloud.vo.OAUploadVo;
import com.selbelor.huayang.utils.HttpUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Service;

@Service
public class RestCloudServiceImpl implements RestCloudService {

    /**
     * Holds the cached token under the key "RestCloudToken"; getToken reads that key and
     * refreshToke writes it.
     */
    @Autowired
    @Qualifier(value = "scanRedisTemplate")
    private RedisTemplate redisTemplate;

    /**
     * Supplies the host, which every method joins to its endpoint path by plain string
     * concatenation, plus the login credentials and the token lifetime in hours.
     */
    @Autowired
    private RestCloudProperties restCloudProperties;
    /**
     * 打印日志
     */
    protected static Logger logger = LoggerFactory.getLogger(RestCloudServiceImpl.class);

    /**
     * Marks that the current thread is already retrying a call after a 401
     */
    private static final ThreadLocal<Boolean> RETRYING_AFTER_401 = new ThreadLocal<>();


    @Override
    public String getToken() {
        ValueOperations<String,String> valueOperations=redisTemplate.opsForValue();
        String restCloudToken;
        try {
            restCloudToken= (String) valueOperations.get("RestCloudToken");
        } catch (Exception e) {
            restCloudToken=null;
        }
        if (restCloudToken==null) {
            restCloudToken=refreshToke();
        }
        logger.info("[RestCloud]已获取token");
        return restCloudToken;
    }

    /**
     * 刷新token
     * @return
     */
    @Override
    public String  refreshToke(){
        // The login request sends no header, only a JSON body with userName and password.
        logger.info("[RestCloud]开始请求获取token------");
        String url=restCloudProperties.getHost()+restCloudProperties.getLoginUrl();
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("userName",restCloudProperties.getUserName());
        jsonObject.put("password",restCloudProperties.getPassWord());
        String result = HttpUtils.doPost(url,null,jsonObject.toJSONString());
        logger.info("[RestCloud]结束请求获取token------");
        if (result == null) {
            logger.error("[RestCloud]请求获取token返回结果为null");
            throw new CommonException("[RestCloud]请求获取token返回结果为null");
        }
        //获取结果
        JSONObject res = JSONObject.parseObject(result);
        String state = res.getString("state");
        // Success means state is absent or anything other than "false". A body of
        // {"state":"true",...} or a body without state stores the token, while {"state":"false"}
        // throws.
        if (state == null || !state.equals("false")) {
            ValueOperations<String,String> valueOperations=redisTemplate.opsForValue();
            String token=res.getString("identitytoken");
            // The token is stored for tokenExpire hours. With a value of 2, getToken reuses it
            // without logging in until Redis drops the key two hours later.
            valueOperations.set("RestCloudToken",token,restCloudProperties.getTokenExpire(),TimeUnit.HOURS);
            return token;
        }else {
            logger.error("[RestCloud]获取TOKEN失败,原因->{}",result);
            throw new CommonException("[RestCloud]获取TOKEN失败");
        }
    }

    @Override
    public JSONObject getBurnInfo(String burnJx,String wempf) {
        logger.info("开始请求获取烧录信息----");
        String url = restCloudProperties.getHost()+restCloudProperties.getBurnInfoUrl();

        JSONObject header = new JSONObject();
        // The token is fetched before the request is built, so an empty cache means a login call
        // happens first.
        header.put("identitytoken", getToken());

        JSONObject data = new JSONObject();
        data.put("SOCODE", wempf);//工单号
        data.put("ITEMCODE",burnJx);//料号

        //调用接口
        String result = HttpUtils.doPost(url, header, data.toJSONString());
        logger.info("根据烧录机型->{},源工单号->{}，烧录信息获取结果-->{}",burnJx,wempf,result);
        logger.info("结束请求获取烧录信息----");
        if (result == null) {
            String msg=String.format("根据烧录机型->%s,源工单号->%s,无法获取烧录信息",burnJx,wempf);
            logger.error(msg);
            throw new CommonException(msg);
        }
        //获取结果
        JSONObject res = JSONObject.parseObject(result);
        String state = res.getString("state");
        if (state == null || !state.equals("false")) {
            //返回成功
            JSONArray jsonArray=res.getJSONArray("data");
            // A missing or empty "data" array counts as a failure even when state reports success.
            // Only the first element is returned.
            if (CollectionUtils.isEmpty(jsonArray)){
                String msg=String.format("根据烧录机型->%s,源工单号->%s,获取烧录信息为空",burnJx,wempf);
                logger.error(msg);
                throw new CommonException(msg);
            }
            JSONObject jsonObject=jsonArray.getJSONObject(0);
            return jsonObject;
        }else{
            //返回失败
            Integer errcode = res.getInteger("errcode");
            // An errcode of 401 refreshes the cached token and calls this method again once. A
            // second 401 after a fresh login is reported as a failure.
            if (errcode!=null&&errcode==401&&RETRYING_AFTER_401.get()==null){
                // refreshToke runs before the flag is set, so if the login itself throws, the flag
                // stays unset and that exception goes straight to the caller.
                refreshToke();
                // The flag has to be set before the recursive call. That inner call reads the
                // token refreshToke has just cached, through getToken.
                RETRYING_AFTER_401.set(Boolean.TRUE);
                try {
                    return getBurnInfo(burnJx,wempf);
                } finally {
                    // Removing the flag in finally, whether the retry returns or throws, stops it
                    // from carrying over to the next request on the same pooled thread. If it
                    // carried over, that thread would never retry again.
                    RETRYING_AFTER_401.remove();
                }
            }else {
                String msg=String.format("请求获取烧录信息失败,原因-->%s",result);
                logger.error(msg);
                throw new CommonException(msg);
            }
        }
    }

    /**
     * 同步供方附件到OA
     * @param oaUploadVo
     * @return
     */
    @Override
    public JSONObject oAuploadFile(OAUploadVo oaUploadVo) {
        logger.info("开始请求同步供方附件到OA----");
        //构建请求头
        JSONObject header = new JSONObject();
        // The token is fetched before the input checks below, so even input that is then rejected
        // can trigger a login when the cache is empty.
        header.put("identitytoken", getToken());
        //拼接请求地址
        String url=restCloudProperties.getHost()+restCloudProperties.getOauploadFileUrl();
        if (oaUploadVo==null){
            String msg="[同步供方附件到OA]传输数据不能为NULL";
            logger.info(msg);
            throw new CommonException(msg);
        }
        if (oaUploadVo.getRequestId()==null){
            String msg="[同步供方附件到OA]OAId不能为空";
            logger.info(msg);
            throw new CommonException(msg);
        }
        Map<String,String> fileIdAndFileName= oaUploadVo.getFileIdAndFileName();
        // Only a null map is rejected. An empty map passes, and then X_Appendix is sent as an
        // empty string and X_FieldType as just "http:".
        if (fileIdAndFileName==null){
            String msg="[同步供方附件到OA]传输文件映射不能为空";
            logger.info(msg);
            throw new CommonException(msg);
        }
        //文件地址与文件名字，以|分隔
        StringBuffer fileUrls=new StringBuffer();
        StringBuffer fileNames=new StringBuffer();
        String baseUrl=oaUploadVo.getBaseUrl();
        fileNames.append("http:");
        // Entries are joined in the map's iteration order, and each one ends with "|". For
        // example, baseUrl "b/" with {f1: "a.pdf", f2: "c.pdf"} gives "b/f1|b/f2|" and
        // "http:a.pdf|c.pdf|".
        for (Map.Entry<String,String> itemEntrySet:fileIdAndFileName.entrySet()){
            String fileId=itemEntrySet.getKey();
            String fileName=itemEntrySet.getValue();
            fileUrls.append(baseUrl).append(fileId).append("|");
            fileNames.append(fileName).append("|");
        }
        //请求参数
        JSONObject data = new JSONObject();
        // The syncer id is not validated above and is sent exactly as the value object holds it.
        data.put("X_Syncer", oaUploadVo.getSyncerId());
        data.put("X_RequestId",oaUploadVo.getRequestId());
        data.put("X_Appendix", fileUrls.toString());
        data.put("X_FieldType",fileNames.toString());
        //请求接口
        String result = HttpUtils.doPost(url, header, data.toJSONString());
        logger.info("结束请求同步供方附件到OA----");
        logger.info("[同步供方附件到OA]requestId->{}，请求获取结果-->{}",oaUploadVo.getRequestId(),result);
        if (result==null){
            String msg=String.format("[同步供方附件到OA]requestId->%s,获取请求结果为null",oaUploadVo.getRequestId());
            logger.error(msg);
            throw new CommonException(msg);
        }
        //获取结果
        JSONObject res = JSONObject.parseObject(result);
        String state=res.getString("state");
        // Unlike getBurnInfo, this method returns the whole parsed response and does not inspect a
        // data field.
        if (state==null||!state.equals("false")){
            //请求成功
            return res;
        }else{
            Integer errcode=res.getInteger("errcode");
            if (errcode!=null&&errcode==401&&RETRYING_AFTER_401.get()==null){
                //刷新TOKEN，重新请求一次
                refreshToke();
                // Retries the whole upload after a 401, including another getToken call. Like the
                // other 401 paths, this retry happens only once.
                RETRYING_AFTER_401.set(Boolean.TRUE);
                try {
                    return oAuploadFile(oaUploadVo);
                } finally {
                    // Clearing the flag here lets later calls on this thread get their own single
                    // retry.
                    RETRYING_AFTER_401.remove();
                }
            }else {
                String msg=String.format("[同步供方附件到OA]requestId->%s,请求失败,原因-->%s",oaUploadVo.getRequestId(),result);
                logger.error(msg);
                throw new CommonException(msg);
            }
        }
    }

    /**
     * 根据物料编号获取MD04信息
     * @param padMaterialList
     * @return
     */
    @Override
    public JSONObject getMD04(List<String> padMaterialList){
        // This method returns null instead of throwing when the input is empty, when the reply is
        // null, or when the call fails, so callers have to check for null.
        if (CollectionUtils.isEmpty(padMaterialList)){
            logger.error("【获取MD04信息】物料参数为空");
            return null;
        }

        logger.info("开始请求获取MD04信息----");
        //拼接请求地址
        String url = restCloudProperties.getHost()+restCloudProperties.getMd04Url();
        //构建请求头
        JSONObject header = new JSONObject();
        header.put("identitytoken", getToken());
        //构建请求参数
        JSONObject data = new JSONObject();
        // The three top-level IV_ fields are always sent as empty strings.
        data.put("IV_ERGBZ","");
        data.put("IV_PLAUF","");
        data.put("IV_PLSCN","");
        JSONArray jsonArray=new JSONArray();
        // One entry is built per material, and only MATNR changes between entries. For example,
        // ["A1","B2"] produces two objects, each with WERKS 3010, empty BERID, STATU and ERGBZ,
        // and all four index fields set to 0.
        for (String padMaterial:padMaterialList){
            JSONObject item=new JSONObject();
            item.put("MATNR", padMaterial);
            item.put("WERKS", 3010);
            item.put("BERID", "");
            item.put("STATU", "");
            item.put("INDEX_MT61D", 0);
            item.put("INDEX_MDKP", 0);
            item.put("INDX1_MDPSX", 0);
            item.put("INDX2_MDPSX", 0);
            item.put("ERGBZ","");
            jsonArray.add(item);
    }
        data.put("CT_MATERIALS",jsonArray);
        //调用接口
        String json=data.toJSONString();
        String result = HttpUtils.doPost(url, header, json);
        logger.info("结束请求获取MD04信息----");
        //请求结果
        if (result == null) {
            String msg=String.format("【获取MD04信息】获取返回值为NULL");
            logger.error(msg);
            return null;
        }
        //获取结果
        JSONObject res = JSONObject.parseObject(result);
        String state = res.getString("state");
        // The check is written the other way round from the earlier methods but follows the same
        // rule: only an explicit "false" state is a failure.
        if (state != null && state.equals("false")) {
            Integer errcode = res.getInteger("errcode");
            if (errcode!=null&&errcode==401&&RETRYING_AFTER_401.get()==null){
                //刷新TOKEN，重新请求一次
                refreshToke();
                // Single recursive retry after a token refresh.
                RETRYING_AFTER_401.set(Boolean.TRUE);
                try {
                    return getMD04(padMaterialList);
                } finally {
                    // The flag is cleared even if the retry returns null or throws, so later calls
                    // on this thread can retry again.
                    RETRYING_AFTER_401.remove();
                }
            }else {
                String msg=String.format("【获取MD04信息】请求获取信息失败,原因-->%s",result);
                logger.error(msg);
                return null;
            }
        }
        // The raw parsed response is returned as is; its contents are not checked.
        return res;
    }




    @Override
    public JSONObject getZSRMMD04W(List<String> padMaterialList) {
        // This method follows the same null-return rule as getMD04 for empty input, a null reply
        // and a failed state.
        if (CollectionUtils.isEmpty(padMaterialList)){
            logger.error("【获取MD04W信息】物料参数为空");
            return null;
        }

        logger.info("开始请求获取MD04W信息----");
        //拼接请求地址
        String url = restCloudProperties.getHost()+restCloudProperties.getMd04WUrl();
        //构建请求头
        JSONObject header = new JSONObject();
        header.put("identitytoken", getToken());
        //构建请求参数
        JSONObject data = new JSONObject();

        // Each material becomes a two-field entry under S_MATNR, and nothing else is placed at the
        // top level of the payload.
        JSONArray jsonArray=new JSONArray();
        for (String padMaterial:padMaterialList){
            JSONObject item=new JSONObject();
            item.put("MATNR", padMaterial);
            item.put("WERKS", 3010);
            jsonArray.add(item);
        }
        data.put("S_MATNR",jsonArray);
        //调用接口
        String json=data.toJSONString();
        String result = HttpUtils.doPost(url, header, json);
        logger.info("结束请求获取MD04W信息----");
        //请求结果
        if (result == null) {
            String msg=String.format("【获取MD04W信息】获取返回值为NULL");
            logger.error(msg);
            return null;
        }
        //获取结果
        JSONObject res = JSONObject.parseObject(result);
        String state = res.getString("state");
        // As in getMD04, only an explicit state of "false" sends the call into the error or retry
        // branch.
        if (state != null && state.equals("false")) {
            Integer errcode = res.getInteger("errcode");
            if (errcode!=null&&errcode==401&&RETRYING_AFTER_401.get()==null){
                //刷新TOKEN，重新请求一次
                refreshToke();
                // Single recursive retry after a token refresh.
                RETRYING_AFTER_401.set(Boolean.TRUE);
                try {
                    return getZSRMMD04W(padMaterialList);
                } finally {
                    // This clears the shared retry flag after the single retry, so the next call
                    // on this thread starts fresh.
                    RETRYING_AFTER_401.remove();
                }
            }else {
                String msg=String.format("【获取MD04信息】请求获取信息失败,原因-->%s",result);
                logger.error(msg);
                return null;
            }
        }
        // A reply whose state is missing or anything other than "false" is returned whole.
        return res;
    }
}
