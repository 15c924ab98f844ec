/*
 * Declares a MyBatis batch insert of sample confirm data rows, returning a row count.
 */
package com.selbelor.base.sample.dao;

import com.selbelor.base.sample.entity.SampleComfirmData;
import java.util.List;

public interface SampleComfirmDataMapper {
    int insertBatch(List<SampleComfirmData> records);
}
