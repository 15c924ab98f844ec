/*
 * Turns a JSON array of sample records pushed from PLM into SampleComfirmData rows and writes them
 * all in a single batch insert. importPlmSampleData runs three steps in order: checkPlmData
 * rejects blank input and parses the text, transPlmDataToSampleData maps each element to a new
 * entity, and the mapper inserts the whole list. If any element fails to map, the exception
 * propagates before the insert, so nothing from that request is written.
 */
package com.selbelor.huayang.sample.service.impl;

import com.selbelor.base.codegenerator.service.GenerateCodeService;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.sample.dao.SampleComfirmDataMapper;
import com.selbelor.base.sample.entity.SampleComfirmData;
import com.selbelor.base.utils.uuid.UUIDGenerator;
import com.selbelor.huayang.sample.service.ImportPlmSampleDataService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;

@Service("ImportPlmSampleDataService")
public class ImportPlmSampleDataServiceImpl implements ImportPlmSampleDataService{
	
	//Sap单流水号
	private static final String SAMPLE_IMPORT_ORDER_NO = "SAMPLE_IMPORT_ORDER_NO";
	//设置时间格式化
	private static final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	@Resource
	private GenerateCodeService generateCodeService;
	@Resource
	protected SampleComfirmDataMapper sampleComfirmDataMapper;
	/**
	 * Plm推送导入打样数据
	 * @param data
	 * @throws Exception 
	 */
	@CacheEvict(value = "sampleComfirmData", allEntries = true)
	@Override
	public void importPlmSampleData(String data) throws Exception {
		//校验Plm数据是否有效
		JSONArray jsonArray = checkPlmData(data);
		//转换成打样构件明细
		List<SampleComfirmData> list = transPlmDataToSampleData(jsonArray);
		//批量写入
		sampleComfirmDataMapper.insertBatch(list);
	}

	/**
	 * Fails fast on a blank payload before any parsing, then hands back the parsed array.
	 */
	private JSONArray checkPlmData(String data) {
		Assert.isNotBlank(data, "传入的数据不能为空!");
		JSONArray json = JSONArray.fromObject(data); 
		Assert.isNotNull(json, "PLM推送数据转换json失败");
		return json;
	}

	/**
	 * Builds one entity per array element, in array order, filling server-side fields (id, order
	 * number, status flags, create time) alongside the values copied from the JSON.
	 */
	private List<SampleComfirmData> transPlmDataToSampleData(JSONArray jsonArray) throws Exception {
		List<SampleComfirmData> list = new ArrayList<SampleComfirmData>();
		SimpleDateFormat dateFormat = new SimpleDateFormat(formatter.toPattern());
		for (int i = 0; i < jsonArray.size(); i++) {
			JSONObject json = jsonArray.getJSONObject(i);
			// A null element aborts the whole conversion, not just that element.
			Assert.isNotNull(json, "Json数据为空!");
			SampleComfirmData data = new SampleComfirmData();
			data.setId(UUIDGenerator.generateUUID());
			// One code per element, each from its own call to generateCodeService with the same
			// key.
			data.setSapOrderNo(generateCodeService.getNextCode(SAMPLE_IMPORT_ORDER_NO));
			data.setOrderStatus(Constant.NO_INT);
			data.setMaterialCategory((String)json.get("materialCategory"));
			data.setMaterialGroup((String)json.get("materialGroup"));
			data.setMaterialCode((String)json.get("materialCode"));
			data.setMaterialName((String)json.get("materialName"));
			data.setMaterialDesc((String)json.get("materialDesc"));
			data.setUseModel((String)json.get("useModel"));
			// The text must match "yyyy-MM-dd HH:mm:ss"; a ParseException propagates and stops the
			// import before insertBatch.
			data.setSapCreateDate(dateFormat.parse((String)json.get("sapCreateDate")));
			data.setCreateOrderPerson((String)json.get("createOrderPerson"));
			data.setRemark((String)json.get("remark"));
			data.setCreateTime(new Date());
			
			JSONArray filePathArray = json.getJSONArray("attachmentAddr");
			StringBuffer fileBuffer = null;
			if(filePathArray != null) {
				fileBuffer = new StringBuffer();
				// Non-blank paths are joined with a trailing comma, e.g. ["a", " ", "b"] gives
				// "a,b,".
				for(int j=0;j < filePathArray.size(); j++) {
					String filePath = filePathArray.getString(j);
					if(StringUtils.isNotBlank(filePath)) {
						fileBuffer.append(filePath+",");
					}
				}
				String filePath = fileBuffer.toString();
				// Drops the trailing comma ("a,b," becomes "a,b"); if every path was blank,
				// attachmentAddr stays unset.
				if(StringUtils.isNotBlank(filePath)) {
					filePath = filePath.substring(0,filePath.length() - 1);
					data.setAttachmentAddr(filePath);
				}
			}
			data.setImportStatus(Constant.YES_INT);
			list.add(data);
		}
		return list;
	}

}
