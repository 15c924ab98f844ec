/*
 * Maps scan permission records through MyBatis for the permission table side of user permission
 * management. Beside the standard id and example calls it offers selectByExampleByPage, whose
 * single example argument must carry any paging values, since no other parameter is passed.
 */
package com.selbelor.huayang.scan.dao;

import com.selbelor.huayang.scan.entity.TAdayoScanPermission;
import com.selbelor.huayang.scan.entity.TAdayoScanPermissionExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 用户权限管理(权限表)访问层
 */
public interface TAdayoScanPermissionMapper {
    long countByExample(TAdayoScanPermissionExample example);

    int deleteByExample(TAdayoScanPermissionExample example);

    int deleteByPrimaryKey(String id);

    int insert(TAdayoScanPermission record);

    int insertSelective(TAdayoScanPermission record);

    List<TAdayoScanPermission> selectByExample(TAdayoScanPermissionExample example);

    /**
     * Returns null when no permission has the given id.
     */
    TAdayoScanPermission selectByPrimaryKey(String id);

    int updateByExampleSelective(@Param("record") TAdayoScanPermission record, @Param("example") TAdayoScanPermissionExample example);

    int updateByExample(@Param("record") TAdayoScanPermission record, @Param("example") TAdayoScanPermissionExample example);

    int updateByPrimaryKeySelective(TAdayoScanPermission record);

    int updateByPrimaryKey(TAdayoScanPermission record);

    /**
     * 分页数据查询
     * @param example
     * @return
     */
    List<TAdayoScanPermission> selectByExampleByPage(TAdayoScanPermissionExample example);
}
