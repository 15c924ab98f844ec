/*
 * Extends the head data object with a list of body rows, so one object carries a head together
 * with its bodies.
 */
package com.selbelor.huayang.assistorder.pojo.DTO;

import com.selbelor.huayang.assistorder.pojo.DO.AssistOrderBodyDo;
import com.selbelor.huayang.assistorder.pojo.DO.AssistOrderHeadDo;

import java.util.List;

public class AssistOrderHeadDTO extends AssistOrderHeadDo {
    /**
     * Null until set; the setter stores the caller's list reference itself.
     */
    private List<AssistOrderBodyDo> assistOrderBody;

    public List<AssistOrderBodyDo> getAssistOrderBody() {
        return assistOrderBody;
    }

    public void setAssistOrderBody(List<AssistOrderBodyDo> assistOrderBody) {
        this.assistOrderBody = assistOrderBody;
    }
}
