package com.selbelor.huayang.packScheme.service;

import com.selbelor.huayang.packScheme.entity.TAdayoPackSchemeDetails;

import java.util.List;

/**
 * @Description 整体包材数据接口
 */
public interface PackSchemeDetailsService {

	/**
	 * 获取包装方案下的所有部品包装方案
	 * @param schemeNo 包装方案
	 * @param version  包装方案版号
	 * @return List<TAdayoPackSchemeDetails>
	 */
	List<TAdayoPackSchemeDetails> getDataBySchemeNo(String schemeNo,String version);
}
