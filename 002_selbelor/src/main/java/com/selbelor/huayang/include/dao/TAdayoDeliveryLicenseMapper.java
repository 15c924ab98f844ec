package com.selbelor.huayang.include.dao;

import com.selbelor.huayang.include.entity.TAdayoDeliveryLicense;
import com.selbelor.huayang.include.entity.TAdayoDeliveryLicenseExample;
import com.selbelor.huayang.include.vo.LicenseLockVo;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * MyBatis mapper of T_ADAYO_DELIVERY_LICENSE.
 */
public interface TAdayoDeliveryLicenseMapper {
    long countByExample(TAdayoDeliveryLicenseExample example);

    /**
     * An example without criteria deletes every row.
     */
    int deleteByExample(TAdayoDeliveryLicenseExample example);

    int insertSelective(TAdayoDeliveryLicense record);

    List<TAdayoDeliveryLicense> selectByExample(TAdayoDeliveryLicenseExample example);

    /**
     * Paging comes from the page view set on the example.
     */
    List<TAdayoDeliveryLicense> selectByExampleByPage(TAdayoDeliveryLicenseExample example);

    /**
     * Every column of record, nulls included, is written to each matching row.
     */
    int updateByExample(@Param("record") TAdayoDeliveryLicense record, @Param("example") TAdayoDeliveryLicenseExample example);

    /**
     * Licenses with the number that may still be created (ALLOW_CREATE_NUM: the license number less
     * what waits on the way), so that the example may filter on it.
     */
    List<LicenseLockVo> selectLockByExample(TAdayoDeliveryLicenseExample example);

    /** SRM codes of the suppliers that hold a license. */
    List<String> getAvailSrmList();

    /** Sum of the on-way numbers not yet created, over the given SAP codes and one material. */
    BigDecimal getUncreatedOnWayNum(@Param("sapCodeList") List<String> sapCodeList, @Param("materialCode") String materialCode);
}
