/*
 * Manages APQP process configuration rows and the file-configuration rows that belong to each
 * process through processId and share its processVersion. All writes go through the two MyBatis
 * mappers. Deletes are soft: rows get isEnable 0 instead of being removed. addBaseOnConfig clones
 * an enabled version into a new one: it inserts the processes, reads them back in index order,
 * then copies each base process's enabled file configs onto its counterpart. Every multi-row write
 * is @Transactional, so a runtime failure partway through rolls back the whole batch.
 */
package com.selbelor.huayang.apqp.service.impl;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.huayang.apqp.dao.APQPConfMapper;
import com.selbelor.huayang.apqp.dao.APQPProcessConfMapper;
import com.selbelor.huayang.apqp.pojo.DO.APQPConfDO;
import com.selbelor.huayang.apqp.pojo.DO.APQPConfDOExample;
import com.selbelor.huayang.apqp.pojo.DO.APQPProcessConfDO;
import com.selbelor.huayang.apqp.pojo.DO.APQPProcessConfDOExample;
import com.selbelor.huayang.apqp.pojo.DTO.ProcessConfigDTO;
import com.selbelor.huayang.apqp.pojo.VO.APQPConfInfoVO;
import com.selbelor.huayang.apqp.service.APQPProcessConfService;
import com.selbelor.huayang.apqp.util.POJOConverter;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class APQPProcessConfServiceImpl implements APQPProcessConfService {

	@Resource
	APQPProcessConfMapper apqpProcessConfMapper;

	/**
	 * Mapper for the child table; its rows point to a process through processId and also carry
	 * their own processVersion.
	 */
	@Resource
	APQPConfMapper apqpConfMapper;
	
	@Override
	@Transactional
    public void addObj(APQPProcessConfDO apqpProcessConfDO) {
		apqpProcessConfMapper.insertSelective(apqpProcessConfDO);
	}

	@Override
    public void deleteObjById(String apqpProcessConfDOId) {
	}

	@Override
	@Transactional
    public void modifyObj(APQPProcessConfDO apqpProcessConfDO) {
		apqpProcessConfMapper.updateByPrimaryKeySelective(apqpProcessConfDO);
		// Only a non-empty new name is pushed down to child rows. The selective update writes just
		// the processName set on this fresh object, so other child columns keep their values.
		if (!StringUtils.isEmpty(apqpProcessConfDO.getProcessName())) {
			APQPConfDO apqpConfDO = new APQPConfDO();
			apqpConfDO.setProcessName(apqpProcessConfDO.getProcessName());
			APQPConfDOExample example = new APQPConfDOExample();
			APQPConfDOExample.Criteria criteria = example.createCriteria();
			criteria.andProcessIdEqualTo(apqpProcessConfDO.getId());
			apqpConfMapper.updateByExampleSelective(apqpConfDO, example);
		}
	}

	@Override
    public APQPProcessConfDO queryObjById(String apqpProcessConfDOId) {
		return null;
	}

	@Override
    public List<APQPProcessConfDO> queryAllObjByExample(APQPProcessConfDOExample example) {
		return apqpProcessConfMapper.selectByExample(example);
	}

	@Override
    public PageView<APQPProcessConfDO> queryObjByPage(APQPProcessConfDOExample example) {
		return null;
	}

	@Override
	@Transactional
    public void deleteByExample(APQPProcessConfDOExample example) {}

	@Override
	@Transactional
	public void addAll(List<APQPProcessConfDO> APQPProcessConfDOs) {
		for (int i = 0; i < APQPProcessConfDOs.size(); i++) {
			apqpProcessConfMapper.insertSelective(APQPProcessConfDOs.get(i));
		}
	}

	@Override
	@Transactional
	public void addAllAPQPConfInfo(List<APQPConfInfoVO> APQPConfInfoVOs) {
		for (int i = 0; i < APQPConfInfoVOs.size(); i++) {
			APQPConfInfoVO apqpConfInfoVO = APQPConfInfoVOs.get(i);
			APQPProcessConfDO apqpProcessConfDO = apqpConfInfoVO.getProcess();
			// A plain insert writes every column, null ones included. The id read back below is
			// what links the child rows, so it must be set on the DO once this call returns.
			apqpProcessConfMapper.insert(apqpProcessConfDO);

			List<APQPConfDO> apqpConfDOList = apqpConfInfoVO.getFileConfs();
			for (int k = 0; k < apqpConfDOList.size(); k++) {
				APQPConfDO apqpConfDO = apqpConfDOList.get(k);
				// The id is set on the same object held in apqpConfDO, so the insert below stores
				// the link.
				apqpConfDOList.get(k).setProcessId(apqpProcessConfDO.getId());
				apqpConfMapper.insert(apqpConfDO);
			}
		}
	}

	@Override
	public List<String> queryByExampleGroupByVersion(APQPProcessConfDOExample example) {
		return apqpProcessConfMapper.selectByExampleGroupByVersion(example);
	}

	@Override
	@Transactional
	public void deleteObj(APQPProcessConfDO apqpProcessConfDO) {
			// The process row is disabled by primary key, then every child row whose processId
			// matches this id is disabled.
			apqpProcessConfDO.setIsEnable((short) 0);
			apqpProcessConfMapper.updateByPrimaryKeySelective(apqpProcessConfDO);
			APQPConfDO apqpConfDO = new APQPConfDO();
			apqpConfDO.setIsEnable((short) 0);
			APQPConfDOExample apqpConfDOExample = new APQPConfDOExample();
			APQPConfDOExample.Criteria criteria = apqpConfDOExample.createCriteria();
			criteria.andProcessIdEqualTo(apqpProcessConfDO.getId());
			apqpConfMapper.updateByExampleSelective(apqpConfDO, apqpConfDOExample);
	}

	@Override
	@Transactional
	public void deleteObj(List<APQPProcessConfDO> apqpProcessConfDOs) {
		for (int i = 0; i < apqpProcessConfDOs.size(); i++) {
			APQPProcessConfDO apqpProcessConfDO = apqpProcessConfDOs.get(i);
			// Rows are disabled by version, not by id: every process row and every child row with
			// this processVersion is switched off. A version that appears twice in the list just
			// repeats the same updates.
			apqpProcessConfDO.setIsEnable((short) 0);
			APQPProcessConfDOExample example = new APQPProcessConfDOExample();
			APQPProcessConfDOExample.Criteria criteria = example.createCriteria();
			criteria.andProcessVersionEqualTo(apqpProcessConfDO.getProcessVersion());
			APQPProcessConfDO disabledProcess = new APQPProcessConfDO();
			disabledProcess.setIsEnable((short) 0);
			apqpProcessConfMapper.updateByExampleSelective(disabledProcess, example);
			APQPConfDO apqpConfDO = new APQPConfDO();
			apqpConfDO.setIsEnable((short) 0);
			APQPConfDOExample apqpConfDOExample = new APQPConfDOExample();
			APQPConfDOExample.Criteria apqpConfDOCriteria = apqpConfDOExample.createCriteria();
			apqpConfDOCriteria.andProcessVersionEqualTo(apqpProcessConfDO.getProcessVersion());
			apqpConfMapper.updateByExampleSelective(apqpConfDO, apqpConfDOExample);
		}
	}

	@Override
	@Transactional
	public void addBaseOnConfig(ProcessConfigDTO dto) {
		APQPProcessConfDOExample example = new APQPProcessConfDOExample();
//		根据版本号降序，示例order by
		example.setOrderByClause("GROUP BY PROCESS_VERSION ORDER BY PROCESS_VERSION DESC");
		APQPProcessConfDOExample.Criteria criteria2 = example.createCriteria();
		criteria2.andIsEnableEqualTo((short) 1);
//		获取已启用的全部版本号
		List<String> list = apqpProcessConfMapper.selectByExampleGroupByVersion(example);
		// Duplicate guard: with enabled versions ["V2","V1"], a request for "V2" throws before
		// anything is inserted.
		if (list.contains(dto.getProcessVersion())) {
			throw new CommonException("已存在此版本号，请重新创建");
		}

		APQPProcessConfDOExample apqpProcessConfDOExample = new APQPProcessConfDOExample();
//		根据流程序号升序
		apqpProcessConfDOExample.setOrderByClause("PROCESS_INDEX ASC");
		APQPProcessConfDOExample.Criteria criteria1 = apqpProcessConfDOExample.createCriteria();
		criteria1.andIsEnableEqualTo((short) 1);
//		只获取dto中的版本
		criteria1.andProcessVersionEqualTo(dto.getBaseVersion());
		List<APQPProcessConfDO> baseList = apqpProcessConfMapper.selectByExample(apqpProcessConfDOExample);
		for (int i = 0; i < baseList.size(); i++) {
			// Only index, name and the new version are set. The other fields stay null, so
			// insertSelective omits those columns and the database supplies them.
			APQPProcessConfDO apqpProcessConfDO = new APQPProcessConfDO();
			apqpProcessConfDO.setProcessIndex(baseList.get(i).getProcessIndex());
			apqpProcessConfDO.setProcessName(baseList.get(i).getProcessName());
//			版本号换成新的version
			apqpProcessConfDO.setProcessVersion(dto.getProcessVersion());
			apqpProcessConfMapper.insertSelective(apqpProcessConfDO);
		}

		  // clear() drops the previous criteria and ordering, so both are set again before
		  // re-querying. The re-query finds the rows just inserted only if they read back with
		  // isEnable 1.
		  apqpProcessConfDOExample.clear();
		  apqpProcessConfDOExample.setOrderByClause("PROCESS_INDEX ASC");
		  APQPProcessConfDOExample.Criteria newCriteria =
		  apqpProcessConfDOExample.createCriteria(); newCriteria.andIsEnableEqualTo((short) 1);
//		  直接获取新版本的对象
		  newCriteria.andProcessVersionEqualTo(dto.getProcessVersion()); List<APQPProcessConfDO>
		  newProcessList = apqpProcessConfMapper.selectByExample(apqpProcessConfDOExample);

		  // POJOConverter skips these fields when copying a child row, so identity and audit
		  // values are not carried over. processId and processVersion are set explicitly after the
		  // copy.
		  String[] ignore = new String[] {
		  		"id",
				 "createTime",
				 "updateTime",
				 "createUser",
				 "updateUser",
				 "processId",
				 "processVersion"
		  };
		// Processes are paired by position. Both lists are sorted by PROCESS_INDEX ascending, so
		// newProcessList[i] matches baseList[i] only while both hold the same processes in the
		// same order. Example: a base process at position 2 with three enabled file configs gives
		// the new position-2 process three copied rows.
		for (int i = 0; i < newProcessList.size(); i++) {
			APQPProcessConfDO apqpProcessConfDO = newProcessList.get(i);
			APQPConfDOExample apqpConfDOExample = new APQPConfDOExample();
			APQPConfDOExample.Criteria apqpConfDOExampleCriteria = apqpConfDOExample.createCriteria();
			apqpConfDOExampleCriteria.andProcessIdEqualTo(baseList.get(i).getId()).
					andIsEnableEqualTo((short) 1);
			List<APQPConfDO> data = apqpConfMapper.selectByExample(apqpConfDOExample);
			for (int j = 0; j < data.size(); j++) {
				APQPConfDO apqpConfDO = data.get(j);
				APQPConfDO newAPQPConfDO = new APQPConfDO();
		    	POJOConverter.copy(apqpConfDO, newAPQPConfDO, ignore);
				newAPQPConfDO.setProcessId(apqpProcessConfDO.getId());
				newAPQPConfDO.setProcessVersion(dto.getProcessVersion());
				apqpConfMapper.insertSelective(newAPQPConfDO);
			}
		 }
	}

}
