package com.selbelor.huayang.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.core.exception.CommonException;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * Small checks and helpers shared by the import and interface services.
 */
public class CommonUtils {

    /**
     * No exponent, no leading plus and no bare point: "1e3", "+1", ".5" and "5." are all false.
     */
    private static final Pattern NUMERIC = Pattern.compile("-?\\d+(\\.\\d+)?");

    private static final Pattern BASE_EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    /**
     * Plain decimal number text such as "12", "-3" or "0.25"; null and blank are not numbers.
     */
    public static boolean isNumeric(String str) {
        return str != null && NUMERIC.matcher(str).matches();
    }

    /**
     * SAP pads codes with leading zeros: "000123" gives "123". Null stays null.
     */
    public static String leftTrimZero(String str) {
        // A code of zeros only, such as "000" or "0", gives an empty string.
        return StringUtils.stripStart(str, "0");
    }

    /**
     * Basic address shape: name@domain.top.
     */
    public static boolean isBaseEmail(String email) {
        // Only the trimmed copy is matched, so surrounding spaces pass; the caller's value keeps
        // them.
        return email != null && BASE_EMAIL.matcher(email.trim()).matches();
    }

    /**
     * The one uploaded .xls file of an import request.
     */
    public static MultipartFile vaildFile(Map<String, MultipartFile> fileMap) {
        if (MapUtils.isEmpty(fileMap)) {
            throw new CommonException("上传文件为空", "file_isNull");
        }
        if (fileMap.size() > 1) {
            throw new CommonException("只接受单个文件导入");
        }
        MultipartFile file = fileMap.values().iterator().next();
        // The check is case-sensitive, so ".XLS" and ".xlsx" are refused.
        if (!file.getOriginalFilename().endsWith(".xls")) {
            throw new CommonException("导入文件的格式不正确，目前只支持xls");
        }
        return file;
    }

    /**
     * The JSON object of the request body; for a form or multipart request, whose body is not
     * JSON, the request parameters, each JSON value parsed (e.g. modelKeyList=[...]).
     */
    public static JSONObject getRequestBodyStr(HttpServletRequest request) {
        String contentType = request.getContentType();
        // && binds tighter than ||, so the body is read when there is no content type or when it
        // is neither multipart nor form. Reading the reader of a form request would consume the
        // parameters that the loop below needs.
        if (contentType == null || !contentType.startsWith("multipart/") && !contentType.startsWith("application/x-www-form-urlencoded")) {
            try {
                String body = IOUtils.toString(request.getReader());
                // A blank body falls through to the request parameters, e.g. the query string.
                if (StringUtils.isNotBlank(body)) {
                    return JSON.parseObject(body);
                }
            } catch (IOException e) {
                throw new CommonException("读取请求内容失败");
            }
        }
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, String[]> entry : request.getParameterMap().entrySet()) {
            // Only the first value of a repeated parameter is kept: a=1&a=2 gives "1".
            String value = entry.getValue().length > 0 ? entry.getValue()[0] : null;
            String trimmed = StringUtils.trim(value);
            // Text starting with { or [ must be valid JSON, or JSON.parse throws. Other values are
            // kept untrimmed.
            if (trimmed != null && (trimmed.startsWith("{") || trimmed.startsWith("["))) {
                jsonObject.put(entry.getKey(), JSON.parse(trimmed));
            } else {
                jsonObject.put(entry.getKey(), value);
            }
        }
        return jsonObject;
    }
}
