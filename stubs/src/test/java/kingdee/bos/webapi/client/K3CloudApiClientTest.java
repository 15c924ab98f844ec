package kingdee.bos.webapi.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSONObject;

/** The K3 Cloud client stand-in against the stand-in host, read as LoadingOrderServiceImpl reads it. */
class K3CloudApiClientTest {

    @Test
    void loginThenSaveGivesTheBillNumber() throws Exception {
        K3CloudApiClient client = new K3CloudApiClient("http://erp.example/K3Cloud/");
        assertTrue(client.login("srm", "srm", "srm", 2052));

        String answer = client.save("PABR_IEM_IM_Feeding", "{\"Model\":{\"FBillNo\":\"\",\"FEntity\":[{\"FORDER\":\"1\"}]}}");

        JSONObject result = JSONObject.parseObject(answer).getJSONObject("Result");
        assertTrue(result.getJSONObject("ResponseStatus").getBoolean("IsSuccess"), answer);
        assertFalse(result.getString("Number").isEmpty());
    }

    /** Without a login the session cookie is missing and K3 refuses the save. */
    @Test
    void saveWithoutLoginIsRefused() throws Exception {
        String answer = new K3CloudApiClient("http://erp.example/K3Cloud/").save("PABR_IEM_IM_Feeding", "{\"Model\":{\"FEntity\":[{}]}}");

        assertFalse(JSONObject.parseObject(answer).getJSONObject("Result").getJSONObject("ResponseStatus").getBoolean("IsSuccess"));
    }
}
