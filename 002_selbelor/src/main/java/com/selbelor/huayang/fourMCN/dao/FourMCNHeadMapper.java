/*
 * MyBatis mapper for head rows, with each method bound to a mapped statement of the same name. It
 * offers primary-key and example-based insert, select, update and delete, including WithBLOBs
 * variants. Two paged selects differ in result type: one returns FourMCNHead rows, the other
 * grouped FourMCNGroupVO rows. The grouped select is filtered by its own example type, not
 * FourMCNHeadExample.
 */
package com.selbelor.huayang.fourMCN.dao;

import com.selbelor.huayang.fourMCN.pojo.FourMCNGroupVO;
import com.selbelor.huayang.fourMCN.pojo.FourMCNGroupVOExample;
import com.selbelor.huayang.fourMCN.pojo.FourMCNHead;
import com.selbelor.huayang.fourMCN.pojo.FourMCNHeadExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
* 4m变更头列表;
*/
public interface FourMCNHeadMapper {
    long countByExample(FourMCNHeadExample example);

    int deleteByExample(FourMCNHeadExample example);

    int deleteByPrimaryKey(String id);

    int insert(FourMCNHead record);

    int insertSelective(FourMCNHead record);

    List<FourMCNHead> selectByExampleWithBLOBs(FourMCNHeadExample example);

    List<FourMCNHead> selectByExample(FourMCNHeadExample example);

    FourMCNHead selectByPrimaryKey(String id);

    /**
     * Both arguments are exposed to the mapped statement as "record" and "example".
     */
    int updateByExampleSelective(@Param("record") FourMCNHead record, @Param("example") FourMCNHeadExample example);

    int updateByExampleWithBLOBs(@Param("record") FourMCNHead record, @Param("example") FourMCNHeadExample example);

    int updateByExample(@Param("record") FourMCNHead record, @Param("example") FourMCNHeadExample example);

    int updateByPrimaryKeySelective(FourMCNHead record);

    int updateByPrimaryKeyWithBLOBs(FourMCNHead record);

    int updateByPrimaryKey(FourMCNHead record);
    
    /**
     * Paged head select. The controller's head examples put a PageView, a CREATE_TIME DESC
     * ordering and possibly a company id condition into the example.
     */
    List<FourMCNHead> selectByExampleByPage(FourMCNHeadExample example);
    
    /**
     * Grouped paged select returning FourMCNGroupVO rather than FourMCNHead. The head service
     * exposes a method of the same name, which the controller's find4MCN calls.
     */
    List<FourMCNGroupVO> selectByExampleGroupByPage(FourMCNGroupVOExample example);
}
