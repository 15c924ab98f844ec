/*
 * Stand-in for K3 Cloud's client library (kingdee.bos.webapi.client, not served here): only the
 * members the program calls. It talks to the server set by k3cloud.server.url in
 * k3cloud.properties (the stand-in host), not to the address the caller passes, which is the real
 * K3 Cloud server's.
 */
package kingdee.bos.webapi.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.http.Header;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qqt.service.core.HttpClientFactory;
import com.qqt.service.core.HttpRequest;
import com.qqt.service.vo.HttpCallbackResultVO;

public class K3CloudApiClient {

    private final String serverUrl;
    private final Map<String, String> cookies = new HashMap<>();

    public K3CloudApiClient(String serverUrl) {
        this.serverUrl = ResourceBundle.getBundle("k3cloud").getString("k3cloud.server.url");
    }

    /**
     * Logs in (POST {server}login with acctID, userName, password, lcid); true when the answer's
     * LoginResultType is 1. The session cookies it sets are sent with the later calls.
     */
    public boolean login(String acctId, String userName, String password, int lcid) {
        JSONObject body = new JSONObject();
        body.put("acctID", acctId);
        body.put("userName", userName);
        body.put("password", password);
        body.put("lcid", lcid);
        HttpCallbackResultVO<String> vo = post("login", body.toJSONString());
        if (vo.getStatus() != 200 || vo.getResponse() == null) {
            return false;
        }
        for (Header header : vo.getHeaders("Set-Cookie")) {
            String pair = header.getValue().split(";", 2)[0];
            int eq = pair.indexOf('=');
            if (eq > 0) {
                cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        return JSONObject.parseObject(vo.getResponse()).getIntValue("LoginResultType") == 1;
    }

    /**
     * Saves a bill of the form (POST {server}save with formid and data, the caller's JSON) and
     * answers K3's reply as text ({"Result":{"ResponseStatus":{"IsSuccess":..},"Number":..}}).
     */
    public String save(String formId, String data) throws Exception {
        JSONObject body = new JSONObject();
        body.put("formid", formId);
        body.put("data", data);
        HttpCallbackResultVO<String> vo = post("save", body.toJSONString());
        if (vo.getStatus() != 200) {
            throw new Exception("K3 Cloud save: HTTP " + vo.getStatus() + " " + vo.getError());
        }
        return vo.getResponse();
    }

    /**
     * Reads the rows of a form (POST {server}query with the caller's JSON: FormId, FieldKeys,
     * FilterString...): one list of values a row, in the order of FieldKeys.
     */
    public List<List<Object>> executeBillQuery(String data) throws Exception {
        HttpCallbackResultVO<String> vo = post("query", data);
        if (vo.getStatus() != 200) {
            throw new Exception("K3 Cloud query: HTTP " + vo.getStatus() + " " + vo.getError());
        }
        List<List<Object>> rows = new ArrayList<>();
        for (Object row : JSONArray.parseArray(vo.getResponse())) {
            rows.add(new ArrayList<>((JSONArray) row));
        }
        return rows;
    }

    private HttpCallbackResultVO<String> post(String path, String json) {
        HttpRequest request = HttpClientFactory.createPostRequest();
        request.setUrl(serverUrl + path);
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-type", "application/json; charset=utf-8");
        if (!cookies.isEmpty()) {
            StringBuilder cookie = new StringBuilder();
            cookies.forEach((name, value) -> cookie.append(cookie.length() == 0 ? "" : "; ").append(name).append('=').append(value));
            headers.put("Cookie", cookie.toString());
        }
        request.addHeaders(headers);
        request.setJsonParams(json);
        return request.execute(String.class);
    }
}
