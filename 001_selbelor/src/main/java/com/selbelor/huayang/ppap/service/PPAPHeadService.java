/*
 * Declares the service contract for PPAPHeadDO records: the inherited single-record,
 * example-filtered, paged and example-driven delete operations, plus batch add, batch modify and
 * PPAP deletion over lists of head records. It also declares countermeasure sending for a list of
 * heads, with a second form that takes a ppapNo. Further declarations cover mail sending from a
 * MessageSend with a system key and a failure-only flag, paging of APQPProjectVO rows, and Excel
 * export that returns FileData.
 */
package com.selbelor.huayang.ppap.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.huayang.apqp.pojo.VO.APQPProjectVO;
import com.selbelor.huayang.apqp.pojo.VO.APQPProjectVOExample;
import com.selbelor.huayang.msg.MessageSend;
import com.selbelor.huayang.ppap.pojo.DO.PPAPHeadDO;
import com.selbelor.huayang.ppap.pojo.DO.PPAPHeadDOExample;

import java.io.IOException;
import java.util.List;

public interface PPAPHeadService extends BaseService<PPAPHeadDO, PPAPHeadDOExample, String> {

    @Override
	void addObj(PPAPHeadDO data);

    @Override
	void deleteObjById(String id);

    @Override
	void modifyObj(PPAPHeadDO data);

	@Override
	PPAPHeadDO queryObjById(String id);

    @Override
	List<PPAPHeadDO> queryAllObjByExample(PPAPHeadDOExample example);

    @Override
	PageView<PPAPHeadDO> queryObjByPage(PPAPHeadDOExample example);

    @Override
	void deleteByExample(PPAPHeadDOExample example);

    void addAll(List<PPAPHeadDO> dataList);

	void sendCountermeasure(List<PPAPHeadDO> headList);

	void deletePPAP(List<PPAPHeadDO> ppapHeaders);

    PageView<APQPProjectVO> selectByExampleGroupByPage(APQPProjectVOExample exampleForPageReal);

	void sendCountermeasure2(List<PPAPHeadDO> headList,String ppapNo);

	void sendOverSendMail(MessageSend message, PPAPHeadDO ppapHead, String systemKey, boolean isFailureOnly);

	void modifyAllObj(List<PPAPHeadDO> dataList);

	/**
	 * Declared to throw IOException, so every caller must handle or propagate a failed export.
	 */
	FileData exportExcel(List<PPAPHeadDO> headList) throws IOException;
}
